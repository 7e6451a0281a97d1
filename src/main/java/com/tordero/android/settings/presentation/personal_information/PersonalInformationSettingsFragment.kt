/*
 * Shows and edits the user's personal details: first and last name, about text, relationship and
 * birthday. The view model's user and relationshipField LiveData fill the fields, and the text
 * watchers on the name fields validate input and switch the save button on or off. Birthday is
 * kept only as formatted text in its field: the date picker writes it with
 * DateHelper.formatFullDate and reads it back with DateHelper.fullDateFormat. Save reads every
 * field as trimmed text and hands the values to the view model's onSaveClicked.
 */
package com.tordero.android.settings.presentation.personal_information

import android.view.View
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.clearError
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.databinding.FragmentPersonalInformationSettingsBinding
import com.tordero.android.user.domain.model.UserModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalInformationSettingsFragment :
    BaseMvvmFragment(R.layout.fragment_personal_information_settings) {

    private val binding by viewBinding(FragmentPersonalInformationSettingsBinding::bind)

    // Любой символ, кроме букв, цифр, пробельных символов и дефиса
    private val nameAndLastnamePattern = Regex("[^\\p{L}\\d\\s-]")

    /**
     * Writing the name fields fires the doAfterTextChanged validators from setupView once they are
     * registered, so a blank or invalid loaded name disables save right away.
     */
    private fun onUserDataChanged(user: UserModel) {
        binding.firstNamePersonalInfoSettingsField.setText(user.firstName)
        binding.lastNamePersonalInfoSettingsField.setText(user.lastName)
        binding.aboutPersonalInfoSettingsField.setText(user.about)
        // The relationship label comes from the view model, not from the user object, and the
        // relationshipField observer can later overwrite it.
        binding.relationshipPersonalInfoSettingsField.itemSettingsText.text =
            viewModel.getUserRelationship()

        // A null birthday leaves whatever text the field already holds.
        user.birthday?.let {
            binding.birthdayPersonalInfoSettingsField.setText(
                DateHelper.formatFullDate(it)
            )
        }
    }

    /**
     * Each name watcher calls this only from its valid branch. If the first name is fixed while
     * the last name still shows an error, save stays disabled.
     */
    private fun enableSavePersonalInfo() {
        binding.savePersonalInfoSettingsText.isEnabled =
            binding.firstNamePersonalInfoSettingsFieldContainer.error == null &&
                    binding.lastNamePersonalInfoSettingsFieldContainer.error == null
    }

    private fun openDatePicker(selectedDateString: String) {
        // An empty field opens the picker on today's date in UTC.
        val selectedDay = if (selectedDateString.isBlank()) {
            DateTime.now(DateTimeZone.UTC)
        } else {
            // Parsing in UTC gives the same millis the picker uses for that day. It throws if the
            // text does not match fullDateFormat.
            DateTime.parse(
                selectedDateString,
                DateHelper.fullDateFormat.withZoneUTC()
            )
        }
        // DateValidatorPointBackward.now() blocks every date after the current moment, so future
        // birthdays cannot be picked.
        MaterialDatePicker.Builder
            .datePicker()
            .setTitleText(R.string.personal_info_settings_birthday_picker_header)
            .setNegativeButtonText(R.string.personal_info_settings_birthday_delete)
            .setTheme(R.style.ThemeOverlay_App_MaterialCalendar)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setOpenAt(selectedDay.millis)
                    .setValidator(DateValidatorPointBackward.now())
                    .build()
            )
            .setSelection(selectedDay.millis)
            .build()
            .apply {
                // The selection is read as UTC millis and formatted in UTC. Using the device zone
                // instead could move the shown day back by one in zones behind UTC.
                addOnPositiveButtonClickListener { selection ->
                    val theDate = DateTime(selection, DateTimeZone.UTC)
                    binding.birthdayPersonalInfoSettingsField.setText(
                        DateHelper.formatFullDate(theDate)
                    )
                }
                // The negative button clears the birthday, so an empty string reaches
                // onSaveClicked.
                addOnNegativeButtonClickListener {
                    binding.birthdayPersonalInfoSettingsField.setText(null)
                }
            }.show(childFragmentManager, null)
    }

    override fun setupView(view: View) {
        binding.backPersonalInfoSettingsImage.setOnClickListener { requireNavigationUpProvider().onNavigationUp() }
        binding.savePersonalInfoSettingsText.setOnClickListener {
            // Values are trimmed here, and the watchers use isBlank, so text made only of spaces
            // never counts as a name.
            val firstName = binding.firstNamePersonalInfoSettingsField.textStr.trim()
            val lastName = binding.lastNamePersonalInfoSettingsField.textStr.trim()
            val about = binding.aboutPersonalInfoSettingsField.textStr.trim()
            val birthday = binding.birthdayPersonalInfoSettingsField.textStr.trim()

            viewModel.onSaveClicked(
                firstName = firstName,
                lastName = lastName,
                about = about,
                birthday = birthday,
            )
        }
        binding.firstNamePersonalInfoSettingsField.doAfterTextChanged {
            when {
                // This branch must stay: the pattern allows whitespace, so "   " would otherwise
                // pass as valid.
                it.toString().isBlank() -> {
                    binding.firstNamePersonalInfoSettingsFieldContainer.error =
                        getString(R.string.personal_info_settings_enter_field_error_empty)
                    binding.savePersonalInfoSettingsText.isEnabled = false
                }
                // "Anne-Marie" passes because letters and hyphen are allowed, while "O'Neil" is
                // rejected for its apostrophe.
                nameAndLastnamePattern.containsMatchIn(it.toString()) -> {
                    binding.firstNamePersonalInfoSettingsFieldContainer.error =
                        getString(R.string.personal_info_settings_enter_field_error_invalid_characters)
                    binding.savePersonalInfoSettingsText.isEnabled = false
                }
                else -> {
                    binding.firstNamePersonalInfoSettingsFieldContainer.clearError()
                    enableSavePersonalInfo()
                }
            }
        }
        // Same rules as the first-name watcher, applied to the last-name field and container.
        binding.lastNamePersonalInfoSettingsField.doAfterTextChanged {
            when {
                it.toString().isBlank() -> {
                    binding.lastNamePersonalInfoSettingsFieldContainer.error =
                        getString(R.string.personal_info_settings_enter_field_error_empty)
                    binding.savePersonalInfoSettingsText.isEnabled = false
                }
                nameAndLastnamePattern.containsMatchIn(it.toString()) -> {
                    binding.lastNamePersonalInfoSettingsFieldContainer.error =
                        getString(R.string.personal_info_settings_enter_field_error_invalid_characters)
                    binding.savePersonalInfoSettingsText.isEnabled = false
                }
                else -> {
                    binding.lastNamePersonalInfoSettingsFieldContainer.clearError()
                    enableSavePersonalInfo()
                }
            }
        }
        binding.relationshipPersonalInfoSettingsField.root.setOnClickListener {
            // The chosen option comes back through the relationshipField observer in
            // setupViewModel.
            viewModel.showRelationshipOptions()
        }
        binding.birthdayPersonalInfoSettingsField.setOnClickListener {
            // The shown date is passed so the picker opens on it.
            openDatePicker(binding.birthdayPersonalInfoSettingsField.text.toString())
        }
    }

    override fun setupViewModel() {
        // Observing with viewLifecycleOwner means binding is touched only while the view exists.
        viewModel.user.observe(viewLifecycleOwner) { onUserDataChanged(it) }
        viewModel.relationshipField.observe(viewLifecycleOwner) {
            binding.relationshipPersonalInfoSettingsField.itemSettingsText.text = it
        }
    }

    /**
     * Supplied by Koin and scoped to this fragment.
     */
    override val viewModel: PersonalInformationSettingsViewModel by viewModel()
}
