/*
 * Registers the messenger's use cases with Koin so callers can get them by injection. Each entry
 * is a factory whose constructor argument is resolved by `get()` from the same Koin graph, so the
 * module that provides those arguments must be loaded alongside this one.
 */
package com.tordero.android.messenger.domain

import com.tordero.android.messenger.domain.usecase.CancelUploadMediaMessageUseCase
import com.tordero.android.messenger.domain.usecase.ClearChatUseCase
import com.tordero.android.messenger.domain.usecase.DeleteChatMessagesUseCase
import com.tordero.android.messenger.domain.usecase.DeleteChatUseCase
import com.tordero.android.messenger.domain.usecase.EditMessageUseCase
import com.tordero.android.messenger.domain.usecase.GetChatLocalMediaViewerAttachmentsUseCase
import com.tordero.android.messenger.domain.usecase.GetChatMessagesUseCase
import com.tordero.android.messenger.domain.usecase.GetChatNewMessagesFlowUseCase
import com.tordero.android.messenger.domain.usecase.GetChatsUpdatesUseCase
import com.tordero.android.messenger.domain.usecase.GetChatsUseCase
import com.tordero.android.messenger.domain.usecase.GetUserContactsUseCase
import com.tordero.android.messenger.domain.usecase.MessengerSocketUseCase
import com.tordero.android.messenger.domain.usecase.ResetChatUnreadMessagesCountUseCase
import com.tordero.android.messenger.domain.usecase.SendMessageUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Builds a new Module on every call, and its definitions take effect only once it is passed to
 * Koin at startup or through module loading.
 */
fun messengerDomainModule(): Module = module {

    // UseCase
    factory { GetChatsUseCase(get()) }
    // Because these are factories and not singles, each injection builds a new instance, so no use
    // case object is shared between callers.
    factory { DeleteChatUseCase(get()) }
    factory { GetChatMessagesUseCase(get()) }
    factory { GetChatLocalMediaViewerAttachmentsUseCase(get()) }
    factory { GetChatNewMessagesFlowUseCase(get()) }
    factory { SendMessageUseCase(get()) }
    factory { MessengerSocketUseCase(get()) }
    factory { DeleteChatMessagesUseCase(get()) }
    factory { EditMessageUseCase(get()) }
    factory { ResetChatUnreadMessagesCountUseCase(get()) }
    factory { CancelUploadMediaMessageUseCase(get()) }
    factory { GetChatsUpdatesUseCase(get()) }
    factory { GetUserContactsUseCase(get()) }
    // A newly added use case needs one more line like these, and its constructor argument type
    // must be resolvable or injecting it fails at runtime.
    factory { ClearChatUseCase(get()) }
}
