package com.tordero.android.core.presentation.navigation.global

/**
 * Exposes the id of the view container that hosts child screens.
 */
interface ContainerProvider {
    val containerId: Int
}
