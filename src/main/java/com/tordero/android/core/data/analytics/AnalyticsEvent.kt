/*
 * Defines the analytics events a logger sends, each with a name and optional parameters.
 */
package com.tordero.android.core.data.analytics

import android.os.Bundle

sealed interface AnalyticsEvent {
    val name: String
    val params: Bundle?

    @JvmInline
    value class AppUpdate(val status: Status) : AnalyticsEvent {
        // The status goes into the name, e.g. Failed gives "AppUpdate(status=Failed)", so no
        // parameters are sent.
        override val name get() = "AppUpdate(status=${status.name})"
        override val params: Bundle? get() = null

        enum class Status {
            Pending,
            Downloaded,
            Installed,
            Failed,
            Cancelled,
        }
    }
}
