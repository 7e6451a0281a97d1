/*
 * Registers Koin view model definitions. ReportSubmittedViewModel is built by constructor
 * reference, with its dependencies resolved from Koin. Each of the other four takes the first
 * parameter the caller supplies, so resolving one without any parameters fails.
 */
package com.tordero.android.other.presentation

import com.tordero.android.other.presentation.action_confirmation.ActionConfirmationViewModel
import com.tordero.android.other.presentation.confirm_dialog.ConfirmActionViewModel
import com.tordero.android.other.presentation.input_report.InputReportViewModel
import com.tordero.android.other.presentation.option_picker.OptionPickerViewModel
import com.tordero.android.other.presentation.reports.ReportSubmittedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun otherPresentationModule() = module {
    viewModelOf(::ReportSubmittedViewModel)

    // The type of parameters[0] is inferred from the constructor's argument type.
    viewModel { parameters ->
        OptionPickerViewModel(parameters[0])
    }
    viewModel { parameters ->
        InputReportViewModel(parameters[0])
    }
    viewModel { parameters ->
        ConfirmActionViewModel(parameters[0])
    }
    viewModel { parameters ->
        ActionConfirmationViewModel(parameters[0])
    }
}
