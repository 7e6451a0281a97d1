package com.tordero.android.core.presentation.design_system.text

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString

/**
 * Appends the user's display name and, for a verified user when [showVerificationIcon] is on, a space and
 * the inline content [tag] (the verification badge the caller's inline content map draws).
 */
fun AnnotatedString.Builder.appendUserDisplayNameAndBadges(
    userDisplayName: String,
    isVerified: Boolean,
    tag: String,
    showVerificationIcon: Boolean = true,
) {
    append(userDisplayName)
    if (isVerified && showVerificationIcon) {
        append(' ')
        appendInlineContent(tag, "✓")
    }
}
