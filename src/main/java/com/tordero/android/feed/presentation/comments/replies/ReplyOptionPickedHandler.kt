/*
 * Reacts to the user's choice in the reply options picker by dispatching on the picked option id.
 * The handler is invoked with the picked ids. It first drops this observer's PICK_OPTIONS
 * listeners, then closes the picker and runs the matching action on the view model: entering edit
 * mode, copying the text or link, opening the report flow, or asking for deletion confirmation.
 * The deletion path uses the same tag string that isConfirmDeletionResult compares.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each action has its own reply field, so each option acts on the reply model given for it. An id
 * that matches none of the five options only closes the picker.
 */
private class ReplyOptionPickedHandler(
    private val observerId: Int,
    private val editOption: OptionItemUiModel,
    private val copyTextOption: OptionItemUiModel,
    private val copyLinkOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: CommentRepliesViewModel,
    private val editReply: CommentReplyModel,
    private val copyText: CommentReplyModel,
    private val copyLink: CommentReplyModel,
    private val reportReply: CommentReplyModel,
    private val deleteReply: CommentReplyModel
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // Unsubscribing comes first, so this handler is removed for both a dismissal and a real
        // pick.
        ResultBus.removeEventListeners(
            idObserver = observerId,
            idEvent = ResultBus.Event.PICK_OPTIONS
        )

        // -1 means the picker was dismissed without a choice
        val optionId = idsOption.first()
        // Returning here also skips navigator.goBack, so a dismissal causes no navigation.
        if (optionId == -1L) return

        with(viewModel) {
            // Runs for every id other than -1, before the chosen action.
            navigator.goBack()

            when (optionId) {
                editOption.id -> {
                    // Edit mode stores the original text first. The text field is then filled with
                    // the same text, with the cursor at its end. For example, the text "hello"
                    // gives the selection TextRange(5).
                    _uiState.update {
                        val model = CommentReplyToEditModel(
                            id = editReply.id,
                            oldReplyText = TextFieldValue(editReply.text.text)
                        )

                        it.copy(replyToEdit = model)
                    }

                    onReplyTextFieldChange(
                        TextFieldValue(
                            text = editReply.text.text,
                            selection = TextRange(editReply.text.text.length)
                        )
                    )
                }

                copyTextOption.id -> {
                    replyActionExecutor.copyText(
                        reply = copyText,
                        senderTag = tag
                    )
                }

                copyLinkOption.id -> {
                    replyActionExecutor.copyLink(
                        reply = copyLink,
                        senderTag = tag
                    )
                }

                // The report flow receives the view model's observerId, not this handler's. The
                // chosen report title is passed on together with reportReply and a thanks
                // callback.
                reportOption.id -> FeedListContainerHelper.openPublicationReportPickerScreen(
                    observerId = viewModel.observerId,
                    navigator = navigator,
                    optionsTitle = resourceManager.getString(R.string.report_options_comment_title),
                    onReportSelected = { title ->
                        replyActionExecutor.report(reportReply, title, tag, ReportThanksCallback(viewModel))
                    },
                    reportInputTarget = { Screens.InputReport.Target.CommentReply(reportReply.id) }
                )

                deleteOption.id -> {
                    // eventTag must equal the string isConfirmDeletionResult compares, or the
                    // dialog's answer will not be recognized as a deletion confirmation.
                    val confirmationDialog = Screens.ActionConfirmation(
                        eventTag = "CommentRepliesViewModel.eventTags.confirmDeletion",
                        title = R.string.comments_options_delete_confirmation_title,
                        icon = Screens.ActionConfirmation.Icon(R.drawable.nic_error),
                        positiveButton = Screens.ActionConfirmation.ActionButton(R.string.feed_options_delete_publication_dialog_confirm),
                        negativeButton = Screens.ActionConfirmation.ActionButton(R.string.feed_options_delete_publication_dialog_dismiss),
                        themeType = Screens.ActionConfirmation.ThemeType.Danger,
                        observerTag = tag
                    )

                    // Start waiting for the dialog result before the dialog is shown
                    viewModelScope.launch {
                        confirmReplyDeletion(deleteReply)
                    }

                    // Pushes the bottom dialog controller first and then the confirmation screen,
                    // in that order.
                    navigator.goForward(Screens.MainBottomDialogNavigationController())
                    navigator.goForward(confirmationDialog)
                }
            }
        }
    }

}
