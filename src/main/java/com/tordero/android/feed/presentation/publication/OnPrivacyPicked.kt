/*
 * Maps the first id picked in a privacy picker to a PrivacyState and hands it to
 * PublicationViewModel. Unlike the options callback, it removes no ResultBus listener. States that
 * need no user list call goBack before the state is set, while the exclude and include states skip
 * goBack and go on to user selection.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

internal class OnPrivacyPicked(
    private val publicPrivacyOption: OptionItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
    private val viewModel: PublicationViewModel
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // An id of -1 does nothing, and an empty list makes first() throw NoSuchElementException.
        if (idsOption.first() != -1L) {
            when (idsOption.first()) {
                publicPrivacyOption.id -> {
                    // goBack comes before the selection call, so navigation happens before the
                    // view model receives the new state.
                    viewModel.navigator.goBack()
                    viewModel.onPublicationPrivacySelected(PrivacyState.PUBLIC)
                }
                followersPrivacyOption.id -> {
                    viewModel.navigator.goBack()
                    viewModel.onPublicationPrivacySelected(PrivacyState.FOLLOWERS)
                }
                followingsPrivacyOption.id -> {
                    viewModel.navigator.goBack()
                    viewModel.onPublicationPrivacySelected(PrivacyState.FOLLOWINGS)
                }
                excludeUsersPrivacyOption.id -> {
                    // The state is set first and onSelectUsersForPrivacyClicked then gets the same
                    // state, so the view model already holds EXCLUDE_USERS when user selection
                    // starts.
                    viewModel.onPublicationPrivacySelected(PrivacyState.EXCLUDE_USERS)
                    viewModel.onSelectUsersForPrivacyClicked(PrivacyState.EXCLUDE_USERS)
                }
                includeUsersPrivacyOption.id -> {
                    // Same order as the EXCLUDE_USERS branch, here with INCLUDE_USERS.
                    viewModel.onPublicationPrivacySelected(PrivacyState.INCLUDE_USERS)
                    viewModel.onSelectUsersForPrivacyClicked(PrivacyState.INCLUDE_USERS)
                }
                onlyMePrivacyOption.id -> {
                    viewModel.navigator.goBack()
                    viewModel.onPublicationPrivacySelected(PrivacyState.ONLY_ME)
                }
                anonymousPrivacyOption.id -> {
                    viewModel.navigator.goBack()
                    viewModel.onPublicationPrivacySelected(PrivacyState.ANONYMOUS)
                }
            }
        }
    }
}
