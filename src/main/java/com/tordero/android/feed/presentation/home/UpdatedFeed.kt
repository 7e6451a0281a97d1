package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key

import kotlinx.coroutines.CoroutineScope

// Block that wraps the feed into HomeFeedData, hands it to update and returns it.
internal fun Map<Key, HomeFeedListItem>.updatedFeed(
    update: (HomeFeedData) -> Unit
): suspend CoroutineScope.() -> HomeFeedData = {
    HomeFeedData(LinkedHashMap(this@updatedFeed)).also(update)
}
