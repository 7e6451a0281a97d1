/*
 * Turns a list of picked user ids into one call on the view model's publication executor. The call
 * adds those users to the publication under the stored privacy state, uses the view model's tag,
 * and passes a menu go-back callback built from the same view model.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

class PrivacyStatePickedCallbackOne(
    private val privacyState: PrivacyState,
    private val viewModel: HomeFeedViewModel,
    private val publicationModel: PublicationModel,
) : (List<Long>) -> Unit {

    override fun invoke(users: List<Long>) {
        viewModel.publicationActionsExecuter.addPrivacyStateUsers(
            publicationModel,
            users,
            privacyState,
            viewModel.tag,
            PublicationMenuGoBack(viewModel)
        )
    }
}
