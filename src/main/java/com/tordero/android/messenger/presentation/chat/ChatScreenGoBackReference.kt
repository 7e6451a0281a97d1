/*
 * Exposes the view model's goBack as a plain no-argument callback for the screen.
 */
package com.tordero.android.messenger.presentation.chat

internal fun ChatScreenGoBackReference(viewModel: Chat2ViewModel): () -> Unit =
    viewModel::goBack
