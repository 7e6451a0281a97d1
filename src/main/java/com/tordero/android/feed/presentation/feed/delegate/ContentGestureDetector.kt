/*
 * Turns gestures on a publication's content into item actions. Each gesture starts by closing the
 * open reaction picker through hideReactionsContainer. A single tap does only that and returns its
 * result. A double tap then reports the reaction held in the like image's tag, and a long press
 * passes the bound item to the content-text callback.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.hideReactionsContainer
import android.view.GestureDetector
import android.view.MotionEvent
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.databinding.ItemDefaultPublicationBinding

class ContentGestureDetector internal constructor(
    private val binding: ItemDefaultPublicationBinding,
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>,
    private val onContentTextClickListener: (PublicationUiModel) -> Unit
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true claims the gesture, so the later taps and long presses in it are delivered.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return hideReactionsContainer(binding)
    }

    // Double tap picks the reaction currently stored in the like image's tag.
    override fun onDoubleTap(e: MotionEvent): Boolean {
        hideReactionsContainer(binding)
        onReactionPickListener(holder.item, binding.likeDefaultPublicationImage.tag as Int)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        hideReactionsContainer(binding)
        onContentTextClickListener(holder.item)
    }
}
