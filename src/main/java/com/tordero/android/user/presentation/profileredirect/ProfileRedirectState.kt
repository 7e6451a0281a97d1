/*
 * Holds the redirect screen's loading flag and optional error for rendering.
 */
package com.tordero.android.user.presentation.profileredirect

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.user.domain.repository.UserRepository

data class ProfileRedirectState(
    val loading: Boolean = false,
    val error: ErrorUiModel? = null,
) {

    val hasError get() = error != null

    fun isUserNotFound(): Boolean {
        // False when error is null; any other throwable also gives false.
        return error?.throwable is UserRepository.Error.UserNotFound
    }
}
