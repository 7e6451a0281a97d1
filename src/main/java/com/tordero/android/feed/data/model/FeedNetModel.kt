/*
 * Sealed marker for feed entries, so a when over its implementations can be exhaustive.
 */
package com.tordero.android.feed.data.model

sealed interface FeedNetModel
