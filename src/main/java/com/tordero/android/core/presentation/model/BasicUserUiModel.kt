/*
 * Flattens two user domain models into one display model, so screens can render users from either
 * source the same way. Each companion extension copies the fields one-to-one. The two differ only
 * in where the display name comes from and in how the police flag is set.
 */
package com.tordero.android.core.presentation.model

import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.UserModel
import kotlin.jvm.JvmStatic

data class BasicUserUiModel(
    val id: Long,
    val username: String,
    val displayName: String,
    val avatar: String?,
    val gender: BaseUserModel.Gender,
    val isVerified: Boolean,
    val isPremium: Boolean,
    val isInvestor: Boolean,
    val isPolice: Boolean,
) {
    companion object {

        /**
         * Takes displayName from fullName and keeps the source's police flag.
         */
        @JvmStatic
        fun UserModel.toUiModel(): BasicUserUiModel =
            BasicUserUiModel(
                id = id,
                username = username,
                displayName = fullName,
                gender = gender,
                avatar = avatar,
                isVerified = isVerified,
                isPremium = isPremium,
                isInvestor = isInvestor,
                isPolice = isPolice,
            )

        /**
         * Always sets isPolice to false, because this source's police status is not read here.
         */
        @JvmStatic
        fun BasicUserModel.toUiModel(): BasicUserUiModel =
            BasicUserUiModel(
                id = id,
                username = username,
                displayName = displayName,
                gender = gender,
                avatar = avatar,
                isVerified = isVerified,
                isPremium = isPremium,
                isInvestor = isInvestor,
                isPolice = false,
            )
    }
}
