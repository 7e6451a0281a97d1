/*
 * Registers the messenger data layer in one Koin module, with each constructor argument resolved
 * by type through get(). All entries except the chat mediator are singletons, so every consumer
 * shares one instance, created lazily on first request.
 */
package com.tordero.android.messenger.data

import androidx.room.Room
import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.messenger.data.api.MessengerApi
import com.tordero.android.messenger.data.db.ChatMessagesRemoteMediator
import com.tordero.android.messenger.data.db.MessengerDb
import com.tordero.android.messenger.data.db.model.MessageTypeConverters
import com.tordero.android.messenger.data.helper.OutboundChatMessageHelper
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.repository.MessengerRepositoryImpl
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.telecom.AndroidTelecomManager
import com.tordero.android.messenger.domain.repository.MessengerRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun messengerDataModule(): Module {
    return module {
        // The API is built once from the shared Retrofit instance.
        single<MessengerApi> { getTordeRoRetrofit().create(MessengerApi::class.java) }
        single {
            // The converter comes from the Koin registration below, and
            // fallbackToDestructiveMigration recreates "ulm_db" and loses stored messages whenever
            // no migration path exists.
            Room.databaseBuilder(
                get(),
                MessengerDb::class.java, "ulm_db"
            ).addTypeConverter(get<MessageTypeConverters>())
                .fallbackToDestructiveMigration().build()
        }

        single {
            // Eight dependencies are matched by type, and any missing definition fails only when
            // the repository is first resolved.
            MessengerRepositoryImpl(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        } bind MessengerRepository::class
        single {
            OutboundChatMessageHelper(get(), get())
        }
        single { MessageTypeConverters(get()) }

        single {
            WebRtcCallManagerV2(get(), get(), get(), get(), get())
        }

        single { AndroidTelecomManager(get()) }

        // As a factory, this builds a new mediator on every request, so each chat gets its own
        // chatId and ChatType.
        factory {
            ChatMessagesRemoteMediator(
                chatId = get(),
                chatType = get<ChatType>(),
                messengerRepository = get()
            )
        }
    }
}
