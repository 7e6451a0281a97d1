package com.tordero.android.core.presentation.navigation.fragment_controllers

import java.io.Serializable
import me.aartikov.alligator.Screen

/**
 * A web page shown by [WebViewNavigationControllerFragment].
 */
open class WebViewControllerScreen(val url: String) : Screen, Serializable
