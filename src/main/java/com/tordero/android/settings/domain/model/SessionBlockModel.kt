/*
 * Bundles the current session, the other sessions and the automatic termination period.
 */
package com.tordero.android.settings.domain.model

data class SessionBlockModel(
    val currentSession: SessionModel,
    val otherSessions: List<SessionModel>,
    val autoTerminateSessionsDuration: AutoSessionTerminationDuration,
)
