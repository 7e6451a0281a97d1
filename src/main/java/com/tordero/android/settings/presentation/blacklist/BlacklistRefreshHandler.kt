/*
 * Passes each call on to BlacklistViewModel.onRefresh as a no-argument callback.
 */
package com.tordero.android.settings.presentation.blacklist

internal class BlacklistRefreshHandler(private val viewModel: BlacklistViewModel) : () -> Unit{
    override fun invoke() = viewModel.onRefresh()
}
