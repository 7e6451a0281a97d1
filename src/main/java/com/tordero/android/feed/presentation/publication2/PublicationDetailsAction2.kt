/*
 * Zero-argument callback whose invoke performs no action and holds no view model or state.
 */
package com.tordero.android.feed.presentation.publication2

class PublicationDetailsAction2 : () -> Unit {
    override fun invoke() {
    }
}
