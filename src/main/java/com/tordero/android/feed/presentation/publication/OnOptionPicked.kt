/*
 * Turns the first id picked in a publication's option picker into a PublicationViewModel action.
 * It is a function of a list of ids, so it can serve directly as a picker result callback; each
 * call first removes the PICK_OPTIONS listeners kept under observerId and then, for any first id
 * other than -1, calls goBack before dispatching.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

private class OnOptionPicked(
    private val observerId: Int,
    private val copyLinkOption: OptionItemUiModel,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val editOption: OptionItemUiModel,
    private val pinOption: OptionItemUiModel,
    private val unpinOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val disableCommentsOption: OptionItemUiModel,
    private val enableCommentsOption: OptionItemUiModel,
    private val hideOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val unlockUserOption: OptionItemUiModel,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: PublicationViewModel
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // This runs before the -1 check, so the listeners are removed even when no action follows.
        ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)
        // Only the first id is read, and an empty list makes first() throw NoSuchElementException.
        if (idsOption.first() != -1L) {
            viewModel.navigator.goBack()
            // Branches are tried in order and only the first match runs, so options sharing an id
            // resolve to the earlier one; an unmatched id does nothing beyond goBack.
            when (idsOption.first()) {
                copyLinkOption.id -> viewModel.onCopyLinkOfPublicationClicked()
                // Both favourite options reach one handler, as do block and unblock below, so the
                // call alone does not say which option was picked.
                addToFavoriteOption.id -> viewModel.onFavoriteClicked()
                removeFromFavoriteOption.id -> viewModel.onFavoriteClicked()
                editOption.id -> { }
                pinOption.id -> { }
                unpinOption.id -> { }
                changeVisibilityOption.id -> viewModel.onPrivacyClickListener()
                disableCommentsOption.id -> { }
                enableCommentsOption.id -> { }
                hideOption.id -> viewModel.onHidePublicationClicked()
                reportOption.id -> viewModel.onReportClicked()
                blockUserOption.id -> viewModel.onBlockOrUnlockUserClicked()
                unlockUserOption.id -> viewModel.onBlockOrUnlockUserClicked()
                deleteOption.id -> viewModel.onDeletePublicationClicked()
            }
        }
    }
}
