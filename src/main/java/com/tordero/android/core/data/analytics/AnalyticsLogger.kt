/*
 * Contract for recording analytics: identifying the current user and logging events.
 */
package com.tordero.android.core.data.analytics

interface AnalyticsLogger {
    fun setCurrentUserId(userId: Long)
    fun logEvent(event: AnalyticsEvent)
}
