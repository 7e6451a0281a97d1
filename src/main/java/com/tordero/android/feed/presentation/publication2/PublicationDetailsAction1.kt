/*
 * Zero-argument callback whose invoke does nothing; it holds no view model or state.
 */
package com.tordero.android.feed.presentation.publication2

class PublicationDetailsAction1 : () -> Unit {
    override fun invoke() {
    }
}
