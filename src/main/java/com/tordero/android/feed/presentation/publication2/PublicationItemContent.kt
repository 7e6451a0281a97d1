/*
 * Holds one publication, the current user id and all of its click handlers, and draws them as a
 * PublicationDetails row. Because Content is an extension on LazyItemScope, it can only be called
 * from inside a lazy list item. Content takes no arguments, so every value it uses must be given
 * to the constructor, and changing what is shown means building a new instance.
 */
package com.tordero.android.feed.presentation.publication2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel

private class PublicationItemContent(
    private val publication: PublicationModel,
    private val currentUserId: Long,
    private val onPublicationClick: (PublicationModel) -> Unit,
    private val onTextEntityClick: (TextEntity) -> Unit,
    private val onPublisherClick: (UserModel) -> Unit,
    private val onPublicationMediaClick: (Int, List<AppMedia>) -> Unit,
    private val onPublicationReactionClick: (Int) -> Unit,
    private val onSharePublicationClick: () -> Unit,
    private val onSavePublicationClick: () -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onTranslatePublicationClick: (PublicationModel, Boolean) -> Unit,
    private val onRevertPublicationTranslationClick: (PublicationModel, Boolean) -> Unit,
) {

    @Composable
    internal fun LazyItemScope.Content() {
        // Each handler is forwarded under PublicationDetails's shorter parameter name, for example
        // onSavePublicationClick to onSaveClick. fillMaxWidth makes the row span the list's full
        // width.
        PublicationDetails(
            publication = publication,
            currentUserId = currentUserId,
            onPublicationClick = onPublicationClick,
            onTextEntityClick = onTextEntityClick,
            onPublisherClick = onPublisherClick,
            onMediaClick = onPublicationMediaClick,
            onReactionClick = onPublicationReactionClick,
            onShareClick = onSharePublicationClick,
            onSaveClick = onSavePublicationClick,
            onUrlClick = onUrlClick,
            onTranslateClick = onTranslatePublicationClick,
            onRevertTranslationClick = onRevertPublicationTranslationClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
