/*
 * Maps each publication type to a string resource used as its tab title, with a profile variant
 * that changes only NEWS.
 */
package com.tordero.android.feed.presentation.util

import com.tordero.android.R
import com.tordero.android.feed.domain.model.FeedPublicationsType

val FeedPublicationsType.titleRes: Int get() = when (this) {
    FeedPublicationsType.NEWS -> R.string.feed_tab_news
    FeedPublicationsType.PHOTO -> R.string.feed_tab_photos
    FeedPublicationsType.VIDEO -> R.string.feed_tab_videos
    FeedPublicationsType.AUDIO -> R.string.feed_tab_audio
}

val FeedPublicationsType.titleResForProfile: Int get() = when (this) {
    // In the profile variant, NEWS uses feed_tab_all, and every other type falls back to titleRes.
    FeedPublicationsType.NEWS -> R.string.feed_tab_all
    else -> titleRes
}
