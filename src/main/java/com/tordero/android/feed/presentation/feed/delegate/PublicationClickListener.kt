package com.tordero.android.feed.presentation.feed.delegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemDefaultPublicationBinding

/**
 * One instance can serve every clickable view of the item. Choosing an action by the clicked view
 * happens in defaultPublicationClick.
 */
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
        // Most listeners share one lambda type, so a wrong argument order compiles silently. Keep
        // the order matching the parameters of defaultPublicationClick.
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
