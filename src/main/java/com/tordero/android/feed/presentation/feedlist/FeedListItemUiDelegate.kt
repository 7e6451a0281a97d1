package com.tordero.android.feed.presentation.feedlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel

/**
 * The when must cover every FeedPublicationsType, so a new type will not compile until it gets a
 * creator here.
 */
fun feedListItemCreatorForType(
    type: FeedPublicationsType,
): @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit =
    when (type) {
        // AUDIO shares the photo/news layout; no branch uses the Long argument.
        FeedPublicationsType.NEWS,
        FeedPublicationsType.PHOTO,
        FeedPublicationsType.AUDIO -> { _, publication, onEvent, modifier ->
            PhotoOrNewsPublication(publication = publication, onEvent = onEvent, modifier = modifier)
        }

        FeedPublicationsType.VIDEO -> { _, publication, onEvent, modifier ->
            VideoPublication(publication = publication, onEvent = onEvent, modifier = modifier)
        }
    }
