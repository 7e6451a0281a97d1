/*
 * Immutable UI state for code verification, from which the enabled state of the controls is
 * derived.
 */
package com.tordero.android.auth.presentation.verification

import kotlin.time.Duration

data class CodeVerificationScreenState(
  val code: String = "",
  val loading: Boolean = false,
  val resendTimeout: Duration = Duration.INFINITE,
  val codeStatus: VerificationCodeStatus = VerificationCodeStatus.IDLE,
) {

  /**
   * True only after a finite timeout reaches zero; the default INFINITE keeps resending disabled.
   */
  val resendCodeEnabled: Boolean
    get() = !loading && resendTimeout != Duration.INFINITE && resendTimeout <= Duration.ZERO

  val codeInputEnabled: Boolean
    get() = !loading
}
