/*
 * Stateless marker animation type that can be written with Java serialization.
 */
package com.tordero.android.core.presentation.navigation.animation

import java.io.Serializable

import me.aartikov.alligator.animations.AnimationData

class DisabledAnimationData : AnimationData, Serializable
