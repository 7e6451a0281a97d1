/*
 * Decides whether a date header separates two messages by comparing the local calendar dates of
 * their date-times.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.messenger.domain.model.MessageModel

internal fun shouldInsertDateHeader(
    before: MessageModel?,
    after: MessageModel?
): Boolean {
    if (before == null) return false
    // A before message with no after message always gets a header.
    if (after == null) return true
    return before.dateTime.toLocalDate() != after.dateTime.toLocalDate()
}
