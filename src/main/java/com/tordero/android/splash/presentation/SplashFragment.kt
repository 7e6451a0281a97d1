/*
 * Hosts the splash screen and gets its SplashViewModel lazily through Koin's fragment viewModel
 * delegate.
 */
package com.tordero.android.splash.presentation

import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BaseMvvmFragment() {

    override val viewModel by viewModel<SplashViewModel>()

}
