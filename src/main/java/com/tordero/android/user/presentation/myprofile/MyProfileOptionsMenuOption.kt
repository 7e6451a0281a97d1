/*
 * Lists the entries of the own-profile options menu, pairing each entry with a title string and an
 * icon drawable for its row.
 */
package com.tordero.android.user.presentation.myprofile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordero.android.R

/**
 * Declaration order is the order of values() and entries, so a menu built from them shows the
 * options in this order.
 */
internal enum class MyProfileOptionsMenuOption(
    @StringRes
    val titleRes: Int,
    @DrawableRes
    val iconRes: Int,
) {
    Settings(
        titleRes = R.string.profile_options_menu_settings,
        iconRes = R.drawable.nic_settings,
    ),
    Bookmarks(
        titleRes = R.string.profile_options_menu_bookmark,
        iconRes = R.drawable.nic_bookmark,
    ),
    ChangeCover(
        titleRes = R.string.profile_options_menu_change_cover,
        iconRes = R.drawable.nic_image,
    ),
    CopyProfileLink(
        titleRes = R.string.profile_options_menu_copy_link,
        iconRes = R.drawable.nic_link,
    ),
}
