/*
 * Open middle type: a catch of it covers the Ws subclasses above, but not MessengerApiException.
 */
package com.tordero.android.messenger.domain.error

open class MessengerWsException(message: String) : MessengerException(message)
