/*
 * Builds the RecyclerView adapter delegate that shows one short video per item and shares a single
 * ExoPlayer across all view holders. The setup block runs once for each created holder. It adds a
 * lifecycle observer and wires every control on the overlay to an optional callback. Each listener
 * reads `item` when it is tapped, so it always acts on the item bound at that moment. `bind` runs
 * on every rebind and refreshes player attachment, visibility flags, counters, avatar, follow
 * icon, reaction icon and description from the item.
 */
package com.tordero.android.umma_shorts.presentation.short_videos.delegate

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.presentation.extension.compact
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.core.presentation.util.LinkBuilderUtil
import com.tordero.android.core.presentation.util.VibrationHelper
import com.tordero.android.databinding.FragmentShortVideoBinding
import com.tordero.android.databinding.ShortPlayerBinding
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.ReactionModel
import com.tordero.android.feed.presentation.femaleLoveReaction
import com.tordero.android.feed.presentation.imagesReaction
import com.tordero.android.feed.presentation.maleLoveReaction
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.FollowUserState
import java.text.DecimalFormat

/**
 * Builds a new item whose model is the callback's result; the other properties, such as
 * `haveFocus` or `isPlaying`, keep their current values.
 */
fun ShortVideoItemUiModel.updateModelWith(callback: ShortVideoModel.() -> ShortVideoModel) =
    copy(model = callback(this.model))

/**
 * A null callback makes its tap do nothing. The hashtag and mention callbacks receive the tapped
 * text. The translate and revert callbacks receive a `finish` lambda, and the translate/revert
 * toggle changes only when they call it.
 */
fun shortVideoDelegate(
    exoPlayer: ExoPlayer,
    lifecycle: Lifecycle,
    onVideoClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onAvatarClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onFollowClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onLikeClickListener: ((ShortVideoItemUiModel, Int) -> Unit)? = null,
    onCommentsClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onShareClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onDescriptionClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onFavoriteClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onMenuShortClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onUsernameClickListener: ((ShortVideoItemUiModel) -> Unit)? = null,
    onHashtagClickListener: (String) -> Unit = {},
    onMentionUserClickListener: (String) -> Unit = {},
    onTranslateClickListener: ((ShortVideoItemUiModel, finish: () -> Unit) -> Unit)? = null,
    onRevertTranslationClickListener: ((ShortVideoItemUiModel, finish: () -> Unit) -> Unit)? = null,
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<ShortVideoItemUiModel, BaseItemUiModel, FragmentShortVideoBinding>({ layoutInflater, parent ->
        FragmentShortVideoBinding.inflate(
            layoutInflater,
            parent,
            false,
        )
    }) {
        // Each created holder registers its own observer on the given lifecycle. On ON_RESUME the
        // shared player is reattached only if the currently bound item has focus. On ON_DESTROY
        // the player view is detached.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Any exception thrown while handling the event is swallowed, so the event is
                // simply ignored for this holder.
                try {
                    if (event == Lifecycle.Event.ON_RESUME && this@adapterDelegateViewBinding.item.haveFocus)
                        binding.shortVideoPlayer.player = exoPlayer
                    else if (event == Lifecycle.Event.ON_DESTROY)
                        binding.shortVideoPlayer.player = null
                } catch (e: Exception) {

                }
            }
        })
        // Every listener below invokes its callback with `this.item`, read at tap time rather than
        // at setup.
        val controllerBinding: ShortPlayerBinding = binding.shortVideoPlayerController
        controllerBinding.root.setOnClickListener {
            onVideoClickListener?.invoke(this.item)
        }
        controllerBinding.avatarShortPlayerImage.setOnClickListener {
            onAvatarClickListener?.invoke(this.item)
        }
        controllerBinding.avatarActionShortPlayerImage.setOnClickListener {
            onFollowClickListener?.invoke(this.item)
        }

        controllerBinding.likeShortPlayerContainer.setOnClickListener {
            // The image is hidden when the viewer's gender is UNKNOWN, and then taps are ignored.
            // This check also guards the cast below, because `bind` sets the tag only when the
            // image is visible.
            if (!controllerBinding.likeShortPlayerImage.isVisible) return@setOnClickListener
            // The tag holds the viewer's current reaction id, or the default love reaction id when
            // there is none.
            val reaction: Int = controllerBinding.likeShortPlayerImage.tag as Int
            onLikeClickListener?.invoke(this.item, reaction)
        }
        controllerBinding.commentShortPlayerContainer.setOnClickListener {
            onCommentsClickListener?.invoke(this.item)
        }

        controllerBinding.shareShortPlayerContainer.setOnClickListener {
            onShareClickListener?.invoke(this.item)
        }
        controllerBinding.favoriteShortPlayerImage.setOnClickListener {
            onFavoriteClickListener?.invoke(this.item)
        }

        controllerBinding.menuShortPlayerImage.setOnClickListener {
            // Gives haptic feedback before forwarding the menu tap.
            VibrationHelper.tick()
            onMenuShortClickListener?.invoke(this.item)
        }
        controllerBinding.usernameShortPlayerText.setOnClickListener {
            onUsernameClickListener?.invoke(this.item)
        }
        controllerBinding.descriptionReadMoreShortPlayerText.setOnClickListener {
            onDescriptionClickListener?.invoke(this.item)
        }

        controllerBinding.translateDescriptionText.setOnClickListener {
            // When the callback calls `finish`, the translate text is hidden and the revert text
            // is shown. INVISIBLE keeps the hidden view's space in the layout.
            onTranslateClickListener?.invoke(this.item) {
                controllerBinding.translateDescriptionText.visibility = View.INVISIBLE
                controllerBinding.backTranslateDescriptionText.visibility = View.VISIBLE
            }
        }
        controllerBinding.backTranslateDescriptionText.setOnClickListener {
            // Mirror of the translate handler: when `finish` is called, the translate text comes
            // back and the revert text is hidden.
            onRevertTranslationClickListener?.invoke(this.item) {
                controllerBinding.translateDescriptionText.visibility = View.VISIBLE
                controllerBinding.backTranslateDescriptionText.visibility = View.INVISIBLE
            }
        }

        bind {
            val publication = item.model
            val user: BasicUserModel = publication.publisher
            // Only the focused item holds the shared player. Unfocused items set it to null, so
            // the player is not left on a recycled view.
            binding.shortVideoPlayer.player = if (item.haveFocus) exoPlayer else null
            controllerBinding.progressShortPlayer
                .isVisible = item.isProgress
            // The pause icon appears only for a focused item that is neither playing nor loading.
            // For example, focused + paused + not loading shows it, while a paused item that is
            // buffering does not.
            controllerBinding.pauseShortPlayerImage
                .isVisible = !item.isPlaying && item.haveFocus && !item.isProgress
            // The preview covers the player for every unfocused item. The image is loaded on every
            // bind, even when it is hidden.
            controllerBinding.previewShortPlayerImage
                .isVisible = !item.haveFocus
            Glide.with(controllerBinding.previewShortPlayerImage.context)
                .load(publication.preview)
                .into(controllerBinding.previewShortPlayerImage)
            with(controllerBinding.avatarShortPlayerImage) {
                // Other users' anonymous publications show the anonymous drawable and the avatar
                // cannot be tapped. The viewer's own anonymous publications still show the real
                // avatar.
                if (publication.privacyState == PrivacyState.ANONYMOUS && !item.isMyPublication) {
                    isClickable = false
                    ImageLoader.load(
                        this,
                        context.drawable(R.drawable.anonymous),
                    )
                } else {
                    isClickable = true
                    ImageLoader.load(
                        this,
                        user.avatar,
                    )
                }
            }

            controllerBinding.avatarActionShortPlayerImage.apply {
                // The follow button is hidden on the viewer's own publications. Otherwise the
                // `when` covers all three follow states.
                isVisible = !item.isMyPublication
                if (isVisible) {
                    setImageDrawable(
                        when (user.myFollowingState) {
                            FollowUserState.IS_FOLLOWING -> context.drawable(R.drawable.ic_unsubscribe)

                            FollowUserState.IS_NOT_FOLLOWING -> context.drawable(R.drawable.ic_subscribe)

                            FollowUserState.PENDING_CONFIRMATION -> context.drawable(R.drawable.ic_request_subscribe)
                        },
                    )
                }
            }

            val viewerGender = item.genderViewer
            // Only FEMALE viewers get the female love reaction. Any other gender, including
            // UNKNOWN, gets the male one, but for UNKNOWN the like image is hidden anyway.
            val loveReaction = if (viewerGender == BaseUserModel.Gender.FEMALE)
                femaleLoveReaction else maleLoveReaction

            with(controllerBinding.likeShortPlayerText) {
                // The count is formatted with locale grouping, for example 12345 becomes "12,345"
                // in a US locale. At zero the text is hidden and its old text is not cleared.
                val countReactions: String =
                    DecimalFormat.getInstance().format(publication.countReactions)
                isVisible = publication.countReactions > 0
                if (isVisible)
                    text = countReactions
            }
            with(controllerBinding.likeShortPlayerImage) {
                isVisible = item.genderViewer != BaseUserModel.Gender.UNKNOWN
                if (isVisible) {
                    val myReaction: ReactionModel? = publication.myReaction

                    // This tag is what the like click listener sends to its callback.
                    this.tag = myReaction?.id ?: loveReaction.first
                    // The icon is looked up by reaction id. It falls back to the plain like icon
                    // when the viewer has no reaction or the id has no mapped image.
                    this.setImageResource(
                        imagesReaction[myReaction?.id] ?: R.drawable.ic_like_white2,
                    )
                }
            }

            with(controllerBinding.commentShortPlayerImage) {
                isVisible =
                    publication.commentsState == PublicationModel.CommentsState.ENABLE
            }

            with(controllerBinding.commentShortPlayerText) {
                // The comment count is shown only when it is positive and comments are enabled.
                // For this reason it must be set after the comment image's visibility.
                isVisible =
                    publication.countComment > 0 && controllerBinding.commentShortPlayerImage.isVisible
                if (isVisible)
                    text = publication.countComment.compact()
            }

            with(controllerBinding.shareShortPlayerText) {
                isVisible = publication.countShare > 0

                if (isVisible)
                    // Unlike the reaction and comment counts, the share count is shown
                    // unformatted.
                    text = publication.countShare.toString()
            }

            controllerBinding.favoriteShortPlayerImage.apply {
                // The favorite state is expressed through the view's selected state.
                isSelected = publication.isFavorite
            }

            controllerBinding.usernameShortPlayerText.apply {
                // Clickability follows the same anonymous rule as the avatar, so another user's
                // anonymous publication shows the anonymous label and cannot be tapped.
                isClickable =
                    publication.privacyState != PrivacyState.ANONYMOUS || item.isMyPublication
                text = if (publication.privacyState == PrivacyState.ANONYMOUS && !item.isMyPublication)
                    getString(R.string.default_publication_anonymous)
                else getString(R.string.dog, publication.username)
            }
            with(controllerBinding.descriptionShortPlayerText) {
                isVisible = publication.description.isNotBlank()
                if (isVisible) {
                    // Without LinkMovementMethod the clickable spans in the highlighted text would
                    // not receive taps. Tapped hashtags and mentions go to the two string
                    // callbacks.
                    movementMethod = LinkMovementMethod.getInstance()
                    text = LinkBuilderUtil.highlightingHashtagsAndUsernames(
                        context = context,
                        text = publication.description,
                        textColor = context.getColor(R.color.text_primary),
                        onHashtagClickListener = onHashtagClickListener,
                        onUsernameClickListener = onMentionUserClickListener,
                    )
                }
            }
            with(controllerBinding.descriptionReadMoreShortPlayerText) {
                // "Read more" follows the description's visibility, which is why it is set after
                // the description block.
                isVisible =
                    controllerBinding.descriptionShortPlayerText.isVisible
            }
            if (publication.description.isNotBlank()) {
                // Loading and Default offer "translate", while Error and Success offer "revert".
                // Any other state leaves both views as they were, which may be from a previously
                // bound item.
                when (publication.translationData.state) {
                    Translatable.State.Loading, Translatable.State.Default -> {
                        controllerBinding.translateDescriptionText.visibility = View.VISIBLE
                        controllerBinding.backTranslateDescriptionText.visibility = View.INVISIBLE
                    }

                    Translatable.State.Error, Translatable.State.Success -> {
                        controllerBinding.translateDescriptionText.visibility = View.INVISIBLE
                        controllerBinding.backTranslateDescriptionText.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            } else {
                // Without a description both toggles are set to GONE, so they take no layout
                // space, unlike the INVISIBLE used while toggling.
                controllerBinding.translateDescriptionText.visibility = View.GONE
                controllerBinding.backTranslateDescriptionText.visibility = View.GONE
            }
        }
    }
