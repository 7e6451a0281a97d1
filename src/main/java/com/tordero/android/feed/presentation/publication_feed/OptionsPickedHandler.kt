/*
 * Routes the option chosen in a publication's options picker to the matching view model action.
 * Each call first unregisters the picker listener for observerId, then closes the picker unless
 * the first id is -1, and finally dispatches on the selected id. Each action receives the
 * publication model captured for it at construction. Options are matched by their id fields, not
 * by object identity.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

// Обработчик события выбора опций.
// Параметры viewModelFor* передаются вызывающим кодом, но не используются.

internal class OptionsPickedHandler(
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
    private val viewModel: PublicationsViewModel,
    viewModelForCopyLink: PublicationsViewModel,
    private val publicationUi: PublicationUiModel,
    viewModelForAddToFavorite: PublicationsViewModel,
    private val publicationUi1: PublicationUiModel,
    viewModelForRemoveFromFavorite: PublicationsViewModel,
    private val publicationUi2: PublicationUiModel,
    viewModelForChangeVisibility: PublicationsViewModel,
    private val publicationUi3: PublicationUiModel,
    viewModelForDisableComments: PublicationsViewModel,
    private val publicationUi4: PublicationUiModel,
    viewModelForEnableComments: PublicationsViewModel,
    private val publicationUi5: PublicationUiModel,
    viewModelForHide: PublicationsViewModel,
    private val publicationUi6: PublicationUiModel,
    viewModelForReport: PublicationsViewModel,
    private val publicationUi7: PublicationUiModel,
    viewModelForBlockUser: PublicationsViewModel,
    private val publicationUi8: PublicationUiModel,
    viewModelForUnlockUser: PublicationsViewModel,
    private val publicationUi9: PublicationUiModel,
    viewModelForDelete: PublicationsViewModel,
    private val publicationUi10: PublicationUiModel
): (List<Long>) -> Unit {

    // The listener is removed before the -1 check, so it is gone after every result, including the
    // early return.
    override operator fun invoke(idsOption: List<Long>) {
        ResultBus.removeEventListeners(
            idObserver = observerId,

            idEvent = ResultBus.Event.PICK_OPTIONS
        )

        // Expects a non-empty list, because first() throws on an empty one; only the first id is
        // used and any further ids are ignored.
        if (idsOption.first() == -1L) {
            return
        }

        // Navigation back runs for every id other than -1, even one that matches no branch below.
        viewModel.navigator.goBack()

        val selectedId = idsOption.first()

        // Branches are checked in order, so if two options share an id, only the first listed
        // branch runs.
        when (selectedId) {
            copyLinkOption.id -> {
                viewModel.onCopyLinkOfPublicationClicked(publicationUi)
            }
            // Adding to and removing from favorites both call the same view model method, each
            // with its own publication model.
            addToFavoriteOption.id -> {
                viewModel.onFavoritePublicationClicked(publicationUi1)
            }
            removeFromFavoriteOption.id -> {
                viewModel.onFavoritePublicationClicked(publicationUi2)
            }
            // Edit only closes the picker and triggers no further action.
            editOption.id -> {
                // no action
            }
            // Pin and unpin share one branch that also only closes the picker.
            pinOption.id,
            unpinOption.id -> {
                // no action
            }
            changeVisibilityOption.id -> {
                viewModel.onChangeVisibilityClicked(publicationUi3)
            }
            disableCommentsOption.id -> {
                // Disabling and enabling comments both go through the same switch method, with
                // separate publication models.
                viewModel.onSwitchEnableCommentClicked(publicationUi4)
            }
            enableCommentsOption.id -> {
                viewModel.onSwitchEnableCommentClicked(publicationUi5)
            }
            hideOption.id -> {
                viewModel.onHidePublicationClicked(publicationUi6)
            }
            reportOption.id -> {
                viewModel.onReportClicked(publicationUi7)
            }
            // Blocking and unlocking a user also share one view model method, onBlockUserClicked.
            blockUserOption.id -> {
                viewModel.onBlockUserClicked(publicationUi8)
            }
            unlockUserOption.id -> {
                viewModel.onBlockUserClicked(publicationUi9)
            }
            // Delete does not remove the item here; the view model is asked to start the deletion
            // flow for the publication.
            deleteOption.id -> {
                viewModel.onDeletePublicationClicked(publicationUi10)
            }
        }
    }
}
