/*
 * Maps the option chosen in a privacy picker to a PrivacyState and applies it to one video through
 * the view model. Each of the six option ids selects one state, and the exclude-users and
 * include-users choices also request user selection for that same state.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

private class PrivacyOptionSelected(
    private val publicPrivacyOption: OptionItemUiModel,
    private val viewModel: PlayerViewModel,
    private val videoUi: BaseItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // Only the first selected id counts: an empty list makes first() throw
        // NoSuchElementException, and an id that matches no option does nothing.
        when (idsOption.first()) {
            // Option ids are compared in the order of the branches, so if two options shared an id
            // the earlier branch would win.
            publicPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    videoUi,
                    PrivacyState.PUBLIC
                )
            }

            followersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    videoUi,
                    PrivacyState.FOLLOWERS
                )
            }

            // The state is applied first and user selection for the same state is requested
            // second; the include-users branch keeps the same order.
            excludeUsersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    videoUi,
                    PrivacyState.EXCLUDE_USERS
                )
                viewModel.onSelectUsersForPrivacyClicked(
                    videoUi,
                    PrivacyState.EXCLUDE_USERS
                )
            }

            includeUsersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    videoUi,
                    PrivacyState.INCLUDE_USERS
                )
                viewModel.onSelectUsersForPrivacyClicked(
                    videoUi,
                    PrivacyState.INCLUDE_USERS
                )
            }

            onlyMePrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    videoUi,
                    PrivacyState.ONLY_ME
                )
            }

            anonymousPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    videoUi,
                    PrivacyState.ANONYMOUS
                )
            }
        }
    }
}
