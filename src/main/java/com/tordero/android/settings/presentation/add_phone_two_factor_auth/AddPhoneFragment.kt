/*
 * Shows a phone-entry screen for adding a phone number, where input is masked by a pattern from
 * the view model and the field's start icon shows a country flag. setupView forwards field and
 * button events to the view model, and setupViewModel observes error, pattern and country code to
 * update the field. The last applied pattern is saved in instance state so that re-applying the
 * same pattern after recreation keeps the typed text.
 */
package com.tordero.android.settings.presentation.add_phone_two_factor_auth

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.button.MaterialButton
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.clearError
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.setDoneClickListener
import com.tordero.android.core.presentation.extension.setEnablePersianGreen
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.DrawableHelper
import com.tordero.android.core.presentation.util.EmojiHelper
import com.tordero.android.databinding.FragmentAddPhoneBinding
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Add phone fragment.
 *
 */
class AddPhoneFragment :
    BaseMvvmFragment(
        layoutResId = R.layout.fragment_add_phone,
    ) {

    companion object {
        private const val PHONE_PATTER_EXTRA_KEY = "phone_patter"
    }

    /**
     * The view model is built with the screen arguments, so args is first resolved from navigation
     * here.
     */
    override val viewModel: AddPhoneViewModel by viewModel {
        parametersOf(args)
    }

    /**
     * On view destruction the mask listener is detached from the field so it does not outlive the
     * binding.
     */
    private val binding by viewBinding(
        FragmentAddPhoneBinding::bind,
        onViewDestroyed = { binding ->
            binding.phoneAddPhoneField.removeTextChangedListener(phoneMaskedListener)
        },
    )

    private var phoneMaskedListener: MaskedTextChangedListener? = null

    private var currentPickedPattern: String? = null

    private val screenResolver: ScreenResolver by KoinJavaComponent.inject(ScreenResolver::class.java)

    private val args: Screens.AddPhone by lazy {
        screenResolver.getScreen<Screens.AddPhone>(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the current value when there is no saved state or no saved pattern.
        currentPickedPattern = savedInstanceState?.getString(PHONE_PATTER_EXTRA_KEY) ?: currentPickedPattern
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PHONE_PATTER_EXTRA_KEY, currentPickedPattern)
    }

    override fun setupView(view: View): Unit = with(binding) {
        phoneAddPhoneContainer.setStartIconOnClickListener { viewModel.onChangeCodeCountryClicked() }

        phoneAddPhoneField.apply {
            doAfterTextChanged {
                // The button is enabled only while the text is non-blank, and every edit clears a
                // shown error.
                addPhoneButton.setEnablePersianGreen(!it.isNullOrBlank())
                phoneAddPhoneContainer.clearError()
            }
            // The keyboard Done action presses the button only when it is clickable.
            setDoneClickListener { addPhoneButton.takeIf(MaterialButton::isClickable)?.performClick() }
        }

        addPhoneButton.setOnClickListener { viewModel.onAddPhoneClicked(phoneAddPhoneField.textStr) }
    }

    override fun setupViewModel() {
        viewModel.apply {
            error.observe(viewLifecycleOwner) { onErrorChange(it) }
            phonePattern.observe(viewLifecycleOwner) { onPhonePatternChange(it) }
            countryIso2.observe(viewLifecycleOwner) { onCountryIso2Change(it) }
        }
    }

    private fun onCountryIso2Change(iso2: String) {
        binding.phoneAddPhoneContainer.setStartIconDrawable(
            DrawableHelper.asDrawable(EmojiHelper.getFlagEmoji(iso2)),
        )
    }

    private fun onPhonePatternChange(phonePattern: String) {
        with(binding.phoneAddPhoneField) {
            clearFocus()
            // The old mask is removed first, so two masks never format the field at once and
            // clearing the text does not go through the old mask.
            removeTextChangedListener(phoneMaskedListener)
            // Text is cleared only when the pattern really changes; after restoring state the same
            // pattern arrives again and the typed number stays.
            if (currentPickedPattern != phonePattern) {
                setText("")
            }
            phoneMaskedListener = MaskedTextChangedListener.installOn(this, phonePattern)
            currentPickedPattern = phonePattern
            requestFocus()
        }
    }

    private fun onErrorChange(error: String) {
        binding.phoneAddPhoneContainer.error = error
    }
}
