/*
 * Holds two shared composable item renderers for the feed list, each taking the same four
 * arguments: a Long, the publication model, an event sink and a Modifier. The first draws a full
 * card with FeedPublication and the second a video card with FeedVideoPublication. Neither keeps
 * state. Every user action on a card becomes a FeedListEvent handed to the event sink, so all
 * handling happens wherever that sink leads.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.toBasicPublicationDetailsModel
import com.tordero.android.feed.presentation.uielements.FeedPublication
import com.tordero.android.feed.presentation.uielements.FeedVideoPublication

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsFeedListItemUiDelegateKt {
    /**
     * Renders a full publication card. The first argument, declared as index, reaches
     * FeedPublication as currentUserId. Menu, reaction, comment, share and save events carry the
     * captured model rather than a callback argument. Publication click and read-more click both
     * emit PublicationClick with the clicked publication's id, so they lead to the same event.
     * Share first converts the model with toBasicPublicationDetailsModel.
     */
    val `lambda-1`: (@Composable (index: Long, item: PublicationModel, eventSink: (FeedListEvent) -> Unit, itemModifier: Modifier) -> Unit) =
        { timestamp, model, eventSink, itemModifier ->
            FeedPublication(
                publication = model,
                currentUserId = timestamp,
                onPublisherClick = {
                    eventSink.invoke(
                        FeedListEvent.PublisherClick(userModel = it),
                    )
                },
                onMenuClick = {
                    eventSink.invoke(
                        FeedListEvent.MoreMenuClick(publication = model),
                    )
                },
                onPublicationClick = {
                    eventSink.invoke(
                        FeedListEvent.PublicationClick(publicationId = it.id),
                    )
                },
                onTextEntityClick = {
                    eventSink.invoke(
                        FeedListEvent.TextEntityClick(textEntity = it),
                    )
                },
                onReadMoreClick = {
                    eventSink.invoke(
                        FeedListEvent.PublicationClick(publicationId = it.id),
                    )
                },
                onMediaClick = { mediaIndex: Int,
                    media: List<AppMedia>,
                    ->
                    eventSink.invoke(FeedListEvent.PublicationMediaClick(mediaIndex, media))
                },
                onReactionClick = {
                    eventSink.invoke(FeedListEvent.ReactionClick(reactionId = it, publication = model))
                },
                onCommentClick = {
                    eventSink.invoke(FeedListEvent.CommentClick(publication = model))
                },
                onShareClick = {
                    eventSink.invoke(
                        FeedListEvent.ShareClick(share = model.toBasicPublicationDetailsModel()),
                    )
                },
                onSaveClick = {
                    eventSink.invoke(FeedListEvent.SaveClick(publication = model))
                },
                onUrlClick = {
                    eventSink.invoke(FeedListEvent.UrlClick(url = it))
                },
                onTranslateClick = { publication, translationState ->
                    eventSink.invoke(FeedListEvent.TranslateClick(publication, translationState))
                },
                onRevertTranslationClick = { publication, translationState ->
                    eventSink.invoke(FeedListEvent.RevertTranslationClick(publication, translationState))
                },
                modifier = itemModifier,
            )
        }

    /**
     * Renders a video card and ignores the first argument. The card click emits PublicationClick
     * with the captured model's id, not a callback value. Only click, menu and publisher actions
     * reach the sink, so this card produces a subset of the events from lambda-1.
     */
    val `lambda-2`: (@Composable (index: Long, item: PublicationModel, eventSink: (FeedListEvent) -> Unit, itemModifier: Modifier) -> Unit) =
        { _, model, eventSink, itemModifier ->
            FeedVideoPublication(
                publication = model,
                onClick = {
                    eventSink.invoke(
                        FeedListEvent.PublicationClick(publicationId = model.id),
                    )
                },
                onClickMenu = {
                    eventSink.invoke(
                        FeedListEvent.MoreMenuClick(
                            publication = model,
                        ),
                    )
                },
                onClickPublisher = {
                    eventSink.invoke(FeedListEvent.PublisherClick(it))
                },
                modifier = itemModifier,
            )
        }
}
