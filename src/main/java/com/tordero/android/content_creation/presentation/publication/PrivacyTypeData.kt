/*
 * Maps each publication privacy choice the editor can show to the domain PrivacyState it stands
 * for, plus the title string and icon drawable used to draw it. PrivacyPickerButton reads the two
 * resource ids to label the picker, while the view model's state holds one of these constants as
 * the current choice.
 */
package com.tordero.android.content_creation.presentation.publication

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.feed.domain.model.PrivacyState

/**
 * Each constant is a fixed triple; the resource ids are resolved only when composed, through
 * stringResource and painterResource.
 */
enum class PrivacyTypeData(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
    val privacyState: PrivacyState,
) {
    /**
     * Declaration order sets each constant's ordinal and the order of entries, so any list built
     * from the enum follows this order.
     */
    Public(
        titleResId = R.string.publication_privacy_public_title,
        iconResId = R.drawable.nic_privacy_public,
        privacyState = PrivacyState.PUBLIC
    ),
    Followers(
        titleResId = R.string.publication_privacy_followers_title,
        iconResId = R.drawable.nic_two_persons,
        privacyState = PrivacyState.FOLLOWERS
    ),
    Followings(
        titleResId = R.string.publication_privacy_followings_title,
        iconResId = R.drawable.nic_person,
        privacyState = PrivacyState.FOLLOWINGS
    ),
    ExcludeUsers (
        titleResId = R.string.publication_privacy_exclude_users_title,
        iconResId = R.drawable.nic_person_remove,
        privacyState = PrivacyState.EXCLUDE_USERS
    ),
    IncludeUsers (
        titleResId = R.string.publication_privacy_include_users_title,
        iconResId = R.drawable.nic_person_remove,
        privacyState = PrivacyState.INCLUDE_USERS
    ),
    OnlyMe(
        titleResId = R.string.publication_privacy_only_me_title,
        iconResId = R.drawable.nic_privacy_private,
        privacyState = PrivacyState.ONLY_ME
    ),
    Anonymous(
        titleResId = R.string.publication_privacy_anonymous_title,
        iconResId = R.drawable.nic_privacy_anonymous,
        privacyState = PrivacyState.ANONYMOUS
    );
}
