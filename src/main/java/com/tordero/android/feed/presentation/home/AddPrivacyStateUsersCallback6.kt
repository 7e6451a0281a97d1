package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

/**
 * Used for EXCLUDE_USERS. Sends the selected ids, and an empty selection is passed on as is.
 */
class AddPrivacyStateUsersCallback6(
    private val privacyState: PrivacyState,
    private val viewModel: HomeFeedViewModel,
    private val publication: PublicationModel
) : Function1<List<Long>, Unit> {
    override fun invoke(selectedUsers: List<Long>) {
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, GoBackCallback6(viewModel))
    }
}
