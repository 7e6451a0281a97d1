/*
 * Adapts the OTP view's two-method listener to a single lambda, which gets the entered code once
 * input completes.
 */
package com.tordero.android.core.presentation.extension

import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView

fun OtpTextView.setOtpCompleteListener(action: (String) -> Unit) {
    otpListener = object : OTPListener {
        override fun onOTPComplete(otp: String) {
            action(otp)
        }

        override fun onInteractionListener() = Unit
    }
}
