package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.hideReactionsContainer
import android.view.View
import android.widget.ImageView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.core.presentation.util.OnDoubleTapListener
import com.tordero.android.databinding.ItemRepostPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PublicationModel

/**
 * Gesture handler for media in a repost item. A single tap opens the media unless the reactions
 * container took the tap. A double tap picks a reaction.
 */
class RepostMediaClickListener(
    private val onMediaClickListener: (AppMedia, List<AppMedia>, ImageView) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemRepostPublicationBinding>,
    private val binding: ItemRepostPublicationBinding,
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit
) : OnDoubleTapListener() {

    override fun onSingleTap(view: View) {
        // When this reports true, the tap ends here, so no media opens.
        if (hideReactionsContainer(binding)) {
            return
        }
        // The view's tag must be an AppMedia, the view an ImageView, and innerPublication a
        // PublicationModel; any other type throws ClassCastException.
        onMediaClickListener(
            view.tag as AppMedia,
            (holder.item.model.innerPublication as PublicationModel).appMedia,
            view as ImageView
        )
    }

    override fun onDoubleTap(view: View) {
        hideReactionsContainer(binding)
        // The like image's tag must hold an Int, or the cast throws.
        onReactionPickListener(holder.item, binding.likeRepostPublicationImage.tag as Int)
    }

}
