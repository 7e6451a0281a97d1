package com.tordero.android.messenger.data.webrtc.utils

/**
 * A short form of an SDP for logs: its line count and the media sections it has.
 */
fun String.sdpSummary(): String {
    val lines = lines().filter { it.isNotBlank() }
    val media = lines.filter { it.startsWith("m=") }.joinToString { it.substringBefore(' ').removePrefix("m=") }
    return "lines=${lines.size}, media=[$media]"
}
