/*
 * Passes each call on to BlacklistViewModel.onBackClicked as a no-argument callback.
 */
package com.tordero.android.settings.presentation.blacklist

internal class BlacklistBackClickHandler(private val viewModel: BlacklistViewModel) : () -> Unit{
    override fun invoke() = viewModel.onBackClicked()
}
