/*
 * Provides one app-wide AndroidNavigator as a Kotlin object, built with AppNavigationFactory.
 */
package com.tordero.android.core.presentation.navigation.global

import com.tordero.android.core.presentation.navigation.AppNavigationFactory

import me.aartikov.alligator.AndroidNavigator

object GlobalNavigator : AndroidNavigator(AppNavigationFactory())
