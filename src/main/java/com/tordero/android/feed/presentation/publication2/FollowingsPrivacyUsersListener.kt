/*
 * Implements (List<Long>) -> Unit so it can be passed wherever a selection lambda is expected, and
 * each invocation forwards the ids to the executer.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class FollowingsPrivacyUsersListener (
    private val privacyState: PrivacyState,
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        // The only navigation here sits in the go-back callback passed along.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, GoBackOnPublicationChanged(viewModel))
    }
}
