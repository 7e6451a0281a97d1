/*
 * Callback that receives a Compose TextFieldValue, including its selection, and hands it unchanged
 * to the view model's onCommentTextInputChange.
 */
package com.tordero.android.feed.presentation.publication2

import androidx.compose.ui.text.input.TextFieldValue

class CommentTextInputChange(
    private val viewModel: Publication2ViewModel
) : (TextFieldValue) -> Unit {

    override fun invoke(textFieldValue: TextFieldValue) {
        viewModel.onCommentTextInputChange(textFieldValue)
    }
}
