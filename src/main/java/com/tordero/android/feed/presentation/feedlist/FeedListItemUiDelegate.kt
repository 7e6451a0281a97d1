/*
 * Picks the composable that draws a publication from the feed's publication type; the returned
 * function takes a Long, the publication, an event callback and a Modifier.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel

fun feedListItemCreatorForType(
    type: FeedPublicationsType,
): @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit =
    when (type) {
        // AUDIO shares the photo/news layout, which takes the Long as the current user's id.
        FeedPublicationsType.NEWS,
        FeedPublicationsType.PHOTO,
        FeedPublicationsType.AUDIO -> ComposableSingletonsFeedListItemUiDelegateKt.`lambda-1`

        // The when has no else branch, so a new FeedPublicationsType value fails to compile until
        // it is mapped here.
        FeedPublicationsType.VIDEO -> ComposableSingletonsFeedListItemUiDelegateKt.`lambda-2`
    }
