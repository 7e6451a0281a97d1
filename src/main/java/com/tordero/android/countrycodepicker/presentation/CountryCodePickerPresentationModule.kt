/*
 * Registers the picker view model, built from its first injected parameter.
 */
package com.tordero.android.countrycodepicker.presentation

import org.koin.dsl.module

fun countryCodePickerPresentationModule() = module {
    // A factory creates a new view model per request, taking the screen arguments passed through
    // `parametersOf`.
    factory { args -> CountryCodePickerViewModel(args.get(0)) }
}
