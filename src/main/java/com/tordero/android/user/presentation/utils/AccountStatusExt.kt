/*
 * Maps each account status to a label string resource and an optional badge icon. Both getters are
 * exhaustive `when` expressions over the three statuses, so adding a status fails to compile until
 * both mappings handle it.
 */
package com.tordero.android.user.presentation.utils

import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.user.domain.model.UserModel

@get:StringRes
val UserModel.AccountStatus.stringRes: Int
    get() = when (this) {
        UserModel.AccountStatus.Regular -> R.string.account_status_regular_account
        UserModel.AccountStatus.Silver -> R.string.account_status_silver_account
        UserModel.AccountStatus.Gold -> R.string.account_status_gold_account
    }

val UserModel.AccountStatus.iconRes: Int?
    get() = when (this) {
        // Null here means the caller shows no badge. Silver and Gold share the same star icon.
        UserModel.AccountStatus.Regular -> {
            null
        }
        UserModel.AccountStatus.Silver -> {
            R.drawable.nic_premium_star
        }
        UserModel.AccountStatus.Gold -> {
            R.drawable.nic_premium_star
        }
    }
