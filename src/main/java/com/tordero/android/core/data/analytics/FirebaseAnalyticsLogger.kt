/*
 * Sends analytics to Firebase, turning the numeric user id into a string and passing event names
 * and parameters unchanged.
 */
package com.tordero.android.core.data.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsLogger(private val context: Context) : AnalyticsLogger {

    /**
     * Fetched on first use from the context given at construction.
     */
    private val delegate: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    override fun setCurrentUserId(userId: Long) {
        delegate.setUserId(userId.toString())
    }

    override fun logEvent(event: AnalyticsEvent) {
        delegate.logEvent(event.name, event.params)
    }
}
