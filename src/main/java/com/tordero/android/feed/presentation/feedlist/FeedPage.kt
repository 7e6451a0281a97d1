/*
 * Describes one pager page of the feed: position, tab title, feed type, list spacing and divider
 * options, plus how items are drawn.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel

/**
 * The composable delegate gets feedTypeId, a publication, the event sink and a modifier, so each
 * page can render items differently.
 */
data class FeedPage(
    val index: Int,
    val title: String,
    val feedType: FeedPublicationsType,
    val feedListItemsSpacing: Dp,
    val drawFeedListDividers: Boolean,
    val feedListItemUiDelegate: @Composable (
        feedTypeId: Long,
        publication: PublicationModel,
        uiEventSink: (FeedListEvent) -> Unit,
        modifier: Modifier
    ) -> Unit
)
