package com.tordero.android.feed.data.repository

import com.tordero.android.feed.domain.model.HiddenByPrivacyRepostedPublicationModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.SortSearchResultsMethods
import com.tordero.android.umma_shorts.data.model.toDomain as toShortVideoDomain
import com.tordero.android.user.data.model.toDomain as toUserDomain

import java.io.Serializable

/**
 * The when is used as an expression over the enum, so a new SortSearchResultsMethods constant
 * needs a branch here before this compiles.
 */
internal suspend fun FeedRepositoryImpl.searchResults(
    type: SortSearchResultsMethods,
    page: Int,
    query: String
): List<Serializable> =
    when (type) {
        SortSearchResultsMethods.USERS -> {
            feedApi.searchUsers(page, query)
                .data
                .toUserDomain()
        }

        // Unlike users, short video mapping also needs the repository's htmlHelper.
        SortSearchResultsMethods.SHORT_VIDEOS -> {
            feedApi.searchShortVideos(page, query)
                .data
                .toShortVideoDomain(htmlHelper)
        }

        SortSearchResultsMethods.VIDEOS -> {
            publicationModelMapper
                .mapList(
                    feedApi.searchVideos(page, query)
                        .data
                )
        }

        SortSearchResultsMethods.PUBLICATIONS -> {
            feedApi.searchPublications(page, query)
                .data
                .mapNotNull {
                    // mapNotNull drops rejected items, so a page can hold fewer entries than the
                    // API returned.
                    val publication: PublicationModel = publicationModelMapper.map(it)
                    // Skip invalid publications and reposts whose original is hidden by privacy
                    if (validPublicationPredicate(publication) && publication.innerPublication !is HiddenByPrivacyRepostedPublicationModel) {
                        publication
                    } else null
                }
        }
    }
