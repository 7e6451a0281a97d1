/*
 * Holds the reset-email form's values and derives when sending is allowed.
 */
package com.tordero.android.auth.presentation.reset_password_email_input

import com.tordero.android.core.domain.extension.isValidEmail

data class ResetPasswordEmailInputScreenState(
    val email: String = "",
    val progress: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * Recomputed on each read; false throughout progress.
     */
    val sendButtonEnabled: Boolean
        get() = !progress && email.isValidEmail()
}
