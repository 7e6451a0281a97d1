/*
 * Maps the option picked in a privacy picker to a PrivacyState and applies it to one captured
 * publication through SearchViewModel. The seven OptionItemUiModel instances are fixed at
 * construction, and invoke compares the picked id against their id fields in branch order, so the
 * first match wins. Every matching branch calls onPublicationPrivacySelected, and the two
 * user-list states also call onSelectUsersForPrivacyClicked afterwards.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

/**
 * Смена приватности публикации по выбранной опции.
 */
internal class SearchViewModelOnChangeVisibilityClicked(
    private val publicPrivacyOption: OptionItemUiModel,
    private val viewModel: SearchViewModel,
    private val publicationUiModel: PublicationUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // Only the first selected id counts; first() throws NoSuchElementException on an empty
        // list, so callers must pass at least one id.
        val privacyStateId = idsOption.first()
        // An id matching none of the options makes no call, since the when has no else branch. If
        // two options shared an id, only the earlier branch would run, e.g. public before
        // followers.
        when (privacyStateId) {
            publicPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.PUBLIC
                )
            }
            followersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.FOLLOWERS
                )
            }
            followingsPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.FOLLOWINGS
                )
            }
            excludeUsersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.EXCLUDE_USERS
                )
                // The privacy state is set first, then onSelectUsersForPrivacyClicked follows with
                // the same EXCLUDE_USERS state.
                viewModel.onSelectUsersForPrivacyClicked(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.EXCLUDE_USERS
                )
            }
            includeUsersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.INCLUDE_USERS
                )
                // Same two-step order as the exclude branch, using INCLUDE_USERS for both calls.
                viewModel.onSelectUsersForPrivacyClicked(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.INCLUDE_USERS
                )
            }
            onlyMePrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.ONLY_ME
                )
            }
            anonymousPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel = publicationUiModel,
                    privacyState = PrivacyState.ANONYMOUS
                )
            }
        }
    }
}
