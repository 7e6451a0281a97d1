/*
 * Contract for navigation controllers that combines the container and navigate-up providers with a
 * callback for screen transitions. onTransactionScreen has an empty default body, so an
 * implementer overrides it only when it reacts to transitions.
 */
package com.tordero.android.core.presentation.navigation.controllers

import com.tordero.android.core.presentation.navigation.global.ContainerProvider
import com.tordero.android.core.presentation.navigation.global.OnNavigationUpProvider

import me.aartikov.alligator.DestinationType
import me.aartikov.alligator.Screen
import me.aartikov.alligator.TransitionType

interface NavigationControllerContract : ContainerProvider, OnNavigationUpProvider {

    /**
     * Either screen class may be null, so implementations must handle a missing origin or target.
     */
    fun onTransactionScreen(transitionType: TransitionType, destinationType: DestinationType,
                            screenClassFrom: Class<out Screen>?, screenClassTo: Class<out Screen>?) {}
}
