/*
 * Gives the player's content duration, or null when the current-item command is unavailable or the
 * duration is unset.
 */
package com.tordero.android.util

import androidx.media3.common.C
import androidx.media3.common.Player

internal val Player.contentDurationOrNull: Long?
    get() {
        return if (isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
            contentDuration.takeIf { it != C.TIME_UNSET }
        } else {
            null
        }
    }
