/*
 * Turns the view model's clear-chat confirmation dialog into a no-argument callback.
 */
package com.tordero.android.messenger.presentation.chat

internal fun ChatScreenClearChatReference(viewModel: Chat2ViewModel): () -> Unit =
    viewModel::showClearChatConfirmationDialog
