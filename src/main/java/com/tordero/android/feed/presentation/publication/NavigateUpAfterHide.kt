/*
 * Delegates straight to the view model's onNavigationUp, adding nothing else.
 */
package com.tordero.android.feed.presentation.publication

internal fun PublicationViewModel.navigateUpAfterHide() {
    onNavigationUp()
}
