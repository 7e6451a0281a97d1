/*
 * Sealed marker for feed items, so implementations must stay in this module and package.
 */
package com.tordero.android.feed.domain.model

sealed interface FeedModel
