/*
 * Enumerates the call states the call UI distinguishes; several service states collapse into one.
 */
package com.tordero.android.messenger.presentation.call.model

enum class UiCallStatus {
    None, Connecting, Active, Ended, Declined
}
