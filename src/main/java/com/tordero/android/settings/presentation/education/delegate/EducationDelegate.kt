/*
 * Builds a list adapter delegate for one editable education row with a study-name field and a
 * completion checkbox. Listeners are attached once per view holder and report changes through the
 * optional callbacks, paired with whatever item is bound at that moment; bind then pushes the
 * item's category hint, name and completed flag into the views.
 */
package com.tordero.android.settings.presentation.education.delegate

import android.text.Editable
import android.text.TextWatcher
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiFieldEditEducationBinding

@Suppress("ClickableViewAccessibility")
fun educationDelegate(
    onEducationFieldChanged: ((Pair<EducationItemUiModel, String>) -> Unit)? = null,
    onEducationCheckChanged: ((Pair<EducationItemUiModel, Boolean>) -> Unit)? = null,
) = adapterDelegateViewBinding<EducationItemUiModel, BaseItemUiModel, UiFieldEditEducationBinding>({ layoutInflater, root ->
    UiFieldEditEducationBinding.inflate(layoutInflater, root, false)
}) {
    binding.editEducationSettingsField.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Comparing with the bound name keeps the setText call in bind from being reported:
            // when bind writes "Oxford" for a model already holding "Oxford", no callback fires,
            // so only edits that differ from the model reach the caller.
            if (item.model.nameStudy != binding.editEducationSettingsField.text.toString())
                onEducationFieldChanged?.invoke(
                    Pair(
                        item,
                        binding.editEducationSettingsField.text.toString()
                    )
                )
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })

    // Setting isChecked in bind also triggers this listener when the state flips, and it then
    // reports the model's own completed value.
    binding.completedEducationSettingsCheckbox.setOnCheckedChangeListener { _, isChecked ->
        onEducationCheckChanged?.invoke(Pair(item, isChecked))
    }

    bind {
        val model = item.model
        binding.editEducationSettingsField.hint = when (item.category) {
            EducationItemUiModel.Category.SCHOOL -> getString(R.string.education_settings_school_hint)
            EducationItemUiModel.Category.COLLEGE -> getString(R.string.education_settings_college_hint)
            EducationItemUiModel.Category.UNIVERSITY -> getString(R.string.education_settings_higher_school_hint)
        }
        // Writing only on a mismatch leaves the field and cursor alone when a rebind carries the
        // text the user just typed.
        if (binding.editEducationSettingsField.textStr != model.nameStudy)
            binding.editEducationSettingsField.setText(model.nameStudy)
        binding.editEducationSettingsField.setSelection(binding.editEducationSettingsField.length())

        binding.completedEducationSettingsCheckbox.isChecked = model.completed
    }
}
