/*
 * Reports an API error as a MessengerException that carries a message supplied by the caller.
 */
package com.tordero.android.messenger.domain.error

class MessengerApiException(message: String) : MessengerException(message)
