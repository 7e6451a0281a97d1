/*
 * Navigates up through the view model's onNavigationUp and does nothing else.
 */
package com.tordero.android.feed.presentation.publication

internal fun PublicationViewModel.navigateUpAfterDelete() {
    onNavigationUp()
}
