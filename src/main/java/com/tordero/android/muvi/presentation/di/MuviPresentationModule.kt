/*
 * Registers Koin factories for both muvi view models; viewModelOf resolves their constructor
 * arguments from Koin.
 */
package com.tordero.android.muvi.presentation.di

import com.tordero.android.muvi.presentation.creation.NewMuviPublishViewModel
import com.tordero.android.muvi.presentation.muvicategory.MuviCategoryPickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun muviPresentationModule() = module {

    viewModelOf(::NewMuviPublishViewModel)

    viewModelOf(::MuviCategoryPickerViewModel)
}
