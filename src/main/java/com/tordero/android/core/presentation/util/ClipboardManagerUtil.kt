/*
 * Puts text on the system clipboard with an empty label, replacing the current primary clip. Both
 * methods do the same thing.
 */
package com.tordero.android.core.presentation.util

import android.content.ClipData
import android.content.ClipboardManager

class ClipboardManagerUtil(
    private val clipboardManager: ClipboardManager,
) {
    fun copy(url: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", url))
    }

    fun copyText(text: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", text))
    }
}
