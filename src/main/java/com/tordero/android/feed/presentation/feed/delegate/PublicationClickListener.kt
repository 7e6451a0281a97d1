/*
 * One click listener serves all the clickable views of a publication item. It hands each click,
 * with its view, to defaultPublicationClick, which tells the views apart by id. The listener's
 * fields are only carried through to that function. A view is acted on only if it has a branch
 * there.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.hideReactionsContainer
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemDefaultPublicationBinding

internal class PublicationClickListener(
    private val binding: ItemDefaultPublicationBinding,
    private val contentBinding: BlockContentPublicationBinding,
    private val onOptionsClickListener: (PublicationUiModel) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>,
    private val onShareClickListener: (PublicationUiModel) -> Unit,
    private val onCommentClickListener: (PublicationUiModel) -> Unit,
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    private val onFavoriteClickListener: (PublicationUiModel) -> Unit,
    private val onPrivacyClickListener: (PublicationUiModel) -> Unit,
    private val onContentTextClickListener: (PublicationUiModel) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        defaultPublicationClick(
            binding,
            contentBinding,
            onOptionsClickListener,
            holder,
            onShareClickListener,
            onCommentClickListener,
            onReactionPickListener,
            onFavoriteClickListener,
            onPrivacyClickListener,
            onContentTextClickListener,
            view
        )
    }

}

/**
 * Routes a click on one of the item's views to its callback. While the reaction picker is open, a
 * click only closes it.
 */
private fun defaultPublicationClick(
    binding: ItemDefaultPublicationBinding,
    contentBinding: BlockContentPublicationBinding,
    onOptionsClickListener: (PublicationUiModel) -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>,
    onShareClickListener: (PublicationUiModel) -> Unit,
    onCommentClickListener: (PublicationUiModel) -> Unit,
    onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    onFavoriteClickListener: (PublicationUiModel) -> Unit,
    onPrivacyClickListener: (PublicationUiModel) -> Unit,
    onContentTextClickListener: (PublicationUiModel) -> Unit,
    view: View
) {
    // This check runs before anything else, so the read-more expansion is also skipped while the
    // picker is open.
    if (hideReactionsContainer(binding)) return
    // The item is read from the holder at click time. It is whichever model the holder is bound to
    // now, not one captured at setup.
    val item = holder.item
    // Matching is by view id, and a click from a view with none of these ids does nothing.
    when (view.id) {
        // Read more expands the text in place with no callback. The link hides itself and the line
        // limit is lifted, and both stay that way until something resets them.
        contentBinding.readNextPublicationText.id -> {
            contentBinding.readNextPublicationText.visibility = View.GONE
            contentBinding.contentPublicationText.maxLines = Int.MAX_VALUE
        }
        contentBinding.contentPublicationText.id -> onContentTextClickListener(item)
        contentBinding.privacyPublicationContainer.id -> onPrivacyClickListener(item)
        contentBinding.optionsPublicationImage.id -> onOptionsClickListener(item)
        // The like image's tag must hold an Int, the reaction to report, or this cast throws. The
        // double tap in ContentGestureDetector reads the same tag.
        binding.likeDefaultPublicationImage.id -> onReactionPickListener(item, view.tag as Int)
        binding.shareDefaultPublicationImage.id -> onShareClickListener(item)
        binding.commentDefaultPublicationContainer.id -> onCommentClickListener(item)
        binding.favoriteDefaultPublicationImage.id -> onFavoriteClickListener(item)
    }
}
