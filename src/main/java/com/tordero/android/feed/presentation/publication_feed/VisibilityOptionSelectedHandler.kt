/*
 * Turns the option chosen in a publication's visibility picker into a PrivacyState for the view
 * model. Each of the seven options maps to one state. Two states, excluding users and including
 * users, also open a user selection step after the state is set, so the user list can be chosen.
 * The picker listener and navigation are not touched here.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

// Обработчик события выбора опции видимости.

internal class VisibilityOptionSelectedHandler(
    private val publicPrivacyOption: OptionItemUiModel,
    private val viewModel: PublicationsViewModel,
    private val publicationUiModel: PublicationUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel
) : (List<Long>) -> Unit {

    override operator fun invoke(idsOption: List<Long>) {
        // Expects a non-empty list, because first() throws on an empty one; any extra ids are
        // ignored.
        val selectedId = idsOption.first()

        // An id that matches no option does nothing, and when two options share an id, only the
        // first branch in this order runs.
        when (selectedId) {
            publicPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(publicationUiModel, PrivacyState.PUBLIC)
            }
            followersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(publicationUiModel, PrivacyState.FOLLOWERS)
            }
            followingsPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(publicationUiModel, PrivacyState.FOLLOWINGS)
            }
            // The state is applied before the user picker opens, so the publication already
            // carries EXCLUDE_USERS when the selection starts.
            excludeUsersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel,
                    PrivacyState.EXCLUDE_USERS
                )
                viewModel.onSelectUsersForPrivacyClicked(
                    publicationUiModel,
                    PrivacyState.EXCLUDE_USERS
                )
            }
            // This is the same two-step sequence as the exclude branch, with INCLUDE_USERS as the
            // state.
            includeUsersPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(
                    publicationUiModel,
                    PrivacyState.INCLUDE_USERS
                )
                viewModel.onSelectUsersForPrivacyClicked(
                    publicationUiModel,
                    PrivacyState.INCLUDE_USERS
                )
            }
            // The "only me" and anonymous options just set their state, with no extra selection
            // step.
            onlyMePrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(publicationUiModel, PrivacyState.ONLY_ME)
            }
            anonymousPrivacyOption.id -> {
                viewModel.onPublicationPrivacySelected(publicationUiModel, PrivacyState.ANONYMOUS)
            }
        }
    }
}
