/*
 * Turns user-model values into display text and resources: a gender label, an investor level
 * derived from account status, and a localized relationship status. investorLevel follows the same
 * split as the status badge: Regular has none, Silver maps to Emerald and Gold maps to Purple.
 */
package com.tordero.android.user.presentation.utils

import android.content.Context
import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.uielements.InvestorLevel

@get:StringRes
val BaseUserModel.Gender.nameRes: Int
    get() = when (this) {
        BaseUserModel.Gender.MALE -> R.string.profile_header_gender_male
        BaseUserModel.Gender.FEMALE -> R.string.profile_header_gender_female
        BaseUserModel.Gender.UNKNOWN -> R.string.profile_header_gender_unknown
    }

val UserModel.investorLevel: InvestorLevel?
    get() = when (accountStatus) {
        UserModel.AccountStatus.Regular -> {
            null
        }
        UserModel.AccountStatus.Silver -> {
            InvestorLevel.Emerald
        }
        UserModel.AccountStatus.Gold -> {
            InvestorLevel.Purple
        }
    }

/**
 * relationship is an index into a gender-specific string array. For MALE, 0 returns the first
 * entry of the male array. The index must be in range, otherwise the array access throws. For
 * UNKNOWN the index is ignored and the unknown-gender label is returned.
 */
fun BaseUserModel.getRelationshipStatusRes(context: Context, relationship: Int): String {
    return when (gender) {
        BaseUserModel.Gender.MALE -> {
            context.resources.getStringArray(R.array.profile_details_relationship_male)[relationship]
        }
        BaseUserModel.Gender.FEMALE -> {
            context.resources.getStringArray(R.array.profile_details_relationship_female)[relationship]
        }
        BaseUserModel.Gender.UNKNOWN -> {
            context.getString(R.string.profile_header_gender_unknown)
        }
    }
}
