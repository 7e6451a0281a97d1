/*
 * Turns session models into resource IDs and display text for a sessions list. The platform type
 * extensions choose the icon, label and plural resources. getTitle and getSubtitle split the
 * platform name and type label across two lines in opposite order for mobile and web platforms.
 * formatLocationAndTime adds an optional location in front of the relative time from
 * getRelativeTime.
 */
package com.tordero.android.settings.presentation.util

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.settings.domain.model.AutoSessionTerminationDuration
import com.tordero.android.settings.domain.model.SessionModel
import org.joda.time.LocalDateTime

/**
 * Android and Ios both use the phone icon.
 */
val SessionModel.PlatformType.iconRes: Int
    @DrawableRes
    get() = when (this) {
        is SessionModel.PlatformType.Android -> R.drawable.ic_session_phone
        is SessionModel.PlatformType.Ios -> R.drawable.ic_session_phone
        is SessionModel.PlatformType.Mac -> R.drawable.ic_session_mac
        SessionModel.PlatformType.Windows -> R.drawable.ic_session_windows
        SessionModel.PlatformType.Unknown -> R.drawable.ic_session_unknown
    }

val SessionModel.PlatformType.nameRes: Int
    @StringRes
    get() = when (this) {
        is SessionModel.PlatformType.Android -> R.string.sessions_manager_device_android
        is SessionModel.PlatformType.Ios -> R.string.sessions_manager_device_ios
        is SessionModel.PlatformType.Mac -> R.string.sessions_manager_device_mac
        SessionModel.PlatformType.Windows -> R.string.sessions_manager_device_windows
        // Unknown maps to sessions_manager_unknown, not the device_unknown string that getTitle
        // falls back to.
        SessionModel.PlatformType.Unknown -> R.string.sessions_manager_unknown
    }

val AutoSessionTerminationDuration.quantityRes: Int
    @PluralsRes
    get() = when (this) {
        is AutoSessionTerminationDuration.Months -> R.plurals.months
        is AutoSessionTerminationDuration.Weeks -> R.plurals.weeks
    }

fun SessionModel.Platform.getTitle(context: Context): String {
    // Mobile shows the platform name as the title. Web shows the type label instead, and the web
    // check runs second, so it wins if both flags are true. If neither flag is set, the
    // unknown-device string is used.
    var title = if (type.isMobile) name else null
    if (type.isWeb) title = context.getString(type.nameRes)
    return title ?: context.getString(R.string.sessions_manager_device_unknown)
}

fun SessionModel.Platform.getSubtitle(context: Context): String {
    // This is the mirror of getTitle: mobile shows the type label here, and web shows the name.
    var title = if (type.isMobile) context.getString(type.nameRes) else null
    if (type.isWeb) title = name
    return title ?: context.getString(R.string.sessions_manager_unknown)
}

fun SessionModel.getRelativeTime(context: Context): String {
    // Online sessions show a fixed label instead of a time.
    return if (isOnline) {
        context.getString(R.string.sessions_manager_online)
    } else {
        // lastSeen is measured against the device's current local time.
        DateHelper.getRelativeTime(lastSeen, LocalDateTime.now())
    }
}

fun SessionModel.formatLocationAndTime(context: Context): String {
    val location = platform.location
    // With no location only the time is shown; otherwise the result reads like "Paris • Online".
    return if (location == null) {
        getRelativeTime(context)
    } else {
        "${location} • ${getRelativeTime(context)}"
    }
}
