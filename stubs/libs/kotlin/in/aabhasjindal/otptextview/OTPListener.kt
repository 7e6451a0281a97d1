// Stand-in for in.aabhasjindal.otptextview.OTPListener (OtpView library, not served here).
package `in`.aabhasjindal.otptextview

interface OTPListener {

    /** Every change of the typed code. */
    fun onInteractionListener()

    /** All digits typed. */
    fun onOTPComplete(otp: String)
}
