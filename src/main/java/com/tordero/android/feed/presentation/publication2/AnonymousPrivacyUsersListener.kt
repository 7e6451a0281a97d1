/*
 * Acts as a user-selection callback that hands the chosen user ids, along with its fixed privacy
 * state and publication, to the view model's actions executer.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class AnonymousPrivacyUsersListener (
    private val privacyState: PrivacyState,
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        // Each call builds a new go-back callback.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, GoBackOnPublicationChanged(viewModel))
    }
}
