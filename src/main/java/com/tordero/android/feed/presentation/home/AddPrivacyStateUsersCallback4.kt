/*
 * Forwards already-resolved user ids, unchanged, to the view model's publication actions executer,
 * together with the stored privacy state, the publication and the view model's tag.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class AddPrivacyStateUsersCallback4(
    private val privacyState: PrivacyState,
    private val viewModel: HomeFeedViewModel,
    private val publication: PublicationModel
) : Function1<List<Long>, Unit> {
    override fun invoke(selectedUsers: List<Long>) {
        // A new PublicationMenuGoBack is built on every call.
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(publication, selectedUsers, privacyState, viewModel.tag, PublicationMenuGoBack(viewModel))
    }
}
