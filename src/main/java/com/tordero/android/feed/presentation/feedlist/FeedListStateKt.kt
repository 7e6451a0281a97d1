/*
 * Fixed list keys for the feed header and the new-publications end separator.
 */
package com.tordero.android.feed.presentation.feedlist

import com.tordero.android.core.presentation.util.KeyType

val feedListHeaderKeyType = KeyType("FeedList.header")
/**
 * Keyed by the nested class's JVM name, so renaming it changes the key.
 */
val newPublicationsEndSeparatorKeyType = KeyType(
    FeedListItem.NewPublicationsEndSeparator::class.java.name
)
