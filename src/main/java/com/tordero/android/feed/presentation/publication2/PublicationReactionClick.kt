/*
 * Callback taking an integer position and passing it unchanged to the view model's
 * onPublicationReactionClick.
 */
package com.tordero.android.feed.presentation.publication2

class PublicationReactionClick(
    private val viewModel: Publication2ViewModel
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        viewModel.onPublicationReactionClick(position)
    }

}
