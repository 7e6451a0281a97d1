/*
 * Builds the adapter delegate that inflates and binds the default publication row in a list of
 * BaseItemUiModel. It matches only a PublicationUiModel whose model has no inner publication, and
 * it does not handle any other item. Every callback defaults to a no-op, so callers pass just the
 * ones they need.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.widget.ImageView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemDefaultPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.user.domain.model.UserModel

fun defaultPublicationDelegate(
    onUserClickListener: (UserModel) -> Unit = {},
    onOptionsClickListener: (PublicationUiModel) -> Unit = {},
    onMediaClickListener: (AppMedia, List<AppMedia>, ImageView) -> Unit = { _, _, _ -> },
    onGoToWebsiteListener: (String) -> Unit = {},
    onReactionPickListener: (PublicationUiModel, Int) -> Unit = { _, _ -> },
    onShareClickListener: (PublicationUiModel) -> Unit = {},
    onCommentClickListener: (PublicationUiModel) -> Unit = {},
    onFavoriteClickListener: (PublicationUiModel) -> Unit = {},
    onPrivacyClickListener: (PublicationUiModel) -> Unit = {},
    onHashtagClickListener: (String) -> Unit = {},
    onMentionUserClickListener: (String) -> Unit = {},
    onContentTextClickListener: (PublicationUiModel) -> Unit = {}
): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<PublicationUiModel, BaseItemUiModel, ItemDefaultPublicationBinding>(
    viewBinding = { layoutInflater, parent ->
        ItemDefaultPublicationBinding.inflate(layoutInflater, parent, false)
    },
    on = { item, _, _ ->
        item is PublicationUiModel && item.model.innerPublication == null
    }
) {
    // Callbacks reach the binder by position in its own order, which differs from this function's
    // order. Most share the type (PublicationUiModel) -> Unit, so a swapped pair still compiles
    // but fires the wrong action. The binder is then invoked with the view holder scope.
    DefaultPublicationBinder(
        onReactionPickListener,
        onContentTextClickListener,
        onUserClickListener,
        onPrivacyClickListener,
        onOptionsClickListener,
        onShareClickListener,
        onCommentClickListener,
        onFavoriteClickListener,
        onMediaClickListener,
        onGoToWebsiteListener,
        onHashtagClickListener,
        onMentionUserClickListener
    )(this)
}
