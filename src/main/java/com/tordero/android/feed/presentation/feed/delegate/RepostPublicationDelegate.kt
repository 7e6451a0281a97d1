package com.tordero.android.feed.presentation.feed.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemRepostPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel

/**
 * Делегат для публикации-репоста — репоста с внутренней публикацией, встроенной в блок контента.
 *
 * Возвращает настроенный AdapterDelegate для использования в RecyclerView адаптере ленты.
 * Все обработчики событий передаются в RepostPublicationBinder.
 *
 * @param onUserClickListener Обработчик нажатия на пользователя
 * @param onOptionsClickListener Обработчик нажатия на опции публикации
 * @param onMediaClickListener Обработчик нажатия на медиа контент
 * @param onGoToWebsiteListener Обработчик нажатия на сайт публикации
 * @param onReactionPickListener Обработчик выбора реакции на публикацию
 * @param onShareClickListener Обработчик нажатия на кнопку «поделиться»
 * @param onCommentClickListener Обработчик нажатия на кнопку комментариев
 * @param onFavoriteClickListener Обработчик нажатия на кнопку избранного
 * @param onPrivacyClickListener Обработчик нажатия на настройки приватности
 * @param onContentTextClickListener Обработчик нажатия на текст основной публикации
 * @param onInnerContentTextClickListener Обработчик нажатия на текст внутренней публикации
 * @param onHashtagClickListener Обработчик нажатия на хештег
 * @param onMentionUserClickListener Обработчик нажатия на упоминание пользователя
 * @return Настроенный AdapterDelegate для репоста
 */
fun repostPublicationDelegate(
    onUserClickListener: (UserModel) -> Unit = {},
    onOptionsClickListener: (PublicationUiModel) -> Unit = {},
    onMediaClickListener: (AppMedia, List<AppMedia>, ImageView) -> Unit = { _, _, _ -> },
    onGoToWebsiteListener: (String) -> Unit = {},
    onReactionPickListener: (PublicationUiModel, Int) -> Unit = { _, _ -> },
    onShareClickListener: (PublicationUiModel) -> Unit = {},
    onCommentClickListener: (PublicationUiModel) -> Unit = {},
    onFavoriteClickListener: (PublicationUiModel) -> Unit = {},
    onPrivacyClickListener: (PublicationUiModel) -> Unit = {},
    onContentTextClickListener: (PublicationUiModel) -> Unit = {},
    onInnerContentTextClickListener: (PublicationUiModel) -> Unit = {},
    onHashtagClickListener: (String) -> Unit = {},
    onMentionUserClickListener: (String) -> Unit = {}
): AdapterDelegate<List<BaseItemUiModel>> =

    adapterDelegateViewBinding<PublicationUiModel, BaseItemUiModel, ItemRepostPublicationBinding>(
        { layoutInflater: LayoutInflater,
          root: ViewGroup ->
            ItemRepostPublicationBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ ->
            // This delegate only takes items that are a PublicationUiModel whose model has an
            // inner publication of type PublicationModel. A null inner publication fails that
            // check, so the item falls through to another delegate.
            item is PublicationUiModel && item.model.innerPublication is PublicationModel
        }
    ) {
        RepostPublicationHolderInitializer(
            onReactionPickListener,
            onContentTextClickListener,
            onInnerContentTextClickListener,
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
