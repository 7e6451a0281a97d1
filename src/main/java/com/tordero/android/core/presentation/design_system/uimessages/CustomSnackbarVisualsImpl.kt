/*
 * Holds the message, action label, dismiss flag and duration a snackbar needs, plus an icon
 * resource id that UiMessagesContainer draws before the message. equals and hashCode compare all
 * five values.
 */
package com.tordero.android.core.presentation.design_system.uimessages

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

internal class CustomSnackbarVisualsImpl(
    override val message: String,
    override val actionLabel: String?,
    override val withDismissAction: Boolean,
    override val duration: SnackbarDuration,
    val icon: Int,
) : SnackbarVisuals {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of any subclass is never equal to this
        // one.
        if (javaClass != other?.javaClass) return false

        other as CustomSnackbarVisualsImpl

        if (message != other.message) return false
        if (actionLabel != other.actionLabel) return false
        if (withDismissAction != other.withDismissAction) return false
        if (duration != other.duration) return false
        return icon == other.icon
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (actionLabel?.hashCode() ?: 0)
        result = 31 * result + withDismissAction.hashCode()
        result = 31 * result + duration.hashCode()
        // An Int is its own hash, so the icon id is added as is.
        result = 31 * result + icon
        return result
    }
}
