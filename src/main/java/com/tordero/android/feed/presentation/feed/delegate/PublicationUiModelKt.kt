/*
 * Compares two publication UI models and picks the Payloads value that a list diff should deliver.
 * Checks run in order and the first differing field decides. Any identity, content, media,
 * comment-count, share-count or like change forces a full BIND. Only when all of those match do
 * favorite, reaction, pinned and privacy changes get their targeted payloads. Models that differ
 * in none of the checked fields also yield BIND.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel.Payloads

// Picks the narrowest rebind that covers the difference between two publications.
fun PublicationUiModel.payloads(other: PublicationUiModel): Payloads {
    // Order matters: if isFavorite and isPinned both differ, the result is FAVORITE_BIND, because
    // only the first matching branch applies.
    return when {
        model.id != other.model.id -> Payloads.BIND
        model.publisher != other.model.publisher -> Payloads.BIND
        model.dateOfCreate != other.model.dateOfCreate -> Payloads.BIND
        model.content != other.model.content -> Payloads.BIND
        model.title != other.model.title -> Payloads.BIND
        model.innerPublication != other.model.innerPublication -> Payloads.BIND
        model.url != other.model.url -> Payloads.BIND
        model.viewsCount != other.model.viewsCount -> Payloads.BIND
        model.publishPreview != other.model.publishPreview -> Payloads.BIND
        model.generatedPreview != other.model.generatedPreview -> Payloads.BIND
        model.duration != other.model.duration -> Payloads.BIND
        model.appMedia != other.model.appMedia -> Payloads.BIND
        model.videos != other.model.videos -> Payloads.BIND
        model.audio != other.model.audio -> Payloads.BIND
        model.article != other.model.article -> Payloads.BIND
        // isLiked leads to a full BIND, while myReaction leads to REACTION_BIND.
        model.isLiked != other.model.isLiked -> Payloads.BIND
        model.sharesCount != other.model.sharesCount -> Payloads.BIND
        model.commentsCount != other.model.commentsCount -> Payloads.BIND
        model.commentsState != other.model.commentsState -> Payloads.BIND
        model.feeling != other.model.feeling -> Payloads.BIND
        model.isFavorite != other.model.isFavorite -> Payloads.FAVORITE_BIND
        // A difference in any of these three reaction fields yields REACTION_BIND: for example,
        // reactionsCount 5 versus 6 with every earlier field equal.
        model.myReaction != other.model.myReaction ||
                model.reactionsCount != other.model.reactionsCount ||
                model.allSortedReactions != other.model.allSortedReactions -> Payloads.REACTION_BIND
        model.isPinned != other.model.isPinned -> Payloads.PINNED_BIND
        model.privacyState != other.model.privacyState -> Payloads.PRIVACY_BIND
        else -> Payloads.BIND
    }
}
