package com.tordero.android.messenger.data.webrtc.utils

import org.webrtc.DataChannel

/**
 * A short form of a [DataChannel] for logs: its label, id, state and buffered amount.
 */
fun DataChannel.stringify(): String =
    "DataChannel(label=${label()}, id=${id()}, state=${state()}, bufferedAmount=${bufferedAmount()})"
