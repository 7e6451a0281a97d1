package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.hideReactionsContainer
import android.view.View
import android.widget.ImageView

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.core.presentation.util.OnDoubleTapListener
import com.tordero.android.databinding.ItemDefaultPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia

/**
 * Одиночный тап открывает просмотр медиа, взятого из тега нажатой вью,
 * двойной тап ставит реакцию, взятую из тега кнопки лайка.
 * Если был открыт контейнер реакций, тап только закрывает его.
 * */
internal class MediaClickListener(
    private val onMediaClickListener: (AppMedia, List<AppMedia>, ImageView) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>,
    private val binding: ItemDefaultPublicationBinding,
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    ) : OnDoubleTapListener() {
    override fun onSingleTap(view: View) {
        // A true result means this tap only closed the open reactions container, so no media
        // opens.
        if (hideReactionsContainer(binding)) {
            return
        }
        // The tapped view must be an ImageView tagged with a non-null AppMedia, or these casts
        // throw.
        val item = view.tag as AppMedia
        onMediaClickListener(item, holder.item.model.appMedia, view as ImageView)
    }

    override fun onDoubleTap(view: View) {
        // Unlike a single tap, closing the container here does not cancel the reaction.
        hideReactionsContainer(binding)
        // The like button's tag must hold the reaction as an Int.
        onReactionPickListener(holder.item, binding.likeDefaultPublicationImage.tag as Int)
    }

}
