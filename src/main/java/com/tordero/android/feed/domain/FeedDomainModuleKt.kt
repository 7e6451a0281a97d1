/*
 * Registers the feed feature's domain use cases with Koin so that view models and other consumers
 * can obtain them by type. Each entry is a factory built from a constructor reference. Whenever a
 * use case is requested, Koin creates a new instance and fills each constructor parameter by
 * resolving it from the graph. Nothing here holds state or calls other code. The returned module
 * only takes effect once it is loaded into a Koin application alongside modules that supply the
 * use cases' own dependencies.
 */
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
import com.tordero.android.feed.domain.usecase.CreatePublicationCommentUseCase
import com.tordero.android.feed.domain.usecase.DeleteCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.DeleteCommentUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.EditCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.EditCommentUseCase
import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetCommentByIdUseCase
import com.tordero.android.feed.domain.usecase.GetCommentRepliesUseCase
import com.tordero.android.feed.domain.usecase.GetFavoritesUseCase
import com.tordero.android.feed.domain.usecase.GetShortVideoCommentsUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.SendCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentPinStateUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentReactionUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentReplyReactionUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePinStatePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Builds a new Module on every call, so calling it twice gives two separate modules with the same
 * definitions. The order of entries inside does not affect resolution, because Koin looks
 * definitions up by type only when they are requested.
 */
fun feedDomainModule(): Module = module {
    // With factoryOf no instance is shared: two injections of GetNewsFeedUseCase receive different
    // objects. Any state a use case keeps therefore lives only as long as the object holding it.
    factoryOf(::GetNewsFeedUseCase)

    factoryOf(::GetUserProfileFeedUseCase)

    factoryOf(::UpdatePublicationPrivacyUseCase)

    factoryOf(::MarkPublicationAsSeenUseCase)

    factoryOf(::AddUsersToPublicationPrivacyUseCase)

    // These two privacy lookups come from the content_creation domain package but are registered
    // here. A consumer in either feature resolves them through this module once it is loaded.
    factoryOf(::GetUsersPublicationPrivacyUseCase)

    factoryOf(::GetAllUsersPublicationPrivacyUseCase)

    factoryOf(::GetHomeFeedUseCase)

    factoryOf(::GetVideoRecommendationUseCase)

    // If any constructor dependency of the search or recent-search use cases is not registered,
    // the error appears only when that use case is first resolved, not when this module is built.
    factoryOf(::SearchUseCase)

    factoryOf(::GetRecentSearchesUseCase)

    factoryOf(::DeleteSearchFromRecentUseCase)

    factoryOf(::ClearAllRecentSearchesUseCase)

    factoryOf(::AddViewOnVideoUseCase)

    factoryOf(::GetPublicationByIdUseCase)

    factoryOf(::GetPublicationCommentsUseCase)

    // Publication, comment and reply actions (PublicationActionsExecuter, comment screens).
    factoryOf(::CreatePublicationCommentUseCase)
    factoryOf(::DeleteCommentReplyUseCase)
    factoryOf(::DeleteCommentUseCase)
    factoryOf(::DeletePublicationUseCase)
    factoryOf(::EditCommentReplyUseCase)
    factoryOf(::EditCommentUseCase)
    factoryOf(::EnableOrDisablePublicationCommentsUseCase)
    factoryOf(::GetCommentByIdUseCase)
    factoryOf(::GetCommentRepliesUseCase)
    factoryOf(::GetFavoritesUseCase)
    factoryOf(::GetShortVideoCommentsUseCase)
    factoryOf(::HidePublicationUseCase)
    factoryOf(::ReportCommentReplyUseCase)
    factoryOf(::ReportCommentUseCase)
    factoryOf(::ReportPublicationUseCase)
    factoryOf(::SendCommentReplyUseCase)
    factoryOf(::UpdateCommentPinStateUseCase)
    factoryOf(::UpdateCommentReactionUseCase)
    factoryOf(::UpdateCommentReplyReactionUseCase)
    factoryOf(::UpdateFavoritePublicationUseCase)
    factoryOf(::UpdatePinStatePublicationUseCase)
    // Any use case added to this list needs every type in its constructor to be registered in some
    // loaded module, or resolving it fails at runtime.
    factoryOf(::UpdateReactionPublicationUseCase)
}
