/*
 * Captures a privacy state and publication at construction, then on each selection forwards the
 * user ids with them and the view model tag to the executer.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class IncludeUsersPrivacyUsersListener (
    private val privacyState: PrivacyState,
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        // The executer and tag are read from the view model at call time, not at construction.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, GoBackOnPublicationChanged(viewModel))
    }
}
