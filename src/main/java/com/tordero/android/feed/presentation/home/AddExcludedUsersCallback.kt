/*
 * Takes the users chosen in a picker and hands their ids to the view model's publication actions
 * executer, adding them to one publication under the privacy state given at construction.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel

class AddExcludedUsersCallback(
    private val privacyState: PrivacyState,
    private val viewModel: HomeFeedViewModel,
    private val publication: PublicationModel
) : Function1<List<UserInfoUiModel>, Unit> {
    override fun invoke(selectedUsers: List<UserInfoUiModel>) {
        // Only each user's model id is passed on; an empty selection still makes the call with an
        // empty list.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers.map { it.model.id }, privacyState, viewModel.tag, PublicationMenuGoBack(viewModel))
    }
}
