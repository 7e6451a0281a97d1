/*
 * Shows the education settings as an editable list and forwards the user's actions to
 * EducationSettingsViewModel. Each list the view model publishes through content is passed to one
 * delegation adapter. That adapter's delegates send field edits, check toggles and add-field
 * clicks back to the view model. The back icon navigates up and the save text calls onSaveClicked.
 */
package com.tordero.android.settings.presentation.education

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.databinding.FragmentEducationBinding
import com.tordero.android.settings.presentation.education.delegate.addFieldButtonItemDelegate
import com.tordero.android.settings.presentation.education.delegate.categoryItemDelegate
import com.tordero.android.settings.presentation.education.delegate.dividerItemDelegate
import com.tordero.android.settings.presentation.education.delegate.educationDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

class EducationSettingsFragment : BaseMvvmFragment(R.layout.fragment_education) {

    override val viewModel: EducationSettingsViewModel by viewModel()

    /**
     * Detaching the adapter when the view is destroyed drops the list's hold on it, because the
     * adapter lives as long as the fragment.
     */
    private val binding: FragmentEducationBinding by viewBinding(FragmentEducationBinding::bind, onViewDestroyed = {
        it.educationSettingsList.adapter = null
    })

    /**
     * Built once per fragment, so a recreated view is given this same instance again in setupView.
     */
    private val educationSettingsAdapter by lazy {
        BaseListDelegationAdapter(
            categoryItemDelegate(),
            educationDelegate(
                viewModel::onEducationFieldChanged,
                viewModel::onEducationCheckChanged
            ),
            addFieldButtonItemDelegate(viewModel::onAddFieldClicked),
            dividerItemDelegate()
        )
    }

    override fun setupView(view: View) {
        with(binding) {
            backEducationSettingsImage.setOnClickListener {
                requireNavigationUpProvider().onNavigationUp()
            }

            saveEducationSettingsText.setOnClickListener {
                viewModel.onSaveClicked()
            }

            educationSettingsList.adapter = educationSettingsAdapter
        }
    }

    override fun setupViewModel() {
        // Bound to viewLifecycleOwner, so setItems runs only while the view and its list exist.
        viewModel.content.observe(viewLifecycleOwner, ::onEducationSettingsChange)
    }

    private fun onEducationSettingsChange(educationSettingsUiList: List<BaseItemUiModel>) {
        educationSettingsAdapter.setItems(educationSettingsUiList)
    }
}
