/*
 * Callback that receives the publisher's UserModel and passes it unchanged to the view model's
 * onPublisherClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.user.domain.model.UserModel

class PublisherClick(
    private val viewModel: Publication2ViewModel
) : (UserModel) -> Unit {

    override fun invoke(publisher: UserModel) {
        viewModel.onPublisherClick(publisher)
    }
}
