/*
 * Extends the full-screen Compose host by requiring each subclass to provide a BaseViewModel.
 */
package com.tordero.android.core.presentation.mvvm

/**
 * Compose-хост с привязанной [viewModel].
 */
abstract class BaseComposeFullScreenHostMvvmFragment : BaseComposeFullScreenHostFragment() {
    abstract val viewModel: BaseViewModel
}
