/*
 * Formats recorder elapsed milliseconds as minutes, zero-padded seconds and two-digit hundredths.
 */
package com.tordero.android.messenger.presentation.util

private const val MILLIS_IN_SECOND = 1000

private const val SECONDS_IN_MINUTE = 60

fun formatVoiceRecorderElapsedTime(elapsedTime: Long): String {
    val seconds = elapsedTime / MILLIS_IN_SECOND
    val min = seconds / SECONDS_IN_MINUTE
    val sec = seconds % SECONDS_IN_MINUTE
    // Remaining milliseconds expressed in hundredths of a second
    val mSec = (elapsedTime - sec * MILLIS_IN_SECOND - min * SECONDS_IN_MINUTE * MILLIS_IN_SECOND) / 10
    // For example, 65432 ms gives 65 s, min 1, sec 5 and mSec 43, so "1:05,43"; minutes are not
    // padded.
    return "$min:" + (if (sec < 10) "0$sec" else "$sec") + "," + if (mSec < 10) "0$mSec" else mSec
}
