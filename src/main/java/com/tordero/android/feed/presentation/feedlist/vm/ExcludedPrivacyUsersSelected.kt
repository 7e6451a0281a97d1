/*
 * Handles the user ids returned for the exclude-users privacy choice: each call passes the
 * publication, those ids and the stored state to the view model's publicationActionsExecuter, with
 * its observerTag and a new NavigateBackCallback.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import kotlin.jvm.internal.Lambda

class ExcludedPrivacyUsersSelected(
    private val privacyState: PrivacyState,
    private val viewModel: FeedListViewModel,
    private val publication: PublicationModel,
) : Lambda<Unit>(1), (List<Long>) -> Unit {
    override fun invoke(ids: List<Long>) {
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(
            publication, ids, privacyState,
            viewModel.observerTag, NavigateBackCallback(viewModel)
        )
    }
}
