/*
 * Shows a WebView fragment that loads the URL of the WebViewControllerScreen the global
 * navigator's screen resolver returns for it, and sends back navigation into the WebView's own
 * history. The screen is resolved lazily, so onViewCreated is where it is first read, when the
 * page loads. canGoBack and onNavigationUp both cast the root view to WebView, so they need the
 * view to exist and be a WebView.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.controllers.NavigationControllerContract
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator

import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.DestinationType
import me.aartikov.alligator.Screen
import me.aartikov.alligator.TransitionType
import me.aartikov.alligator.animations.AnimationData

open class WebViewNavigationControllerFragment : Fragment, NavigationControllerContract {

    constructor() : super(R.layout.web_view)

    constructor(idRes: Int) : super(idRes)

    companion object {
        private const val INCORRECT_CONTAINER_ID = -1
    }

    /**
     * The cast is unchecked, so a resolved screen of any other type throws ClassCastException on
     * first access.
     */
    private val screen: WebViewControllerScreen by lazy { screenResolver.getScreen(this) as WebViewControllerScreen }

    private val navigator: AndroidNavigator get() = GlobalNavigator

    private val screenResolver get() = navigator.screenResolver

    /**
     * Always -1 (INCORRECT_CONTAINER_ID), since this fragment supplies no container for child
     * screens.
     */
    override val containerId: Int
        get() = INCORRECT_CONTAINER_ID

    override fun onTransactionScreen(
        transitionType: TransitionType,
        destinationType: DestinationType,
        currentScreenClass: Class<out Screen>?,
        previousScreenClass: Class<out Screen>?) {


        super<NavigationControllerContract>.onTransactionScreen(
            transitionType,
            destinationType,
            currentScreenClass,
            previousScreenClass)

    }

    override fun canGoBack(): Boolean = (requireView() as WebView).canGoBack()

    override fun onNavigationUp(animationData: AnimationData?) {
        (requireView() as WebView).goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as? WebView)?.let {
            it.loadUrl(screen.url)
        }
    }
}
