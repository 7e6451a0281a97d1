/*
 * Zero-argument callback that forwards each invocation to the view model's cancelCommentEditing.
 */
package com.tordero.android.feed.presentation.publication2

class CancelCommentEditing(
    private val viewModel: Publication2ViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.cancelCommentEditing()
    }
}
