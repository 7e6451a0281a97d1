/*
 * Turns BlacklistViewModel.loadNextPage into a no-argument callback for requesting more rows.
 */
package com.tordero.android.settings.presentation.blacklist

internal class BlacklistLoadNextPageHandler(private val viewModel: BlacklistViewModel) : () -> Unit{
    override fun invoke() = viewModel.loadNextPage()
}
