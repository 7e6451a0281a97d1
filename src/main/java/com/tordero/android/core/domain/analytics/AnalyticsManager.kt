/*
 * Thin domain wrapper that forwards events, and the user id held by local auth storage, to the
 * analytics logger.
 */
package com.tordero.android.core.domain.analytics

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.analytics.AnalyticsEvent
import com.tordero.android.core.data.analytics.AnalyticsLogger

class AnalyticsManager(
    private val localAuthRepository: LocalAuthRepository,
    private val analyticsLogger: AnalyticsLogger,
) {
    /**
     * Suspends while the id is read from local auth, then passes it to the logger.
     */
    suspend fun setCurrentUserId() {
        val userId = localAuthRepository.getUserId()
        analyticsLogger.setCurrentUserId(userId)
    }

    fun logEvent(event: AnalyticsEvent) {
        analyticsLogger.logEvent(event)
    }
}
