/*
 * Unchecked exception that carries only a text message and no cause.
 */
package com.tordero.android.content_creation.data.error

class ContentCreationApiException(message: String) : RuntimeException(message)
