/*
 * Sends picked user ids for one publication to publicationActionsExecuter.addPrivacyStateUsers,
 * with the PrivacyState chosen by whoever constructs it.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

/**
 * Implements (List<Long>) -> Unit, so an instance can be passed anywhere a plain function over
 * user ids is accepted.
 */
internal class PublicPrivacyUsersCallback(
    private val privacyState: PrivacyState,
    private val viewModel: FeedListViewModel,
    private val publication: PublicationModel,
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(
            publication = publication,
            selectedUsers = selectedUsers,
            privacyState = privacyState,
            senderTag = viewModel.observerTag,
            onPreExecute = NavigateBackCallback(viewModel)
        )
    }
}
