/*
 * Holds one shared constant, a maximum line count of 12.
 */
package com.tordero.android.feed.presentation.uielements

object FeedPublicationTextDefaults {
    const val MaxLines = 12
}
