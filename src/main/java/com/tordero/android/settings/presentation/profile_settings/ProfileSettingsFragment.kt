/*
 * Builds the profile settings screen: it labels three reused settings rows and forwards each tap
 * (back arrow, the rows and the delete button) to the view model, which chooses where to navigate.
 * The fragment keeps no state of its own, since its binding and view model are both resolved
 * lazily through delegates.
 */
package com.tordero.android.settings.presentation.profile_settings

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.databinding.FragmentProfileSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSettingsFragment :
    BaseMvvmFragment(R.layout.fragment_profile_settings) {

    /**
     * Binds to the already inflated layout passed to the base constructor rather than inflating a
     * new one.
     */
    private val binding by viewBinding(FragmentProfileSettingsBinding::bind)

    override val viewModel: ProfileSettingsViewModel by viewModel()

    override fun setupView(view: View) {
        binding.apply {
            backProfileSettingsImage.setOnClickListener {
                viewModel.onBackClicked()
            }
            // All three rows reuse one included layout, so each sets its own label and puts the
            // listener on the include's root, making the whole row tappable.
            personalInformationProfileSettingsInclude.apply {
                itemSettingsText.text =
                    getString(R.string.profile_settings_personal_information)
                root.setOnClickListener {
                    viewModel.onPersonalInformationSettingsClicked()
                }
            }
            educationProfileSettingsInclude.apply {
                itemSettingsText.text =
                    getString(R.string.profile_settings_education)
                root.setOnClickListener {
                    viewModel.onEducationSettingsClicked()
                }
            }
            workProfileSettingsInclude.apply {
                itemSettingsText.text =
                    getString(R.string.profile_settings_work)
                root.setOnClickListener {
                    viewModel.onJobSettingsClicked()
                }
            }
            deleteAccountProfileSettingsButton.setOnClickListener {
                viewModel.onDeleteAccountClicked()
            }
        }
    }

}
