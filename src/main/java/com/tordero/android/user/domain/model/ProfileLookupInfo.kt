/*
 * Pairs a numeric id with whether it names a user profile or a group profile.
 */
package com.tordero.android.user.domain.model

data class ProfileLookupInfo(val id: Long, val profileType: ProfileType) {
    
    enum class ProfileType {
        User,
        Group
    }
}
