/*
 * Maps session network models to domain models. Each platform value comes from the nested details
 * when present, otherwise from the top-level field, and the seconds timestamp becomes a UTC
 * LocalDateTime. The block mapping pulls the entry whose token equals the caller's token out of
 * the list and always yields a current session, built from this device's details when nothing
 * matched.
 */
@file:JvmName("SessionNetModelKt")

package com.tordero.android.settings.data.model

import com.tordero.android.core.presentation.util.DeviceInfoHelper
import com.tordero.android.settings.domain.model.AutoSessionTerminationDuration
import com.tordero.android.settings.domain.model.SessionBlockModel
import com.tordero.android.settings.domain.model.SessionModel
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

/**
 * lastSeen arrives in seconds and is multiplied by 1000 for milliseconds, so 60 becomes 60000.
 */
fun SessionNetModel.toDomain(): SessionModel = SessionModel(
    id = id,
    sessionToken = sessionToken,
    platform = SessionModel.Platform(
        name = platformDetails?.name ?: browser,
        version = platformDetails?.version,
        location = platformDetails?.location ?: location,
        ipAddress = platformDetails?.ipAddress ?: ipAddress,
        type = SessionModel.PlatformType.createFrom(platformDetails?.platform ?: platform)
    ),
    isOnline = isOnline,
    lastSeen = LocalDateTime(lastSeen * 1000, DateTimeZone.UTC)
)

fun SessionBlockNetModel.toDomain(currentToken: String): SessionBlockModel {
    val newData = ArrayList<SessionModel>(data.size)
    var currentSession: SessionModel? = null

    for (element in data) {
        // If several entries share the token, the last one becomes current, and none of them is
        // added to the list.
        if (element.sessionToken == currentToken) {
            currentSession = element.toDomain()
        } else {
            newData.add(element.toDomain())
        }
    }

    // Falls back to a description of this device when the server did not return the current session.
    val currentSessionModel = SessionModel(
        id = currentSession?.id ?: 0,
        sessionToken = currentSession?.sessionToken ?: currentToken,
        platform = currentSession?.platform ?: SessionModel.Platform(
            "Android", DeviceInfoHelper.appVersionName, null, null, SessionModel.PlatformType.Android(true)
        ),
        isOnline = currentSession?.isOnline ?: true,
        lastSeen = currentSession?.lastSeen ?: LocalDateTime.now()
    )

    return SessionBlockModel(
        currentSession = currentSessionModel,
        newData,
        autoTerminateSessionsDuration = AutoSessionTerminationDuration.fromWeeks(autoDeleteSessionsWeeks)
    )
}
