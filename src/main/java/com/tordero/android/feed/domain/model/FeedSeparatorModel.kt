/*
 * Stateless singleton feed item; every separator shares this one instance.
 */
package com.tordero.android.feed.domain.model

object FeedSeparatorModel : FeedModel
