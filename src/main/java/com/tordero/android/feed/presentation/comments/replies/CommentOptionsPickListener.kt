/*
 * Handles one result from a comment options picker. It unregisters itself, closes the picker, and
 * sends the first picked id to a callback supplied by the caller or to a copy or delete action on
 * commentActionExecutor. Pin, unpin, edit and report only run their optional lambdas, so if a
 * lambda is null that choice just closes the picker. Delete opens a confirmation dialog and waits
 * for its answer before deleting commentForDelete.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The copy-text branch uses comment, the copy-link branch uses commentForLink and the delete
 * branch uses commentForDelete, so these three may differ.
 */
private class CommentOptionsPickListener(
    private val observerId: Int,
    private val pinOption: OptionItemUiModel,
    private val onPinClickListener: (() -> Unit)?,
    private val unpinOption: OptionItemUiModel,
    private val onUnpinClickListener: (() -> Unit)?,
    private val editOption: OptionItemUiModel,
    private val onEditClickListener: (() -> Unit)?,
    private val copyTextOption: OptionItemUiModel,
    private val copyLinkOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val onReportClickListener: (() -> Unit)?,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: CommentRepliesViewModel,
    private val comment: CommentModel,
    private val commentForLink: CommentModel,
    private val commentForDelete: CommentModel
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // The listener should work only once!
        ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)
        // Only the first id is read, and first() throws on an empty list. If the first id is -1,
        // goBack and every action are skipped.
        if (idsOption.first() != -1L) {
            viewModel.navigator.goBack()
            // Branches are matched in order, so if two options share an id the earlier branch
            // wins. An id that matches no branch still closes the picker.
            when (idsOption.first()) {
                pinOption.id -> {
                    onPinClickListener?.invoke()
                }
                unpinOption.id -> {
                    onUnpinClickListener?.invoke()
                }
                editOption.id -> {
                    onEditClickListener?.invoke()
                }
                copyTextOption.id -> {
                    viewModel.commentActionExecutor.copyText(comment, viewModel.tag)
                }
                copyLinkOption.id -> {
                    viewModel.commentActionExecutor.copyLink(commentForLink, viewModel.tag)
                }
                reportOption.id -> {
                    onReportClickListener?.invoke()
                }
                deleteOption.id -> {
                    val tag = viewModel.tag
                    // This request tag must equal the literal filtered on below, or the waiting
                    // coroutine never sees this dialog's result.
                    val confirmation = Screens.ActionConfirmation(
                        "CommentRepliesViewModel.eventTags.confirmDeletion",
                        R.string.comments_options_delete_confirmation_title,
                        Screens.ActionConfirmation.Icon(R.drawable.nic_error),
                        observerTag = tag,
                        themeType = Screens.ActionConfirmation.ThemeType.Danger,
                        positiveButton = Screens.ActionConfirmation.ActionButton(
                            R.string.feed_options_delete_publication_dialog_confirm
                        ),
                        negativeButton = Screens.ActionConfirmation.ActionButton(
                            R.string.feed_options_delete_publication_dialog_dismiss
                        )
                    )
                    // Wait for the confirmation dialog result before deleting
                    viewModel.viewModelScope.launch {
                        // Takes the first confirmation event with this tag. If the flow ends
                        // without one, result is null and nothing happens.
                        val result = Events.ActionConfirmation.flow(viewModel.tag)
                            .firstOrNull { it.requestTag == "CommentRepliesViewModel.eventTags.confirmDeletion" }
                        if (result != null) {
                            // A confirm pops one screen before deleting and pops one more in the
                            // delete's completion callback. A dismiss that is not a cancel pops
                            // one screen. A canceled result pops none.
                            if (result.positiveClicked) {
                                viewModel.navigator.goBack()
                                viewModel.commentActionExecutor.deleteComment(commentForDelete, viewModel.tag) {
                                    viewModel.navigator.goBack()
                                }
                            } else if (!result.canceled) {
                                viewModel.navigator.goBack()
                            }
                        }
                    }
                    // The bottom-dialog controller is pushed first and the confirmation screen
                    // after it, once the waiting coroutine has been launched.
                    viewModel.navigator.goForward(Screens.MainBottomDialogNavigationController())
                    viewModel.navigator.goForward(confirmation)
                }
            }
        }
    }
}
