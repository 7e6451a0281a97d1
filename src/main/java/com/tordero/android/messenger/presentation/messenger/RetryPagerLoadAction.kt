/*
 * A zero-argument callback that forwards to the view model's retryPagerLoad.
 */
package com.tordero.android.messenger.presentation.messenger

class RetryPagerLoadAction(
    private val viewModel: MessengerViewModel
) : () -> Unit {
    override fun invoke() = viewModel.retryPagerLoad()
}
