/*
 * Handles the option-picker result for one publication. It reads the first picked id and closes
 * the picker when that id belongs to the offered options. It then routes the id to the matching
 * SearchViewModel handler. Every option is captured at construction, so one instance serves a
 * single publication and option set.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

class PublicationOptionsPicked(
    private val options: List<OptionItemUiModel>,
    private val searchViewModel: SearchViewModel,
    private val copyLinkOption: OptionItemUiModel,
    private val publicationUiModel: PublicationUiModel,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val disableCommentsOption: OptionItemUiModel,
    private val enableCommentsOption: OptionItemUiModel,
    private val hidePublicationOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val deleteOption: OptionItemUiModel
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one id.
        val longValue = idsOption.first()
        // An id outside options still reaches the when below, so a handler can run without
        // removing the listener or navigating back.
        if (options.any { it.id == longValue }) {
            ResultBus.removeEventListeners(searchViewModel.idObserver, ResultBus.Event.PICK_OPTIONS)
            searchViewModel.navigator.goBack()
        }
        // Branch ids are not constants, so the first matching branch wins. Duplicate ids resolve
        // to the earlier option, and an unmatched id does nothing.
        when (longValue) {
            copyLinkOption.id -> searchViewModel.onCopyLinkOfPublicationClicked(publicationUiModel)
            // Add and remove share one handler, so the direction of the toggle comes from that
            // handler, not from the chosen option.
            addToFavoriteOption.id -> searchViewModel.onFavoritePublicationClicked(
                publicationUiModel
            )
            removeFromFavoriteOption.id -> searchViewModel.onFavoritePublicationClicked(
                publicationUiModel
            )
            changeVisibilityOption.id -> searchViewModel.onChangeVisibilityClicked(
                publicationUiModel
            )
            disableCommentsOption.id -> searchViewModel.onSwitchEnableCommentClicked(
                publicationUiModel
            )
            enableCommentsOption.id -> searchViewModel.onSwitchEnableCommentClicked(
                publicationUiModel
            )
            hidePublicationOption.id -> searchViewModel.onHidePublicationClicked(publicationUiModel)
            reportOption.id -> searchViewModel.onReportClicked(publicationUiModel)
            blockUserOption.id -> searchViewModel.onBlockUserClicked(publicationUiModel)
            deleteOption.id -> searchViewModel.onDeletePublicationClicked(publicationUiModel)
        }
    }
}
