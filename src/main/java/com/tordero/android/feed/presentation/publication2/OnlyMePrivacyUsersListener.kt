/*
 * Forwards picked user ids, with the stored privacy state and publication, to the view model's
 * executer, together with a callback that navigates back.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class OnlyMePrivacyUsersListener (
    private val privacyState: PrivacyState,
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        // The list's size is not checked here.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, GoBackOnPublicationChanged(viewModel))
    }
}
