/*
 * Handles the ids returned by an option picker for one video. It takes the first picked id, and if
 * that id belongs to one of the eleven known options it removes the view model's PICK_OPTIONS
 * listener and navigates back. It then routes the id to the matching PlayerViewModel action,
 * always with the same videoUiModel.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

/**
 * Each option model is read only for its id, and every branch passes the same videoUiModel to the
 * view model.
 */
private class OptionsClickedAction(
    private val copyLinkOption: OptionItemUiModel,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val editOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val disableCommentsOption: OptionItemUiModel,
    private val enableCommentsOption: OptionItemUiModel,
    private val hideOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: PlayerViewModel,
    private val videoUiModel: BaseItemUiModel
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // Only the first id is used, and an empty list throws NoSuchElementException from first().
        val idOption = idsOption.first()
        // Used only for the membership test; the when below compares the same ids again, in the
        // same order.
        val allIds = listOf(
            copyLinkOption.id,
            addToFavoriteOption.id,
            removeFromFavoriteOption.id,
            editOption.id,
            changeVisibilityOption.id,
            disableCommentsOption.id,
            enableCommentsOption.id,
            hideOption.id,
            reportOption.id,
            blockUserOption.id,
            deleteOption.id,
        )
        // Close the picker only when one of the known options was chosen
        if (allIds.any { it == idOption }) {
            // Closing happens before any action is dispatched, so an id outside allIds leaves the
            // picker open and matches no branch.
            ResultBus.removeEventListeners(
                viewModel.idObserver,
                ResultBus.Event.PICK_OPTIONS,
            )
            viewModel.navigator.goBack()
        }
        // If two options shared an id, the earliest branch would win: with editOption sharing
        // copyLinkOption's id, copy link would run.
        when (idOption) {
            copyLinkOption.id -> viewModel.onCopyLinkOfClicked(videoUiModel)
            // Both favorite options make the same call, so which of the two was picked is not
            // passed on.
            addToFavoriteOption.id -> viewModel.onFavoriteClicked(videoUiModel)
            removeFromFavoriteOption.id -> viewModel.onFavoriteClicked(videoUiModel)
            editOption.id -> return
            changeVisibilityOption.id -> viewModel.onChangeVisibilityClicked(
                videoUi = videoUiModel,
            )
            // Either comment option calls onSwitchEnableCommentClicked with the same video, just
            // like the favorite pair.
            disableCommentsOption.id -> viewModel.onSwitchEnableCommentClicked(videoUiModel)
            enableCommentsOption.id -> viewModel.onSwitchEnableCommentClicked(videoUiModel)
            hideOption.id -> viewModel.onHideClicked(
                videoUi = videoUiModel,
            )
            reportOption.id -> viewModel.onReportClicked(
                videoUi = videoUiModel,
            )
            blockUserOption.id -> viewModel.onBlockUserClicked(
                videoUi = videoUiModel,
            )
            deleteOption.id -> viewModel.onDeleteClicked(
                videoUi = videoUiModel,
            )
        }
    }
}
