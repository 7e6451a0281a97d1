/*
 * Forwards each search text change to the view model, which stores it and debounces the reload.
 */
package com.tordero.android.settings.presentation.blacklist

internal class BlacklistSearchQueryHandler(private val viewModel: BlacklistViewModel) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.searchBlockedUsers(query)
}
