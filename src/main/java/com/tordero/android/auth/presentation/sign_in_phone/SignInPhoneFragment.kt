/*
 * Drives the phone sign-in screen by forwarding user actions to the view model and rendering the
 * error, progress, phone pattern and country code that it publishes. Each new phone pattern
 * replaces the input mask on the phone field. The last installed pattern is kept in a field and
 * saved across recreation, so that receiving the same pattern again keeps the typed number instead
 * of clearing it. The binding's teardown removes the mask listener from the field.
 */
package com.tordero.android.auth.presentation.sign_in_phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.clearError
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.setDoneClickListener
import com.tordero.android.core.presentation.extension.setEnablePersianGreen
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.util.DrawableHelper
import com.tordero.android.core.presentation.util.EmojiHelper
import com.tordero.android.databinding.FragmentSignInPhoneBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInPhoneFragment : BaseMvvmFragment(R.layout.fragment_sign_in_phone) {

    override val viewModel by viewModel<SignInPhoneViewModel>()

    /**
     * The second lambda runs when the binding is cleared and detaches the mask listener from the
     * field.
     */
    private val binding by viewBinding(
        { fragment: SignInPhoneFragment -> FragmentSignInPhoneBinding.bind(fragment.requireView()) },
        { binding: FragmentSignInPhoneBinding ->
            binding.phoneSignInPhoneField.removeTextChangedListener(phoneMaskedListener)
        }
    )

    private var phoneMaskedListener: MaskedTextChangedListener? = null

    /**
     * The last pattern installed on the field, compared with each incoming pattern to decide
     * whether the typed text must be cleared.
     */
    private var currentPickedPattern: String? = null

    private var signInPhoneButtonText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state the in-memory value is kept rather than reset to null.
        currentPickedPattern = savedInstanceState
            ?.getString(PHONE_PATTER_EXTRA_KEY) ?: currentPickedPattern
    }

    override fun setupView(view: View) {
        with(binding) {
            phoneSignInPhoneField.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Fires on every change, including the mask's own reformatting: the button
                        // is enabled only for non-blank text, and any edit clears the shown error.
                        signInPhoneButton.setEnablePersianGreen(!s.isNullOrBlank())
                        phoneSignInPhoneContainer.clearError()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                // The keyboard's Done action goes through the same path as tapping the button, but
                // only while the button is clickable.
                setDoneClickListener { signInPhoneButton.takeIf { it.isClickable }?.performClick() }
            }
            phoneSignInPhoneContainer.setStartIconOnClickListener {
                viewModel.onChangeCodeCountryClicked()
            }
            signInPhoneButton.setOnClickListener {
                // Sends the field's current text, mask formatting included.
                viewModel.onSignInClicked(phoneSignInPhoneField.textStr)
            }

            signInEmailSingInPhoneText.setOnClickListener {
                viewModel.onSignInEmailClicked()
            }
        }
    }

    override fun setupViewModel() {
        with(viewModel) {
            error.observe(viewLifecycleOwner, ::onErrorChange)
            progress.observe(viewLifecycleOwner, ::onProgressChange)
            phonePattern.observe(viewLifecycleOwner, ::onPhonePatternChange)
            countryIso2.observe(viewLifecycleOwner, ::onCountryIso2Change)
        }
    }

    private fun onPhonePatternChange(phonePattern: String) {
        binding.phoneSignInPhoneField.apply {
            clearFocus()
            // The old mask is removed before a new one is installed so that two masks never both
            // rewrite the text.
            removeTextChangedListener(phoneMaskedListener)
            // Clears the text only on a real pattern change. After recreation, the restored
            // pattern equals the re-delivered one, so the restored number survives.
            if (currentPickedPattern != phonePattern) {
                setText("")
            }
            // The returned listener is stored so the next pattern change and the binding teardown
            // can remove it.
            phoneMaskedListener = MaskedTextChangedListener.installOn(this, phonePattern)
            currentPickedPattern = phonePattern
            requestFocus()
        }
    }

    private fun onCountryIso2Change(iso2: String) {
        // The flag emoji for the ISO2 code becomes the start icon; tapping that icon asks the view
        // model to change the country.
        binding.phoneSignInPhoneContainer.startIconDrawable =
            DrawableHelper.asDrawable(EmojiHelper.getFlagEmoji(iso2))
    }

    private fun onProgressChange(show: Boolean) {
        binding.apply {
            if (show) {
                // The label is saved before it is cleared so it can be restored when progress
                // ends. If progress ends without having started, the current label is kept.
                signInPhoneButtonText = signInPhoneButton.textStr
                signInPhoneButton.text = null
            } else if (signInPhoneButtonText.isNotEmpty()) {
                signInPhoneButton.text = signInPhoneButtonText
            }
            // The spinner is visible exactly while progress is shown.
            signInPhoneProgress.isVisible = show
        }
    }

    private fun onErrorChange(error: String) {
        binding.apply {
            // Stays visible until the next edit of the phone field clears it.
            phoneSignInPhoneContainer.error = error
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the pattern is in the bundle that onCreate reads; it is null if
        // no pattern has arrived yet.
        outState.putString(PHONE_PATTER_EXTRA_KEY, currentPickedPattern)
        super.onSaveInstanceState(outState)
    }

    private companion object {
        private const val PHONE_PATTER_EXTRA_KEY = "phone_patter"
    }

}
