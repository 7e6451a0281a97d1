/*
 * Forwards selected user ids, together with the fixed publication and PrivacyState, to the
 * executer's addPrivacyStateUsers call.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

/**
 * Same as PublicPrivacyUsersCallback: the privacy state is fixed at construction and success
 * navigates back.
 */
internal class OnlyMePrivacyUsersCallback(
    private val privacyState: PrivacyState,
    private val viewModel: FeedListViewModel,
    private val publication: PublicationModel,
) : (List<Long>) -> Unit {
    override fun invoke(selectedUsers: List<Long>) {
        // Back navigation is attached as onPreExecute through NavigateBackCallback, which ignores
        // the publication it receives and only calls viewModel.navigator.goBack().
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(
            publication = publication,
            selectedUsers = selectedUsers,
            privacyState = privacyState,
            senderTag = viewModel.observerTag,
            onPreExecute = NavigateBackCallback(viewModel)
        )
    }
}
