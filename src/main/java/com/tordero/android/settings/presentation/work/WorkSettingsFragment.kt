/*
 * Edits a user's workplace, company site and personal page, and hands the trimmed text of the
 * three fields to WorkSettingsViewModel. Any edit in any field is reported to the view model
 * through onWorkChange. The view model answers through observed values: the user refills the
 * fields, a flag enables the save button, messages become snackbars and a progress flag fades the
 * progress bar. Tapping save sends the current values, and the back image asks the navigation-up
 * provider to go back.
 */
package com.tordero.android.settings.presentation.work

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.showKeyBoard
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.databinding.FragmentWorkSettingsBinding
import com.tordero.android.user.domain.model.UserModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("EmptyMethod")
class WorkSettingsFragment :
    BaseMvvmFragment(R.layout.fragment_work_settings)
{

    override val viewModel: WorkSettingsViewModel by viewModel()

    /**
     * The binding is bound to the fragment's view, so it is only read from setupView and from
     * observers tied to the view lifecycle.
     */
    private val binding: FragmentWorkSettingsBinding by viewBinding(FragmentWorkSettingsBinding::bind)


    override fun setupView(view: View) {
        binding.backWorkSettingsImage.setOnClickListener {
            requireNavigationUpProvider().onNavigationUp()
        }
        // Trims before sending, so a field holding only spaces reaches the view model as an empty
        // string.
        binding.saveWorkSettingsText.setOnClickListener {
            viewModel.onSaveClickedData(
                binding.editWorkSettingsField.textStr.trim(),
                binding.editCompanySiteWorkSettingsField.textStr.trim(),
                binding.editPersonalPageWorkSettingsField.textStr.trim()
            )
        }


        binding.editWorkSettingsField.showKeyBoard()
        // The three watchers act only after a change; each one re-reports all fields, not only the
        // one that changed.
        binding.editWorkSettingsField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onWorkChange()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editCompanySiteWorkSettingsField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onWorkChange()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editPersonalPageWorkSettingsField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onWorkChange()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun setupViewModel() {
        // Observers use viewLifecycleOwner, so they stop once the view is destroyed and never
        // touch a stale binding.
        viewModel.user.observe(viewLifecycleOwner, ::onUserChange)
        viewModel.enabled.observe(viewLifecycleOwner, ::onEnabledChange)
        viewModel.message.observe(viewLifecycleOwner, ::onMessageChange)
        viewModel.progress.observe(viewLifecycleOwner, ::onProgressChange)
    }

    private fun onMessageChange(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Each setText also fires that field's watcher, so loading a user reports the fields again as
     * each one is filled.
     */
    private fun onUserChange(user: UserModel) {
        binding.editWorkSettingsField.setText(user.workOfPlace)
        binding.editCompanySiteWorkSettingsField.setText(user.websiteCompany)
        binding.editPersonalPageWorkSettingsField.setText(user.personalWebsite)
        onWorkChange()
    }

    private fun onEnabledChange(enabled: Boolean) {
        binding.saveWorkSettingsText.isEnabled = enabled
    }

    /**
     * Sends the trimmed text of all three fields, and the view model replies through the enabled
     * value that drives the save button.
     */
    private fun onWorkChange() {
        viewModel.onWorkChange(
            binding.editWorkSettingsField.textStr.trim(),
            binding.editPersonalPageWorkSettingsField.textStr.trim(),
            binding.editCompanySiteWorkSettingsField.textStr.trim()
        )
    }

    // Fades the progress bar in or out, hiding it once the fade-out ends
    private fun onProgressChange(show: Boolean) {
        val view = binding.progressWorkHorizontal
        // A visible bar counts as shown. The bar becomes GONE only when a fade-out ends.
        val hasAnimationEnd = view.visibility == View.VISIBLE
        // A request that matches the current state, such as show=true while the bar is already
        // visible, does nothing.
        if (show == hasAnimationEnd) {
            return
        }
        // Sets the starting alpha so each fade begins from a known value, for example 0 rising to
        // 1 over 300 ms when showing.
        if (show) {
            view.alpha = 0f
        } else {
            view.alpha = 1f
        }
        // The bar must be visible while fading out too, so the alpha change can be seen.
        view.visibility = View.VISIBLE
        view
            .animate()
            .setDuration(300L)
            .alpha(if (show) 1f else 0f)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // After a fade-out the bar is set to GONE, so it takes no layout space,
                        // and the next show passes the check above.
                        view.visibility = if (show) View.VISIBLE else View.GONE
                    }
                }
            )
    }
}
