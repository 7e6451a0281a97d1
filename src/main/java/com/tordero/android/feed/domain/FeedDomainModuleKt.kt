package com.tordero.android.feed.domain

import com.tordero.android.content_creation.domain.usecase.GetAllUsersPublicationPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetUsersPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.AddViewOnVideoUseCase
import com.tordero.android.feed.domain.usecase.ClearAllRecentSearchesUseCase
import com.tordero.android.feed.domain.usecase.DeleteSearchFromRecentUseCase
import com.tordero.android.feed.domain.usecase.GetHomeFeedUseCase
import com.tordero.android.feed.domain.usecase.GetNewsFeedUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetRecentSearchesUseCase
import com.tordero.android.feed.domain.usecase.GetUserProfileFeedUseCase
import com.tordero.android.feed.domain.usecase.GetVideoRecommendationUseCase
import com.tordero.android.feed.domain.usecase.MarkPublicationAsSeenUseCase
import com.tordero.android.feed.domain.usecase.SearchUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Every use case is a factory, so Koin builds a new instance on each injection and no state is
 * shared between callers. Constructor arguments are resolved from the loaded modules, and one that
 * no loaded module provides fails only when the use case is first resolved.
 */
fun feedDomainModule(): Module = module {
    factoryOf(::GetNewsFeedUseCase)

    factoryOf(::GetUserProfileFeedUseCase)

    factoryOf(::UpdatePublicationPrivacyUseCase)

    factoryOf(::MarkPublicationAsSeenUseCase)

    factoryOf(::AddUsersToPublicationPrivacyUseCase)

    // These two come from content_creation.domain but are bound here, so this module must be
    // loaded wherever they are injected.
    factoryOf(::GetUsersPublicationPrivacyUseCase)

    factoryOf(::GetAllUsersPublicationPrivacyUseCase)

    factoryOf(::GetHomeFeedUseCase)

    factoryOf(::GetVideoRecommendationUseCase)

    factoryOf(::SearchUseCase)

    factoryOf(::GetRecentSearchesUseCase)

    factoryOf(::DeleteSearchFromRecentUseCase)

    factoryOf(::ClearAllRecentSearchesUseCase)

    factoryOf(::AddViewOnVideoUseCase)

    factoryOf(::GetPublicationByIdUseCase)

    factoryOf(::GetPublicationCommentsUseCase)
}
