/*
 * Passes each new TextFieldValue, with its text and selection, unchanged to the view model's
 * onSearchQueryChange.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.ui.text.input.TextFieldValue

class SearchQueryChangeAction(
    private val viewModel: MessengerViewModel
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) = viewModel.onSearchQueryChange(value)
}
