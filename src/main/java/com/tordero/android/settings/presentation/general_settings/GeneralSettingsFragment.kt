/*
 * Shows and edits the user's general settings: username, address, email, country, language and
 * whether the username appears in the profile. setupView wires clicks and text watchers that
 * forward input to the view model. setupViewModel observes its live data and writes the values
 * back into the views. The username is checked on every edit, and the result turns the save button
 * on or off. View model errors appear as a snackbar, and a picked phone pattern string survives
 * recreation through the saved state bundle.
 */
package com.tordero.android.settings.presentation.general_settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.clearError
import com.tordero.android.core.presentation.extension.color
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.hideKeyboard
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.setDoneClickListener
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.util.Language
import com.tordero.android.databinding.FragmentGeneralSettingsBinding
import com.tordero.android.user.domain.model.UserModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GeneralSettingsFragment : BaseMvvmFragment(R.layout.fragment_general_settings) {

    companion object {
        private const val PHONE_PATTERN_EXTRA_KEY = "phone_patter"
        private const val USERNAME_MIN_LENGTH = 5
        private const val USERNAME_MAX_LENGTH = 30
    }

    override val viewModel: GeneralSettingsViewModel by viewModel()
    private val binding: FragmentGeneralSettingsBinding by viewBinding(
        FragmentGeneralSettingsBinding::bind,
        onViewDestroyed = {}
    )

    /**
     * Only restored in onCreate and written out in onSaveInstanceState, so it stays null unless a
     * restored bundle carries a value.
     */
    private var currentPickedPattern: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (null != savedInstanceState) {
            // If the bundle lacks the key, the elvis keeps the current value instead of
            // overwriting it with null.
            currentPickedPattern = savedInstanceState.getString(PHONE_PATTERN_EXTRA_KEY)
                ?: currentPickedPattern
        }
    }

    override fun setupView(view: View) {
        binding.backGeneralSettingsImage.setOnClickListener {
            requireNavigationUpProvider().onNavigationUp()
        }

        binding.saveGeneralSettingsText.setOnClickListener {
            val username = binding.usernameGeneralSettingsField.textStr

            // The username is sent as typed while the address is trimmed; the current checkbox
            // state goes with them.
            viewModel.onSaveClicked(
                username = username,
                address = binding.addressGeneralSettingsField.textStr.trim(),
                showUsernameInProfile = binding.displayUsernameGeneralSettingsCheck.isChecked
            )
        }

        // This runs on every edit, including the setText in onUserDataChanged, so prefilled names
        // are validated too.
        binding.usernameGeneralSettingsField.addTextChangedListener(
            afterTextChanged = { editable ->
                validateUsername(editable.toString())
            }
        )

        binding.displayUsernameGeneralSettingsContainer.setOnClickListener {
            // Tapping anywhere on the row flips the checkbox. Changing isChecked also fires the
            // listener set below, so the view model is told the new value from both places.
            val checked = binding.displayUsernameGeneralSettingsCheck.isChecked
            binding.displayUsernameGeneralSettingsCheck.isChecked = !checked

            viewModel.onShowUsernameInProfile(!checked)
        }

        binding.displayUsernameGeneralSettingsCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onShowUsernameInProfile(isChecked)
        }

        binding.emailGeneralSettingsField.doAfterTextChanged {
            // Any edit to the email, including programmatic ones, reveals the send-code button.
            binding.sendCodeEmailGeneralSettingsText.isVisible = true
        }

        binding.emailGeneralSettingsField.setDoneClickListener {
            // The keyboard's done action reuses the send-code click handler, so both paths send
            // the same field text.
            binding.sendCodeEmailGeneralSettingsText.performClick()
        }

        binding.sendCodeEmailGeneralSettingsText.setOnClickListener {
            viewModel.onSendEmailCodeClicked(
                email = binding.emailGeneralSettingsField.textStr
            )
        }

        binding.countryGeneralSettingsField.root.setOnClickListener {
            viewModel.onCountryClicked()
        }

        binding.languageGeneralSettingsField.root.setOnClickListener {
            viewModel.showLanguageSelection()
        }
    }

    override fun setupViewModel() {
        viewModel.apply {
            user.observe(viewLifecycleOwner) { onUserDataChanged(it) }
            error.observe(viewLifecycleOwner) { showError(it) }
            country.observe(viewLifecycleOwner) { onCountryChange(it) }
            language.observe(viewLifecycleOwner) { onLanguageChange(it) }
            showUsernameInProfile.observe(viewLifecycleOwner) { onShowUsernameInProfileChange(it) }
        }
    }

    private fun onShowUsernameInProfileChange(isChecked: Boolean) {
        binding.displayUsernameGeneralSettingsCheck.isChecked = isChecked
    }

    private fun onCountryChange(country: String) {
        binding.countryGeneralSettingsField.itemSettingsText.text = country
    }

    private fun onLanguageChange(language: Language) {
        // The view model maps the language to the text shown in the row.
        val text = viewModel.getStringResForLanguage(language)

        binding.languageGeneralSettingsField.itemSettingsText.setText(text)
    }

    private fun onUserDataChanged(user: UserModel) {
        binding.apply {
            // Each field is filled only while blank, so re-emitted user data does not overwrite
            // what the user has typed.
            usernameGeneralSettingsField.takeIf { it.text.isNullOrBlank() }
                ?.setText(user.username, TextView.BufferType.EDITABLE)

            emailGeneralSettingsField.takeIf { it.text.isNullOrBlank() }
                ?.setText(user.email, TextView.BufferType.EDITABLE)

            addressGeneralSettingsField.takeIf { it.text.isNullOrBlank() }
                ?.setText(user.address, TextView.BufferType.EDITABLE)

            // This must come after the setText calls, because they trigger the email watcher that
            // shows the button.
            sendCodeEmailGeneralSettingsText.isVisible = false
        }
    }

    private fun enableSaveGeneralSettings() {
        // Save is enabled only when the username container has no error.
        binding.saveGeneralSettingsText.isEnabled =
            binding.usernameGeneralSettingsFieldContainer.error == null
    }

    /**
     * Rules are checked in order: empty, pattern, minimum length, then maximum length. The pattern
     * allows letters and digits with at most one '.', '_' or '-' between them. "john.doe" passes,
     * while "a..b", "john_" and "a.b.c" fail. "ab" passes the pattern but fails the 5-character
     * minimum, and 31 letters fail the 30-character maximum.
     */
    private fun validateUsername(
        username: String,
        usernamePattern: Regex = Regex("^[a-zA-Z0-9]+([._-]?[a-zA-Z0-9]+)?$")
    ) {
        when {
            username.isEmpty() -> {
                binding.usernameGeneralSettingsFieldContainer.error =
                    getString(R.string.general_settings_error_empty)

                binding.saveGeneralSettingsText.isEnabled = false
            }
            usernamePattern.matches(username).not() -> {
                binding.usernameGeneralSettingsFieldContainer.error =
                    getString(R.string.general_settings_error_username_invalid_characters)

                binding.saveGeneralSettingsText.isEnabled = false
            }
            username.length < USERNAME_MIN_LENGTH -> {
                binding.usernameGeneralSettingsFieldContainer.error =
                    getString(R.string.general_settings_error_username_min_length)

                binding.saveGeneralSettingsText.isEnabled = false
            }
            username.length > USERNAME_MAX_LENGTH -> {
                binding.usernameGeneralSettingsFieldContainer.error =
                    getString(R.string.general_settings_error_username_max_length)

                binding.saveGeneralSettingsText.isEnabled = false
            }
            else -> {
                // Only a name that passes every check clears the error and re-enables save.
                binding.usernameGeneralSettingsFieldContainer.clearError()

                enableSaveGeneralSettings()
            }
        }
    }

    private fun showError(errorMessage: String) {
        // The keyboard is hidden first so it does not cover the snackbar.
        hideKeyboard()

        Snackbar.make(requireView(), errorMessage, Snackbar.LENGTH_SHORT)
            .apply {
                // Tinted with the error background colour to set it apart from ordinary messages.
                setBackgroundTint(ctx.color(R.color.snackbar_error_bg))
            }
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The pattern is written even when null, and before super stores the rest of the state.
        outState.putString(PHONE_PATTERN_EXTRA_KEY, currentPickedPattern)

        super.onSaveInstanceState(outState)
    }
}
