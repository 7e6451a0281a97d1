/*
 * A MessengerWsException for editing a message that also keeps the apiStatus value given by the
 * caller.
 */
package com.tordero.android.messenger.domain.error

class MessengerWsEditMessageException(val apiStatus: Int, message: String) :
    MessengerWsException(message)
