/*
 * Bridges a user picker to the executer: invoking it sends the picked ids with the captured
 * publication and privacy state.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class FollowersPrivacyUsersListener (
    private val privacyState: PrivacyState,
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        // The view model's tag goes along with the request.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, GoBackOnPublicationChanged(viewModel))
    }
}
