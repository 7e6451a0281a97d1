/*
 * Callback that ignores the publication passed in and navigates back through the view model's
 * navigator.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PublicationModel

internal class PublicationMenuGoBack(
    private val viewModel: HomeFeedViewModel
): (PublicationModel) -> Unit {

    override fun invoke(it: PublicationModel) = viewModel.navigator.goBack()

}
