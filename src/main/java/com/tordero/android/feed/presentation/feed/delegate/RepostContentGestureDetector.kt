package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.hideReactionsContainer
import android.view.GestureDetector
import android.view.MotionEvent
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.databinding.ItemRepostPublicationBinding

class RepostContentGestureDetector(
    private val binding: ItemRepostPublicationBinding,
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemRepostPublicationBinding>,
    private val onContentTextClickListener: (PublicationUiModel) -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * GestureDetector ignores the rest of a gesture unless onDown returns true. Without it, taps,
     * double taps and long presses would never fire.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // The tap counts as handled only when hideReactionsContainer reports true.
        return hideReactionsContainer(binding)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        hideReactionsContainer(binding)
        // The like image's tag must hold an Int, or the cast throws.
        onReactionPickListener(holder.item, binding.likeRepostPublicationImage.tag as Int)
        return true
    }

    /**
     * A long press gets the outer content-text callback.
     */
    override fun onLongPress(e: MotionEvent) {
        hideReactionsContainer(binding)
        onContentTextClickListener(holder.item)
    }

}
