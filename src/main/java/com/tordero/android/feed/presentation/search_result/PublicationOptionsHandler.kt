/*
 * Acts on the ids picked in the publication option picker for one video and its optional
 * publication. When the first picked id belongs to options, the picker is closed and its
 * PICK_OPTIONS listener removed; the id is then matched against each option's id and routed to the
 * matching view model action.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

class PublicationOptionsHandler(
    private val options: List<OptionItemUiModel>,
    private val viewModel: SearchResultViewModel,
    private val copyLinkOption: OptionItemUiModel,
    private val videoUi: VideoUiModel,
    private val publicationUi: PublicationUiModel?,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val hideOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val deleteOption: OptionItemUiModel
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // Only the first id is used, and an empty list makes first() throw NoSuchElementException.
        val optionId = idsOption.first()
        val contains = options.any { it.id == optionId }
        // Close the option picker once one of its options was chosen
        if (contains) {
            ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.PICK_OPTIONS)
            viewModel.navigator.goBack()
        }
        // The first branch whose id equals optionId wins, so if two options share an id only the
        // earlier one runs; an unmatched id does nothing.
        when (optionId) {
            copyLinkOption.id -> {
                viewModel.onCopyLinkOfItemClicked(videoUi, publicationUi)
            }
            addToFavoriteOption.id -> {
                viewModel.onFavoritePublicationClicked(videoUi, publicationUi)
            }
            // Adding and removing both call onFavoritePublicationClicked, which is not told which
            // of the two options was picked.
            removeFromFavoriteOption.id -> {
                viewModel.onFavoritePublicationClicked(videoUi, publicationUi)
            }
            changeVisibilityOption.id -> {
                // Changing visibility needs a publication, so with a null publicationUi this
                // choice does nothing more.
                if (publicationUi != null) {
                    viewModel.onChangeVisibilityClicked(publicationUi)
                }
            }
            hideOption.id -> {
                viewModel.onHidePublicationClicked(videoUi, publicationUi)
            }
            reportOption.id -> {
                viewModel.onReportClicked(videoUi, publicationUi)
            }
            blockUserOption.id -> {
                viewModel.onBlockUserClicked(videoUi, publicationUi)
            }
            deleteOption.id -> {
                viewModel.onDeletePublicationClicked((videoUi), publicationUi)
            }
        }
    }
}
