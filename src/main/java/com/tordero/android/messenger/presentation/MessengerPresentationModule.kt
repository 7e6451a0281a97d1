/*
 * Registers the messenger feature's ViewModels with Koin, which fills each constructor's
 * parameters from definitions in other loaded modules.
 */
package com.tordero.android.messenger.presentation

import com.tordero.android.messenger.presentation.call.WebRtcCallViewModel
import com.tordero.android.messenger.presentation.chat.Chat2ViewModel
import com.tordero.android.messenger.presentation.contacts.NewChatUserPickerViewModel
import com.tordero.android.messenger.presentation.mediaviewer.ChatMediaViewerViewModel
import com.tordero.android.messenger.presentation.messenger.MessengerViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Each call builds a new module, and it must be loaded into Koin before any of these ViewModels is
 * requested.
 */
fun messengerPresentationModule() = module {
    viewModelOf(::MessengerViewModel)
    viewModelOf(::WebRtcCallViewModel)
    viewModelOf(::NewChatUserPickerViewModel)
    viewModelOf(::Chat2ViewModel)
    viewModelOf(::ChatMediaViewerViewModel)
}
