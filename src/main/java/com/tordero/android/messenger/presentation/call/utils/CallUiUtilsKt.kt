/*
 * Turns an elapsed call time into clock-style text.
 */
package com.tordero.android.messenger.presentation.call.utils

import java.util.Locale
import kotlin.time.Duration

/**
 * Hours appear only when nonzero, so 75 seconds gives 01:15 and 3725 seconds gives 01:02:05.
 * Locale.US keeps the digits ASCII, and nanoseconds are dropped.
 */
@Suppress("ktlint:standard:function-naming")
fun formatCallDuration(duration: Duration): String = duration.toComponents { hours, minutes, seconds,
                                                                             _ ->

    if (hours > 0L) {
        "%02d:%02d:%02d".format(Locale.US, hours, minutes, seconds)
    } else {
        "%02d:%02d".format(Locale.US, minutes, seconds)
    }
}
