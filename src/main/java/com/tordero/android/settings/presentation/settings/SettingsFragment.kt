/*
 * Builds the settings screen from a fragment layout of repeated row includes. Each include shares
 * one row layout: a label, an action image and a clickable root. setupView gives each row its
 * label and a click listener that forwards to one SettingsViewModel handler. The fragment keeps no
 * state of its own, so any response to a click lives in the view model. Only the exit row is
 * restyled after its label is set.
 */
package com.tordero.android.settings.presentation.settings

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.color
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.databinding.FragmentSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseMvvmFragment(R.layout.fragment_settings) {

    /**
     * Overrides the base class's viewModel property, so the base and this fragment share one
     * Koin-provided SettingsViewModel, resolved lazily on first access.
     */
    override val viewModel by viewModel<SettingsViewModel>()
    /**
     * Binds FragmentSettingsBinding to the fragment's view on first read, so it must not be read
     * before that view exists.
     */
    private val binding by viewBinding(FragmentSettingsBinding::bind)

    /**
     * Every block follows the same order: set the label text, then attach a root click listener
     * that calls exactly one view-model method.
     */
    override fun setupView(view: View) {
        with(binding) {
            closeSettingsImage.setOnClickListener { viewModel.onCloseClicked() }

            generalSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_general)
                root.setOnClickListener { viewModel.onGeneralSettingsClicked() }
            }

            profileSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_profile)
                root.setOnClickListener { viewModel.onProfileSettingsClicked() }
            }

            privacySettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_privacy)
                root.setOnClickListener { viewModel.onPrivacySettingsClicked() }
            }

            passwordSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_password)
                root.setOnClickListener { viewModel.onPasswordSettingsClicked() }
            }

            sessionsManagerSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_sessions_manager)
                root.setOnClickListener { viewModel.onSessionManagementSettingsClicked() }
            }

            blacklistSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_blacklist)
                root.setOnClickListener { viewModel.onBlacklistSettingsClicked() }
            }

            // The label comes from a general_settings string, but the click goes to
            // onDisplaySettingsClicked, so changing the label leaves the handler unchanged.
            themeSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.general_settings_theme)
                root.setOnClickListener { viewModel.onDisplaySettingsClicked() }
            }

            reportProblemSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_report_a_problem)
                root.setOnClickListener { viewModel.onProblemReportSettingsClicked() }
            }

            aboutUsSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_about_us)
                root.setOnClickListener { viewModel.onAboutUsSettingsClicked() }
            }

            policySettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_policy)
                root.setOnClickListener { viewModel.onPolicySettingsClicked() }
            }

            termsSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_terms)
                root.setOnClickListener { viewModel.onTermsSettingsClicked() }
            }

            // This is the only row that replaces the shared layout's text colour, icon and icon
            // tint, so the other rows keep the layout's defaults.
            exitSettingsInclude.apply {
                subcategorySettingsText.text = getString(R.string.settings_exit)
                subcategorySettingsText.setTextColor(ctx.color(R.color.text_system))
                actionSettingsImage.setImageResource(R.drawable.ic_exit)
                actionSettingsImage.setColorFilter(ctx.color(R.color.ic_image_sys))
                root.setOnClickListener { viewModel.onExitSettingsClicked() }
            }
        }
    }
}
