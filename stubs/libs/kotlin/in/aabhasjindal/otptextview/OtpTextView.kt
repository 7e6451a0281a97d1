// Stand-in for in.aabhasjindal.otptextview.OtpTextView (OtpView library, not served here): a
// digits-only field of OTP_LENGTH digits that tells its listener of each change and of the complete code.
package `in`.aabhasjindal.otptextview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    var otpListener: OTPListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                otpListener?.onInteractionListener()
                if (s.length == OTP_LENGTH) otpListener?.onOTPComplete(s.toString())
            }
        })
    }

    private companion object {
        /** The app's verification codes have six digits (as its Compose code field). */
        const val OTP_LENGTH = 6
    }
}
