/*
 * Enumerates the four publication kinds: news, photo, video and audio.
 */
package com.tordero.android.feed.domain.model

enum class FeedPublicationsType {
    NEWS,
    PHOTO,
    VIDEO,
    AUDIO
}
