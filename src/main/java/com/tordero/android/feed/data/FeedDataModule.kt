package com.tordero.android.feed.data

import com.tordero.android.core.data.di.getTordeRoRetrofit
import com.tordero.android.feed.data.api.FeedApi
import com.tordero.android.feed.data.mapper.CommentModelMapper
import com.tordero.android.feed.data.mapper.CommentReplyModelMapper
import com.tordero.android.feed.data.mapper.FeedModelMapper
import com.tordero.android.feed.data.mapper.PublicationModelMapper
import com.tordero.android.feed.data.repository.FeedRepositoryImpl
import com.tordero.android.feed.domain.Home2Parser
import com.tordero.android.feed.domain.repository.FeedRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun feedDataModule(): Module = module {
    // One shared proxy of the API's feed, publication, comment and search endpoints.
    single<FeedApi> { getTordeRoRetrofit().create(FeedApi::class.java) }

    // The mappers and the home feed parser hold no state.
    factoryOf(::PublicationModelMapper)
    factoryOf(::FeedModelMapper)
    factoryOf(::CommentModelMapper)
    factoryOf(::CommentReplyModelMapper)
    factoryOf(::Home2Parser)

    // The Gson, WebSocketsManager, LocalAuthRepository and HtmlHelper come from the core and auth
    // modules.
    singleOf(::FeedRepositoryImpl) bind FeedRepository::class
}
