/*
 * Holds the own-profile screen's UI state as one immutable value; the defaults describe a screen
 * with nothing loaded and no error.
 */
package com.tordero.android.user.presentation.myprofile

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.common.ProfileShortsData

data class MyProfileScreenState(
    val user: UserModel? = null,
    val shorts: ProfileShortsData? = null,
    val loading: Boolean = false,
    val error: ErrorUiModel? = null,
) {
    /**
     * Computed on each read, so it can never disagree with error.
     */
    val hasError: Boolean
        get() = error != null
}
