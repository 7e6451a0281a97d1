/*
 * Lets the user type a report and send it. The navigator's screen arguments are passed to the view
 * model when it is created, the button sends the field's text, and the view model's progress flag
 * shows or hides the progress indicator.
 */
package com.tordero.android.other.presentation.input_report

import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.databinding.FragmentInputReportBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import me.aartikov.alligator.ScreenResolver

class InputReportFragment :
    BaseMvvmFragment(R.layout.fragment_input_report) {

    /**
     * The parameters lambda runs when the view model is first created, which also forces `args` to
     * resolve at that moment.
     */
    override val viewModel: InputReportViewModel by viewModel {
        parametersOf(args)
    }
    private val binding by viewBinding(FragmentInputReportBinding::bind)

    private val screenResolver: ScreenResolver by inject()
    private val args: Screens.InputReport by lazy {
        // An unchecked cast, so this throws ClassCastException if the screen resolved for this
        // fragment is not `Screens.InputReport`.
        screenResolver.getScreen(this) as Screens.InputReport
    }

    override fun setupView(view: View) {
        binding.sendInputReportButton.setOnClickListener {
            viewModel.onSendClicked(binding.inputReportField.textStr)
        }
    }

    override fun setupViewModel() {
        // Tied to `viewLifecycleOwner`, so updates stop once the view is destroyed and `binding`
        // is not touched afterwards.
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progressInputReportProgress.isVisible = it
        }
    }
}
