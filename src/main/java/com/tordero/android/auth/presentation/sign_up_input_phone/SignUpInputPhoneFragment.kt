/*
 * Runs the sign-up step where the user types a phone number through an input mask whose pattern
 * comes from the view model. setupView forwards text edits, the keyboard done action, the start
 * icon tap, skip and next to the view model. setupViewModel observes progress, error, pattern and
 * country values and updates the views. The last applied pattern is kept in the saved-state
 * bundle, so a pattern delivered again after recreation does not wipe the typed number.
 */
package com.tordero.android.auth.presentation.sign_up_input_phone

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.clearError
import com.tordero.android.core.presentation.extension.setDoneClickListener
import com.tordero.android.core.presentation.extension.setEnablePersianGreen
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.util.DrawableHelper
import com.tordero.android.core.presentation.util.EmojiHelper
import com.tordero.android.databinding.FragmentSignUpInputPhoneBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SignUpInputPhoneFragment :
    BaseMvvmFragment(R.layout.fragment_sign_up_input_phone) {

    override val viewModel: SignUpInputPhoneViewModel by viewModel()

    // The mask listener is detached when the view binding is destroyed
    private val binding: FragmentSignUpInputPhoneBinding by viewBinding(
        FragmentSignUpInputPhoneBinding::bind,
        onViewDestroyed = { binding ->
            binding.phoneSignUpInputPhoneField.removeTextChangedListener(
                phoneMaskedListener
            )
        },
    )

    /**
     * Kept so the previous mask can be detached before a new one is installed, and again when the
     * view is destroyed.
     */
    private var phoneMaskedListener: MaskedTextChangedListener? = null
    /**
     * Last pattern applied to the field, restored in onCreate; onPhonePatternChange compares
     * against it to decide whether the text must be cleared.
     */
    private var currentPickedPattern: String? = null
    /**
     * Button caption saved while progress hides the text, put back when progress ends.
     */
    private var signUpInputPhoneButtonText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the current value when the bundle has no saved pattern.
        savedInstanceState?.let {
            currentPickedPattern =
                savedInstanceState.getString(PHONE_PATTER_EXTRA_KEY) ?: currentPickedPattern
        }
    }

    override fun setupView(view: View) {
        with(binding) {
            with(phoneSignUpInputPhoneField) {
                // Next is enabled only for non-blank text, and any shown error disappears as soon
                // as the user edits.
                doAfterTextChanged {
                    nextSignUpInputPhoneButton.setEnablePersianGreen(
                        !it.isNullOrBlank()
                    )
                    phoneSignUpInputPhoneContainer.clearError()
                }

                setDoneClickListener {
                    // The keyboard done action taps next only while that button is clickable.
                    if (nextSignUpInputPhoneButton.isClickable) {
                        nextSignUpInputPhoneButton.performClick()
                    }
                }
            }

            phoneSignUpInputPhoneContainer.setStartIconOnClickListener {
                viewModel.onStartIconClicked()
            }

            skipSignUpInputPhoneText.setOnClickListener {
                viewModel.onSkipClicked()
            }

            with(nextSignUpInputPhoneButton) {
                // Sets the initial state here, because the text watcher fires only on later edits.
                setEnablePersianGreen(phoneSignUpInputPhoneField.textStr.isNotBlank())
                setOnClickListener {
                    viewModel.onNextClicked(phoneSignUpInputPhoneField.textStr)
                }
            }
        }
    }

    override fun setupViewModel() {
        with(viewModel) {
            progress.observe(viewLifecycleOwner) { onChangeProgress(it) }
            error.observe(viewLifecycleOwner) { onErrorChange(it) }
            phonePattern.observe(viewLifecycleOwner) { onPhonePatternChange(it) }
            countryIso2UseCase.observe(viewLifecycleOwner) { onUserCountryIso2Change(it) }
        }
    }

    private fun onPhonePatternChange(phonePattern: String) {
        with(binding.phoneSignUpInputPhoneField) {
            clearFocus()
            // Detaches the old mask first so that two masks do not format the same field.
            removeTextChangedListener(phoneMaskedListener)
            // Example: after rotation the restored pattern equals the one delivered again, so the
            // number stays; a different pattern from another country clears text shaped for the
            // old mask.
            if (currentPickedPattern != phonePattern) {
                setText("")
            }
            phoneMaskedListener = MaskedTextChangedListener.installOn(
                this,
                phonePattern,
            )
            currentPickedPattern = phonePattern
            // Focus is dropped before the swap and requested again after the new mask is
            // installed.
            requestFocus()
        }
    }

    private fun onUserCountryIso2Change(iso2: String) {
        binding.phoneSignUpInputPhoneContainer.setStartIconDrawable(
            DrawableHelper.asDrawable(EmojiHelper.getFlagEmoji(iso2))
        )
    }

    /**
     * While progress shows, the caption is stored and the button text is blanked so the spinner
     * stands alone; when it hides, the stored caption returns.
     */
    private fun onChangeProgress(show: Boolean) {
        with(binding) {
            if (show) {
                signUpInputPhoneButtonText = nextSignUpInputPhoneButton.textStr
            }
            nextSignUpInputPhoneButton.text = if (show) null else signUpInputPhoneButtonText
            signUpInputPhoneProgress.isVisible = show
        }
    }

    private fun onErrorChange(error: String) {
        // Stays visible until the next edit clears it through the text watcher.
        binding.phoneSignUpInputPhoneContainer.error = error
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the pattern so that onCreate can restore it after recreation.
        outState.putString(PHONE_PATTER_EXTRA_KEY, currentPickedPattern)
        super.onSaveInstanceState(outState)
    }

    private companion object {

        private const val PHONE_PATTER_EXTRA_KEY = "phone_patter"
    }
}
