/*
 * Sends the given item to the view model's onUnblockUserClick, which starts the block-state
 * update.
 */
package com.tordero.android.settings.presentation.blacklist

internal class BlacklistUnblockUserHandler(private val viewModel: BlacklistViewModel) : (BlacklistUserItem) -> Unit{
    override fun invoke(item: BlacklistUserItem) {
        viewModel.onUnblockUserClick(item)
    }
}
