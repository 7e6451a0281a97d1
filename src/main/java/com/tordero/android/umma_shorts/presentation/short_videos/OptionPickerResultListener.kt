/*
 * Dispatches the result of the short video options picker to the matching view model action. Each
 * option is paired with the item it acts on, and the picked id is compared against the option ids
 * in declaration order, so the first option with an equal id wins. Hide, block and unblock call
 * nullable callbacks instead of the view model, and do nothing when those callbacks are null.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.ShortVideoItemUiModel

/**
 * idObserver is the key passed to ResultBus when this listener's PICK_OPTIONS subscription is
 * removed.
 */
class OptionPickerResultListener(
    private val idObserver: Int,
    private val descriptionOption: OptionItemUiModel,
    private val copyLinkOption: OptionItemUiModel,
    private val editDescriptionOption: OptionItemUiModel,
    private val downloadVideoOption: OptionItemUiModel,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val disableCommentsOption: OptionItemUiModel,
    private val enableCommentsOption: OptionItemUiModel,
    private val hideOption: OptionItemUiModel,
    private val onHideClickListener: (() -> Unit)?,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val onBlockUserClickListener: (() -> Unit)?,
    private val unblockUserOption: OptionItemUiModel,
    private val onUnlockUserClickListener: (() -> Unit)?,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: ShortVideosViewModel,
    private val descriptionShortVideoUi: ShortVideoItemUiModel,
    private val copyLinkShortVideoUi: ShortVideoItemUiModel,
    private val editDescriptionShortVideoUi: ShortVideoItemUiModel,
    private val downloadShortVideoUi: ShortVideoItemUiModel,
    private val addToFavoriteShortVideoUi: ShortVideoItemUiModel,
    private val removeFromFavoriteShortVideoUi: ShortVideoItemUiModel,
    private val changeVisibilityShortVideoUi: ShortVideoItemUiModel,
    private val disableCommentsShortVideoUi: ShortVideoItemUiModel,
    private val enableCommentsShortVideoUi: ShortVideoItemUiModel,
    private val reportShortVideoUi: ShortVideoItemUiModel,
    private val deleteShortVideoUi: ShortVideoItemUiModel,
) : (List<Long>) -> Unit {
    // Only the first id in the list is read, so the list must not be empty, since first() throws
    // NoSuchElementException on an empty list.
    override fun invoke(idsOption: List<Long>) {
        // This runs before the -1 check, so the subscription is dropped even when nothing was
        // picked.
        ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
        // -1 marks that no option was picked
        if (idsOption.first() != -1L) {
            // The picker is left before any branch runs. This also happens when the id matches no
            // option, and then nothing else follows.
            viewModel.navigator.goBack()
            // Example: if copyLinkOption.id is 2 and the result is [2, 5], only the 2 is used, and
            // onCopyLinkOfPublicationClicked runs with copyLinkShortVideoUi.
            when (idsOption.first()) {
                descriptionOption.id -> {
                    viewModel.onDescriptionClicked(shortVideo = descriptionShortVideoUi)
                }

                copyLinkOption.id -> {
                    viewModel.onCopyLinkOfPublicationClicked(shortVideoUi = copyLinkShortVideoUi)
                }

                editDescriptionOption.id -> {
                    viewModel.onEditDescriptionClicked(
                        shortVideoUi = editDescriptionShortVideoUi
                    )
                }

                downloadVideoOption.id -> {
                    viewModel.onDownloadClicked(shortVideoUi = downloadShortVideoUi)
                }

                // Both favourite options reach the same call, and only the paired item differs.
                addToFavoriteOption.id -> {
                    viewModel.onFavoriteShortVideoClicked(
                        shortVideoUi = addToFavoriteShortVideoUi
                    )
                }

                removeFromFavoriteOption.id -> {
                    viewModel.onFavoriteShortVideoClicked(
                        shortVideoUi = removeFromFavoriteShortVideoUi
                    )
                }

                changeVisibilityOption.id -> {
                    viewModel.onChangePrivacyClicked(
                        shortVideoUi = changeVisibilityShortVideoUi
                    )
                }

                // Disable and enable comments likewise both call updateCommentsState, each with
                // its own item.
                disableCommentsOption.id -> {
                    viewModel.updateCommentsState(shortVideoUi = disableCommentsShortVideoUi)
                }

                enableCommentsOption.id -> {
                    viewModel.updateCommentsState(shortVideoUi = enableCommentsShortVideoUi)
                }

                hideOption.id -> {
                    onHideClickListener?.invoke()
                }

                reportOption.id -> {
                    viewModel.onReportClicked(shortVideoUi = reportShortVideoUi)
                }

                blockUserOption.id -> {
                    onBlockUserClickListener?.invoke()
                }

                unblockUserOption.id -> {
                    onUnlockUserClickListener?.invoke()
                }

                deleteOption.id -> {
                    viewModel.onDeleteShortVideoClicked(shortVideoUi = deleteShortVideoUi)
                }
            }
        }
    }
}
