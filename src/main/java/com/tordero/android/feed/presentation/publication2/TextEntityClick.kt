/*
 * Callback that receives a TextEntity and passes it unchanged to the view model's
 * onTextEntityClick, adding no handling of its own.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.presentation.util.text.TextEntity

class TextEntityClick(
    private val viewModel: Publication2ViewModel
) : (TextEntity) -> Unit {

    override fun invoke(textEntity: TextEntity) {
        viewModel.onTextEntityClick(textEntity)
    }
}
