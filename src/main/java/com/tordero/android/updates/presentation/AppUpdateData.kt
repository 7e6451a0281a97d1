/*
 * Sealed root of the update screen states, Serializable so it can travel inside navigation
 * arguments.
 */
package com.tordero.android.updates.presentation

import java.io.Serializable

sealed interface AppUpdateData : Serializable
