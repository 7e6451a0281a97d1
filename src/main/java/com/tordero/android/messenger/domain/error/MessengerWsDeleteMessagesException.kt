/*
 * A MessengerWsException for deleting messages that also keeps the apiStatus value given by the
 * caller.
 */
package com.tordero.android.messenger.domain.error

class MessengerWsDeleteMessagesException(val apiStatus: Int, message: String) :
    MessengerWsException(message)
