/*
 * Koin module that builds SplashViewModel, injecting its navigator and login use case through the
 * constructor.
 */
package com.tordero.android.splash.presentation

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun splashViewModelModule() = module {
    viewModelOf(::SplashViewModel)
}
