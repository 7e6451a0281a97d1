/*
 * Makes an activity show over the lock screen and turn the screen on, using the activity methods
 * from API 27 and window flags on older releases.
 */
package com.tordero.android.util

import android.app.Activity
import android.os.Build
import android.view.WindowManager

fun Activity.setShowWhenLockedCompat() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }
}

fun Activity.setTurnScreenOnCompat() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setTurnScreenOn(true)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }
}
