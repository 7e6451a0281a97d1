/*
 * A date entry among chat items, holding a Joda LocalDateTime that has no time zone.
 */
package com.tordero.android.messenger.domain.model

import org.joda.time.LocalDateTime

data class MessageDateModel(val date: LocalDateTime) : ChatItemModel
