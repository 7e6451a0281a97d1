/*
 * Handles the pick from a comment's options menu by closing the picker and running the action for
 * the first picked id. Pin, unpin, edit and report go to optional callbacks. Copy text and copy
 * link go to the view model's commentActionExecutor. Delete opens a danger-themed confirmation
 * dialog, and a coroutine in viewModelScope waits for its answer.
 */
package com.tordero.android.feed.presentation.comments

import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

/**
 * Options are matched by id. Copy text, copy link and delete each use their own comment model, so
 * the three may differ.
 */
class CommentMenuOptionsPickListener(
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
    private val viewModel: CommentsHostViewModel,
    private val comment: CommentModel,
    private val linkComment: CommentModel,
    private val deleteComment: CommentModel,
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // The listener is removed first, so it handles only one pick result for this observerId.
        ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)
        // Only the first id is read. When it is -1L, nothing else happens: no back navigation and
        // no action.
        if (idsOption.first() != -1L) {
            // The picker is closed before the action runs, so the confirmation screens opened by
            // the delete branch are pushed after it is gone.
            viewModel.navigator.goBack()
            // An id that matches no option only closes the picker. A null callback has the same
            // effect for its option.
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
                    viewModel.commentActionExecutor.copyLink(linkComment, viewModel.tag)
                }

                reportOption.id -> {
                    onReportClickListener?.invoke()
                }

                deleteOption.id -> {
                    // This eventTag must match the requestTag filtered on below, or the deletion
                    // answer is never matched.
                    val confirmation = Screens.ActionConfirmation(
                        eventTag = "CommentsViewModel.eventTags.confirmCommentDeletion",
                        title = R.string.comments_options_delete_confirmation_title,
                        icon = Screens.ActionConfirmation.Icon(R.drawable.nic_error),
                        observerTag = viewModel.tag,
                        themeType = Screens.ActionConfirmation.ThemeType.Danger,
                        positiveButton = Screens.ActionConfirmation.ActionButton(R.string.feed_options_delete_publication_dialog_confirm),
                        negativeButton = Screens.ActionConfirmation.ActionButton(R.string.feed_options_delete_publication_dialog_dismiss)
                    )
                    // The collector is launched before the dialog screens are pushed. firstOrNull
                    // stops at the first matching event, and if the flow ends first it yields null
                    // and nothing happens.
                    viewModel.viewModelScope.launch {
                        Events.ActionConfirmation.flow(viewModel.tag)
                            .firstOrNull { it.requestTag == "CommentsViewModel.eventTags.confirmCommentDeletion" }
                            ?.apply {
                                // Confirm closes the dialog and then deletes deleteComment. A
                                // dismiss that is not a cancel only closes the dialog. A cancel
                                // causes no navigation here.
                                if (positiveClicked) {
                                    viewModel.navigator.goBack()
                                    viewModel.commentActionExecutor.deleteComment(
                                        deleteComment,
                                        viewModel.tag,
                                        CommentRemovalHandler(viewModel)
                                    )
                                } else if (!canceled) {
                                    viewModel.navigator.goBack()
                                }
                            }
                    }
                    // The bottom dialog host is pushed first and the confirmation screen second,
                    // on top of it.
                    viewModel.navigator.goForward(Screens.MainBottomDialogNavigationController())
                    viewModel.navigator.goForward(confirmation)
                }
            }
        }
    }
}
