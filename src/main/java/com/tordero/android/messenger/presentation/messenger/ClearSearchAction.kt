/*
 * A zero-argument callback that forwards to the view model's clearSearch.
 */
package com.tordero.android.messenger.presentation.messenger

class ClearSearchAction(
    private val viewModel: MessengerViewModel
) : () -> Unit {
    override fun invoke() = viewModel.clearSearch()
}
