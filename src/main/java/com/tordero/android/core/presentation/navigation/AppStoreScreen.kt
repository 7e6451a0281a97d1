/*
 * Screens handled by AppStoreIntentConverter; a null packageName there stands for the running
 * app's package.
 */
package com.tordero.android.core.presentation.navigation

import java.io.Serializable

import me.aartikov.alligator.Screen

interface AppStoreScreen : Screen, Serializable {
    val packageName: String?
}
