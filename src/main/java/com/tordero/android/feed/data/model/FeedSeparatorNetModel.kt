/*
 * A singleton feed entry with no data, so every separator in a feed is this same instance.
 */
package com.tordero.android.feed.data.model

object FeedSeparatorNetModel : FeedNetModel
