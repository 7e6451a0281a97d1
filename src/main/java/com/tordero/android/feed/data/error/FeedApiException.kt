/*
 * An unchecked exception that carries only a message string.
 */
package com.tordero.android.feed.data.error

class FeedApiException(message: String) : RuntimeException(message)
