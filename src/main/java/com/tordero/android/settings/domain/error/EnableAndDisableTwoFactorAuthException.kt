/*
 * Models the failures of enabling or disabling two-factor authentication as a sealed set of
 * exceptions, each tagged with the numeric API status it stands for. A caller sets the status and,
 * if it has one, the raw response body on Builder. build() then maps the status to the matching
 * subclass, reading a timeout from the body for the two code-sent cases.
 */
package com.tordero.android.settings.domain.error

import com.tordero.android.core.domain.extension.createDurationFromFormattedDateTime
import org.json.JSONException
import org.json.JSONObject
import kotlin.time.Duration

/**
 * Subclasses pass no message to Exception, so message is null; apiStatus is what tells them apart.
 */
sealed class EnableAndDisableTwoFactorAuthException(val apiStatus: Int) : Exception() {

  /**
   * timeout is read by Builder from the response's "timeout" field.
   */
  class CodeSent(val timeout: Duration) : EnableAndDisableTwoFactorAuthException(CODE_SENT_EXCEPTION)

  class CodeSentTimeout(val timeout: Duration) :
      EnableAndDisableTwoFactorAuthException(CODE_SENT_TIMEOUT_EXCEPTION)

  class CodeIncorrect : EnableAndDisableTwoFactorAuthException(CODE_INCORRECT_EXCEPTION)

  class PhoneUsedAnotherUser : EnableAndDisableTwoFactorAuthException(PHONE_USED_ANOTHER_USER_EXCEPTION)

  class PhoneIsNotYours : EnableAndDisableTwoFactorAuthException(PHONE_IS_NOT_YOURS_EXCEPTION)

  class NoPhone : EnableAndDisableTwoFactorAuthException(NO_PHONE_EXCEPTION)

  class Builder {

    // -1 marks that no status has been set yet
    private var apiStatus: Int = -1
    /**
     * Stays null unless setResponse is called; only the two timeout cases read it.
     */
    private var response: String? = null

    fun setApiStatus(apiStatus: Int): Builder {
      this.apiStatus = apiStatus
      return this
    }

    fun setResponse(response: String): Builder {
      this.response = response
      return this
    }

    /**
     * Throws JSONException if the body is not a JSON object or has no "timeout" string.
     */
    @Throws(JSONException::class)
    fun build(): Exception {
      return if (apiStatus == CODE_SENT_EXCEPTION && response != null) {
        // checkNotNull is needed because response is a mutable property and cannot be smart-cast.
        val jsonObject = JSONObject(checkNotNull(response))
        val timeoutString = jsonObject.getString("timeout")
        val timeout = createDurationFromFormattedDateTime(timeoutString)
        EnableAndDisableTwoFactorAuthException.CodeSent(timeout)
      } else if (apiStatus == CODE_SENT_TIMEOUT_EXCEPTION && response != null) {
        val jsonObject = JSONObject(checkNotNull(response))
        val timeoutString = jsonObject.getString("timeout")
        val timeout = createDurationFromFormattedDateTime(timeoutString)
        EnableAndDisableTwoFactorAuthException.CodeSentTimeout(timeout)
      } else if(apiStatus == CODE_INCORRECT_EXCEPTION) {
        EnableAndDisableTwoFactorAuthException.CodeIncorrect()
      } else if(apiStatus == CODE_INCORRECT_EXCEPTION2) {
        EnableAndDisableTwoFactorAuthException.CodeIncorrect()
      } else if(apiStatus == PHONE_USED_ANOTHER_USER_EXCEPTION) {
        EnableAndDisableTwoFactorAuthException.PhoneUsedAnotherUser()
      } else if(apiStatus == PHONE_IS_NOT_YOURS_EXCEPTION) {
        EnableAndDisableTwoFactorAuthException.PhoneIsNotYours()
      } else if(apiStatus == NO_PHONE_EXCEPTION) {
        EnableAndDisableTwoFactorAuthException.NoPhone()
      } else {
        IllegalStateException(
            "apiStatus=$apiStatus isn't EnableAndDisableTwoFactorAuthException")
      }
    }
  }

  /**
   * Private, so the status codes stay inside this class.
   */
  private companion object {
    private const val CODE_SENT_EXCEPTION = 303

    private const val CODE_SENT_TIMEOUT_EXCEPTION = 301

    private const val CODE_INCORRECT_EXCEPTION = 307

    private const val CODE_INCORRECT_EXCEPTION2 = 400

    private const val PHONE_USED_ANOTHER_USER_EXCEPTION = 306

    private const val PHONE_IS_NOT_YOURS_EXCEPTION = 305

    private const val NO_PHONE_EXCEPTION = 304
  }
}
