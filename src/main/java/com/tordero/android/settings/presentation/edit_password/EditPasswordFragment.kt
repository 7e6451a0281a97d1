/*
 * Drives a change-password screen: three text fields send their current text to the view model on
 * every edit and on save, and four LiveData streams from the view model set field errors, the save
 * button's enabled state, snackbar messages and a progress bar. setupView wires the click and text
 * listeners, and setupViewModel subscribes to the streams through the view lifecycle owner, so
 * updates stop when the view is destroyed. Every call into the view model passes the old, new and
 * repeated new password in that same order.
 */
package com.tordero.android.settings.presentation.edit_password

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.core.widget.doAfterTextChanged

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.clearError
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.showKeyBoard
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.databinding.FragmentEditPasswordBinding
import com.tordero.android.settings.presentation.edit_password.EditPasswordViewModel.Fields

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditPasswordFragment : BaseMvvmFragment(R.layout.fragment_edit_password) {

    private val binding by viewBinding(FragmentEditPasswordBinding::bind)
    override val viewModel by viewModel<EditPasswordViewModel>()

    override fun setupView(view: View) {
        binding.backEditPasswordImage.setOnClickListener { requireNavigationUpProvider().onNavigationUp() }
        // Only the click event is forwarded; the switch's checked state is not passed along.
        binding.twoAuthAgainEditPasswordSwitch.setOnClickListener { viewModel.onTwoFactorClicked() }
        binding.saveGeneralSettingsText.setOnClickListener {
            viewModel.onSaveClicked(
                binding.passwordEditPasswordField.textStr,
                binding.newPasswordEditPasswordField.textStr,
                binding.newPasswordAgainEditPasswordField.textStr,
            )
        }

        binding.passwordEditPasswordField.apply {
            // The keyboard opens only if this field already has focus when the view is set up.
            if (isFocused) showKeyBoard()
            doAfterTextChanged {
                // Only this field's own error is cleared, and then all three values are sent, so
                // the view model can recheck the whole form.
                binding.passwordEditPasswordContainer.clearError()
                viewModel.onPasswordChange(
                    binding.passwordEditPasswordField.textStr,
                    binding.newPasswordEditPasswordField.textStr,
                    binding.newPasswordAgainEditPasswordField.textStr,
                )
            }
        }
        binding.newPasswordEditPasswordField.apply {
            doAfterTextChanged {
                binding.newPasswordEditPasswordContainer.clearError()
                viewModel.onPasswordChange(
                    binding.passwordEditPasswordField.textStr,
                    binding.newPasswordEditPasswordField.textStr,
                    binding.newPasswordAgainEditPasswordField.textStr,
                )
            }
        }
        binding.newPasswordAgainEditPasswordField.apply {
            doAfterTextChanged {
                binding.newPasswordAgainEditPasswordContainer.clearError()
                viewModel.onPasswordChange(
                    binding.passwordEditPasswordField.textStr,
                    binding.newPasswordEditPasswordField.textStr,
                    binding.newPasswordAgainEditPasswordField.textStr,
                )
            }
        }
    }

    override fun setupViewModel() {
        viewModel.apply {
            // The !! means no stream may post null, since a null value would throw here.
            errors.observe(viewLifecycleOwner) { errorsChange(it!!) }
            enabled.observe(viewLifecycleOwner) { onEnabledChange(it!!) }
            message.observe(viewLifecycleOwner) { onMessageChange(it!!) }
            progress.observe(viewLifecycleOwner) { onProgressChange(it!!) }
        }
    }

    /**
     * A field missing from the map gets a null error, which clears it; for example, a map holding
     * only NEW_PASSWORD shows that one error and clears the other two.
     */
    private fun errorsChange(errors: Map<Fields, String>) {
        binding.passwordEditPasswordContainer.setError(errors[Fields.OLD_PASSWORD])
        binding.newPasswordEditPasswordContainer.setError(errors[Fields.NEW_PASSWORD])
        binding.newPasswordAgainEditPasswordContainer.setError(errors[Fields.NEW_PASSWORD_AGAIN])
    }

    private fun onMessageChange(message: String) {
        // requireView is reached only while the view exists, because this runs from an observer
        // tied to the view lifecycle.
        Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    private fun onEnabledChange(enabled: Boolean) {
        binding.saveGeneralSettingsText.isEnabled = enabled
    }

    // Fades the progress bar in or out and hides it once the fade-out ends
    private fun onProgressChange(show: Boolean) {
        binding.progressEditPasswordHorizontal.apply {
            // Animates only when the requested state differs from the current one; show = true
            // while the bar is VISIBLE does nothing.
            if (show != (visibility == View.VISIBLE)) {
                // Starting at the opposite alpha makes the fade run from fully hidden to fully
                // shown, or the reverse.
                alpha = if (show) 0f else 1f
                visibility = View.VISIBLE
                animate()
                    .setDuration(300)
                    .alpha(if (show) 1f else 0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // On fade-out the bar becomes GONE, so it no longer takes layout
                            // space.
                            visibility = if (show) View.VISIBLE else View.GONE
                        }
                    })
            }
        }
    }
}
