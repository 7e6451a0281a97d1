/*
 * Maps a lookup reply to ProfileLookupInfo, or to null when id or profileType is absent. apiStatus
 * is not carried over.
 */
@file:JvmName("ProfileLookupNetworkResponseKt")

package com.tordero.android.user.data.model

import com.tordero.android.user.domain.model.ProfileLookupInfo

fun ProfileLookupNetworkResponse.toDomain(): ProfileLookupInfo? {
    if (id != null && profileType != null) {
        return ProfileLookupInfo(id, profileTypeFromString(profileType))
    } else {
        return null;
    }
}

private fun profileTypeFromString(profileTypeString: String): ProfileLookupInfo.ProfileType {
    return when (profileTypeString) {
        "user" -> ProfileLookupInfo.ProfileType.User;
        "group" -> ProfileLookupInfo.ProfileType.Group;
        else -> throw IllegalArgumentException("Invalid profile type '$profileTypeString'")
    }
}
