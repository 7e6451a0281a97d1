/*
 * Click listener that stores a view holder, two view bindings and a set of publication callbacks.
 * On every click it hands all of them, plus the clicked view, to
 * RepostPublicationBinder.handleClick. It keeps no state beyond these constructor values.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemRepostPublicationBinding

class RepostPublicationClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<*,*>,
    private val block: BlockContentPublicationBinding,
    private val onContentTextClick: (PublicationUiModel) -> Unit,
    private val itemBinding: ItemRepostPublicationBinding,
    private val onInnerContentTextClick: (PublicationUiModel) -> Unit,
    private val onShareClick: (PublicationUiModel) -> Unit,
    private val onReactionPick: (PublicationUiModel, Int) -> Unit,
    private val onCommentClick: (PublicationUiModel) -> Unit,
    private val onFavoriteClick: (PublicationUiModel) -> Unit,
    private val onPrivacyClick: (PublicationUiModel) -> Unit
)
    : View.OnClickListener {

    override fun onClick(v: View) {
        // Several callbacks share the type (PublicationUiModel) -> Unit, so swapping two of them
        // here would still compile but send clicks to the wrong handler; the clicked view v goes
        // last.
        RepostPublicationBinder.handleClick(
            holder,
            block,
            onContentTextClick,
            itemBinding,
            onInnerContentTextClick,
            onShareClick,
            onReactionPick,
            onCommentClick,
            onFavoriteClick,
            onPrivacyClick,
            v)
    }
}
