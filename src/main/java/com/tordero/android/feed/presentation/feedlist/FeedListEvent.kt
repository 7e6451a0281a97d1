/*
 * Defines the closed set of actions a feed list reports, each as a FeedListEvent subtype holding
 * just its data. Being sealed, it lets an exhaustive when cover every case without else, so a new
 * subtype must be handled wherever such a when exists.
 */
package com.tordero.android.feed.presentation.feedlist

import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.BasicPublicationDetailsModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel

sealed interface FeedListEvent {

	/**
	 * Single-payload events are value classes, yet they are boxed when passed as FeedListEvent,
	 * since an interface type needs an object.
	 */
	@JvmInline
	value class PublicationClick(val publicationId: Long) : FeedListEvent

	@JvmInline
	value class OnPublicationEnteredViewport(val key: ValueKey) : FeedListEvent

	/**
	 * A value class may hold only one property, so events with two fields, like this one, are data
	 * classes.
	 */
	data class PublicationMediaClick(val index: Int, val media: List<AppMedia>) : FeedListEvent

	@JvmInline
	value class PublisherClick(val userModel: UserModel) : FeedListEvent

	@JvmInline
	value class MoreMenuClick(val publication: PublicationModel) : FeedListEvent

	data class ReactionClick(val reactionId: Int, val publication: PublicationModel) : FeedListEvent

	@JvmInline
	value class SaveClick(val publication: PublicationModel) : FeedListEvent

	@JvmInline
	value class CommentClick(val publication: PublicationModel) : FeedListEvent

	@JvmInline
	value class ShareClick(val share: BasicPublicationDetailsModel) : FeedListEvent

	@JvmInline
	value class TextEntityClick(val textEntity: TextEntity) : FeedListEvent

	@JvmInline
	value class UrlClick(val url: String) : FeedListEvent

	@JvmInline
	value class ArticleClick(val articleUrl: String) : FeedListEvent

	@JvmInline
	value class OnMarkPublicationAsSeen(val publication: PublicationModel) : FeedListEvent

	/**
	 * Payload-free events are data objects, so each has one instance whose toString is its name.
	 */
	data object Refresh: FeedListEvent

	@JvmInline
	value class CopyClick(val data: String): FeedListEvent

	data object Retry: FeedListEvent

	data object LoadNextPage: FeedListEvent

	/**
	 * This event and RevertTranslationClick carry identical fields and differ only by subtype.
	 */
	data class TranslateClick(
		val publication: PublicationModel,
		val isRepost: Boolean
	): FeedListEvent

	data class RevertTranslationClick(
		val publication: PublicationModel,
		val isRepost: Boolean
	): FeedListEvent
}
