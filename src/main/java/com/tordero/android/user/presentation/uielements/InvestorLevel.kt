package com.tordero.android.user.presentation.uielements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordero.android.R

/**
 * Declaration order sets the ordinal values: Emerald is 0 and Purple is 1.
 */
enum class InvestorLevel(
    @StringRes val titleStringResId: Int,
    @DrawableRes val iconResourceId: Int,
) {
    // Emerald is the level of a silver account, Purple of a gold one (see UserModel.investorLevel).
    Emerald(R.string.account_status_silver_account, R.drawable.nic_premium_star),
    Purple(R.string.account_status_gold_account, R.drawable.nic_premium_star)
}
