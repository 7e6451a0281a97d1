/*
 * Open base for messenger errors, so one catch of this type also covers all of its subclasses.
 */
package com.tordero.android.messenger.domain.error

open class MessengerException(message: String) : Exception(message)
