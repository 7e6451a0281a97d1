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
     * Held in an object so one lambda instance is reused for every item and recomposition instead
     * of a new one per call. The Long is named index in the type, but it is passed on as the
     * publication's timestamp. Menu, reaction, comment, share and save clicks use the captured
     * model; avatar, text, URL, media and translation clicks forward what FeedPublication passes
     * back.
     */
    val `lambda-1`: (@Composable (index: Long, item: PublicationModel, eventSink: (FeedListEvent) -> Unit, itemModifier: Modifier) -> Unit) =
        { timestamp, model, eventSink, itemModifier ->
            FeedPublication(
                publication = model,
                timestamp = timestamp,
                userAvatarClick = {
                    eventSink.invoke(
                        FeedListEvent.PublisherClick(user = it),
                    )
                },
                onMoreMenuClick = {
                    eventSink.invoke(
                        FeedListEvent.MoreMenuClick(publication = model),
                    )
                },
                openPublication = {
                    eventSink.invoke(
                        FeedListEvent.PublicationClick(id = it.id),
                    )
                },
                openTextPublication = {
                    eventSink.invoke(
                        FeedListEvent.TextEntityClick(textEntity = it),
                    )
                },
                openPublisher = {
                    eventSink.invoke(
                        FeedListEvent.PublicationClick(id = it.id),
                    )
                },
                openMedia = { mediaIndex: Int,
                    media: List<AppMedia>,
                    ->
                    eventSink.invoke(FeedListEvent.PublicationMediaClick(mediaIndex, media))
                },
                onReactionClick = {
                    eventSink.invoke(FeedListEvent.ReactionClick(reaction = it, publication = model))
                },
                onCommentClick = {
                    eventSink.invoke(FeedListEvent.CommentClick(publication = model))
                },
                onShareClick = {
                    eventSink.invoke(
                        FeedListEvent.ShareClick(publication = model.toBasicPublicationDetailsModel()),
                    )
                },
                onFavoriteClick = {
                    eventSink.invoke(FeedListEvent.SaveClick(publication = model))
                },
                onUrlClick = {
                    eventSink.invoke(FeedListEvent.UrlClick(url = it))
                },
                onTranslateClick = { publication, translationState ->
                    eventSink.invoke(FeedListEvent.TranslateClick(publication, translationState))
                },
                onRevertTranslation = { publication, translationState ->
                    eventSink.invoke(FeedListEvent.RevertTranslationClick(publication, translationState))
                },
                modifier = itemModifier,
            )
        }

    /**
     * The Long is ignored because FeedVideoPublication takes no timestamp. openPublication sends
     * the captured model.id rather than a value passed back by the callback.
     */
    val `lambda-2`: (@Composable (index: Long, item: PublicationModel, eventSink: (FeedListEvent) -> Unit, itemModifier: Modifier) -> Unit) =
        { _, model, eventSink, itemModifier ->
            FeedVideoPublication(
                publication = model,
                openPublication = {
                    eventSink.invoke(
                        FeedListEvent.PublicationClick(id = model.id),
                    )
                },
                onMoreMenuClick = {
                    eventSink.invoke(
                        FeedListEvent.MoreMenuClick(
                            publication = model,
                        ),
                    )
                },
                openPublisher = {
                    eventSink.invoke(FeedListEvent.PublisherClick(it))
                },
                modifier = itemModifier,
            )
        }
}
