/*
 * A screen that is shown as a tab, identified by idTab and serializable.
 */
package com.tordero.android.core.presentation.navigation.controllers

import java.io.Serializable

import me.aartikov.alligator.Screen

interface TabScreen : Screen, Serializable {

    val idTab: Int
}
