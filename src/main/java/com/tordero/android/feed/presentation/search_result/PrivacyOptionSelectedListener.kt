/*
 * Maps the option chosen in a privacy picker to a PrivacyState and applies it to one publication
 * through the view model. Each option item's id is compared against the selected id. The two
 * user-list states also trigger a second step, user selection.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

internal class PrivacyOptionSelectedListener(
    private val viewModel: SearchResultViewModel,
    private val publicationUi: PublicationUiModel,
    private val publicPrivacyOption: OptionItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // Only the first selected id is used, and the list must not be empty because first()
        // throws on an empty list. An id that matches none of the options does nothing.
        when (idsOption.first()) {
            // Branches are checked top to bottom, so if two option items shared an id, the earlier
            // branch would win.
            publicPrivacyOption.id -> {
                val privacy = PrivacyState.PUBLIC
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
            }
            followersPrivacyOption.id -> {
                val privacy = PrivacyState.FOLLOWERS
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
            }
            followingsPrivacyOption.id -> {
                val privacy = PrivacyState.FOLLOWINGS
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
            }
            // Unlike the plain states, the user-list states make a second call after setting the
            // privacy. That call passes the same state to onSelectUsersForPrivacyClicked.
            excludeUsersPrivacyOption.id -> {
                val privacy = PrivacyState.EXCLUDE_USERS
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
                viewModel.onSelectUsersForPrivacyClicked(publicationUi, privacy)
            }
            // Follows the same two-step order as the exclude branch: set the privacy first, then
            // start user selection.
            includeUsersPrivacyOption.id -> {
                val privacy = PrivacyState.INCLUDE_USERS
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
                viewModel.onSelectUsersForPrivacyClicked(publicationUi, privacy)
            }
            onlyMePrivacyOption.id -> {
                val privacy = PrivacyState.ONLY_ME
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
            }
            // Anonymous is applied as a single step, with no user selection.
            anonymousPrivacyOption.id -> {
                val privacy = PrivacyState.ANONYMOUS
                
                viewModel.onPublicationPrivacySelected(publicationUi, privacy)
            }
        }
    }
}
