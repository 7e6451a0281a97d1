/*
 * Wires up a feed item that shows a repost: an outer publication block wrapping an inner, reposted
 * publication. The invoke method runs once per created view holder and does four things: it
 * attaches click, long-click and touch listeners, builds gesture detectors, preloads drawables
 * into per-holder maps, and registers a RepostPublicationBinder as the holder's bind callback. The
 * listeners read holder.item when they fire, so they act on whichever item is bound at that
 * moment. The companion functions fill reaction, favorite, pin and privacy views from a
 * PublicationUiModel and hide the reaction picker; the click handling here calls
 * hideReactionsContainer before any other action.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.getQuantityString
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemRepostPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.femaleImages
import com.tordero.android.feed.presentation.imagesReaction
import com.tordero.android.feed.presentation.maleImages
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel

/**
 * Serves as the view-holder setup block for a repost item and holds the callbacks that user
 * actions are forwarded to; the instance is itself a function of the holder, so it can be passed
 * where a holder initializer lambda is expected.
 */
internal class RepostPublicationHolderInitializer(
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    private val onContentTextClickListener: (PublicationUiModel) -> Unit,
    private val onInnerContentTextClickListener: (PublicationUiModel) -> Unit,
    private val onUserClickListener: (UserModel) -> Unit,
    private val onPrivacyClickListener: (PublicationUiModel) -> Unit,
    private val onOptionsClickListener: (PublicationUiModel) -> Unit,
    private val onShareClickListener: (PublicationUiModel) -> Unit,
    private val onCommentClickListener: (PublicationUiModel) -> Unit,
    private val onFavoriteClickListener: (PublicationUiModel) -> Unit,
    private val onMediaClickListener: (AppMedia, List<AppMedia>, ImageView) -> Unit,
    private val onGoToWebsiteListener: (url: String) -> Unit,
    private val onHashtagClickListener: (query: String) -> Unit,
    private val onMentionUserClickListener: (query: String) -> Unit
) : (AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemRepostPublicationBinding>) -> Unit {

    /**
     * Runs once for each new view holder, not on every bind, so anything created here (detectors,
     * drawable maps, listeners) is reused across all items this holder later shows.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemRepostPublicationBinding>) {
        val rootViewGroup = holder.binding.root
        // The outer content text and the inner reposted text each get their own listener and
        // detector, so taps on each can be routed to different callbacks; both detectors are
        // handed to the binder at the end.
        val contentGestureListener = RepostContentGestureDetector(
            holder.binding, onReactionPickListener, holder, onContentTextClickListener
        )
        val contentGestureDetector = GestureDetectorCompat(holder.context, contentGestureListener)

        val innerContentGestureListener = InnerContentGestureDetector(
            holder.binding, onReactionPickListener, holder, onInnerContentTextClickListener
        )
        val innerContentGestureDetector =
            GestureDetectorCompat(holder.context, innerContentGestureListener)

        // A tap on empty space in the item only closes an open reaction picker.
        rootViewGroup.setOnClickListener {
            hideReactionsContainer(holder.binding)
        }

        // Binds a second binding class to the same root view, so the outer publication's views and
        // the inner repost's views (holder.binding) are both looked up in one item layout.
        val blockPublication = BlockContentPublicationBinding.bind(holder.binding.root)
        val blockInnerPublication = holder.binding

        // One shared listener that picks its action by comparing the clicked view's id against
        // each known view, checked in order.
        val contentItemClickListener = View.OnClickListener {
            // If the reaction picker was open, this click only starts closing it and goes no
            // further.
            if (hideReactionsContainer(holder.binding)) return@OnClickListener
            val itemPublication = holder.item.model
            val innerPublication = itemPublication.innerPublication
            // Throws IllegalArgumentException when the repost has no inner PublicationModel;
            // because it runs before the when, this applies to every click here, not only to inner
            // avatar or name clicks. It also smart-casts innerPublication for the publisher reads
            // below.
            require(innerPublication is PublicationModel)
            when {
                it.id == blockPublication.avatarItemPublicationImage.id -> {
                    onUserClickListener(holder.item.model.publisher)
                }
                it.id == blockPublication.nameItemPublicationText.id -> {
                    onUserClickListener(holder.item.model.publisher)
                }
                it.id == blockInnerPublication.avatarInnerPublicationImage.id -> {
                    onUserClickListener(innerPublication.publisher)
                }
                it.id == blockInnerPublication.nameInnerPublicationText.id -> {
                    onUserClickListener(innerPublication.publisher)
                }
                // Expands the outer text in place by lifting the line limit; once maxLines is
                // Int.MAX_VALUE, the read-next check in onBindTextAction can no longer show the
                // link again.
                it.id == blockPublication.readNextPublicationText.id -> {
                    blockPublication.readNextPublicationText.isVisible = false
                    blockPublication.contentPublicationText.maxLines = Int.MAX_VALUE
                }
                it.id == blockPublication.privacyPublicationContainer.id -> {
                    onPrivacyClickListener(holder.item)
                }
                it.id == blockPublication.optionsPublicationImage.id -> {
                    onOptionsClickListener(holder.item)
                }
                it.id == blockInnerPublication.likeRepostPublicationImage.id -> {
                    // The tag holds a reaction id set by bindReaction, either the viewer's own
                    // reaction or the first entry of the gender image list.
                    onReactionPickListener(holder.item, it.tag as Int)
                }
                it.id == blockInnerPublication.shareRepostPublicationImage.id -> {
                    onShareClickListener(holder.item)
                }
                it.id == blockInnerPublication.commentRepostPublicationContainer.id -> {
                    onCommentClickListener(holder.item)
                }
                it.id == blockInnerPublication.favoriteRepostPublicationImage.id -> {
                    onFavoriteClickListener(holder.item)
                }
            }
        }

        blockPublication.avatarItemPublicationImage.setOnClickListener(contentItemClickListener)
        blockInnerPublication.avatarInnerPublicationImage.setOnClickListener(contentItemClickListener)
        blockPublication.nameItemPublicationText.setOnClickListener(contentItemClickListener)
        blockInnerPublication.nameInnerPublicationText.setOnClickListener(contentItemClickListener)
        blockPublication.privacyPublicationContainer.setOnClickListener(contentItemClickListener)
        blockPublication.optionsPublicationImage.setOnClickListener(contentItemClickListener)

        blockInnerPublication.likeRepostPublicationImage.setOnClickListener(
            contentItemClickListener
        )
        // The long press toggles the reaction picker by fading its alpha over 300 ms toward 1 or
        // 0.
        blockInnerPublication.likeRepostPublicationImage.setOnLongClickListener {
            val isVisible = blockInnerPublication.parentReactionRepostPublicationContainer.isVisible

            val container = blockInnerPublication.parentReactionRepostPublicationContainer
            val isVisibleWithAnimation = !isVisible
            val alpha = if (isVisibleWithAnimation) 1F else 0F

            if (isVisibleWithAnimation != container.isVisible) {
                // Starts from the opposite alpha so the fade is visible, and forces the container
                // visible during the fade even when the target is hidden.
                if (isVisibleWithAnimation) container.alpha = 0F else container.alpha = 1F

                container.isVisible = true
                container.animate()
                    .setDuration(300)
                    .alpha(alpha)
                    .setListener(IsVisibleWithAnimationListener(container, isVisibleWithAnimation))
            }

            // Returning true consumes the long press, so the click listener on the same view does
            // not also fire.
            true
        }

        blockInnerPublication.shareRepostPublicationImage.setOnClickListener(contentItemClickListener)
        blockInnerPublication.commentRepostPublicationContainer.setOnClickListener(
            contentItemClickListener
        )
        blockInnerPublication.favoriteRepostPublicationImage.setOnClickListener(
            contentItemClickListener
        )

        // Each reaction image in the picker carries its reaction id as an Int tag; picking one
        // closes the picker and reports that id.
        for (reactionImageView in blockInnerPublication.childReactionRepostPublicationContainer.children) {
            reactionImageView.setOnClickListener {
                hideReactionsContainer(holder.binding)
                onReactionPickListener(holder.item, it.tag as Int)
            }
        }

        // A single touch listener instance is attached to all ten inner image slots, so any
        // per-touch state it keeps is shared among them.
        val onTouchImageListener = RepostMediaClickListener(
            onMediaClickListener, holder, blockInnerPublication, onReactionPickListener
        )

        blockInnerPublication.image1InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image21InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image22InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image31InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image32InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image33InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image41InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image42InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image43InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )
        blockInnerPublication.image44InnerPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
            onTouchImageListener
        )

        blockInnerPublication.innerAudioPlaceholderInclude.goWebsitePlaceHolderAudioText.setOnClickListener {
            // The audio placeholder opens the publication's own url.
            onGoToWebsiteListener(holder.item.model.url)
        }

        blockInnerPublication.innerArticlePlaceholderInclude.goWebsitePlaceHolderArticleText.setOnClickListener {
            // The article placeholder opens the article url, or passes an empty string when the
            // model has no article.
            onGoToWebsiteListener(holder.item.model.article?.url ?: "")
        }

        // Drawables are resolved once per holder here rather than on each bind.
        val likeDrawable = holder.context.drawable(R.drawable.ic_like_bali_hai)

        val reactionDrawables = mutableMapOf<Int, Drawable>()

        // Copies every entry of imagesReaction (reaction id to resource) into loaded drawables,
        // keyed by the same id that bindReaction looks up with getValue.
        imagesReaction.forEach {
            reactionDrawables[it.key] = holder.context.drawable(it.value)
        }

        // These maps start empty and are filled lazily during binds (see bindPrivacy's getOrPut),
        // acting as per-holder caches.
        val privacyDrawable = hashMapOf<PrivacyState, Drawable>()
        val privacyText = hashMapOf<PrivacyState, String>()

        val feelsDrawable = hashMapOf<Int, Drawable>()
        val feelsText = hashMapOf<Int, String>()

        // Shows the read-next link only when the outer text is visible and needs more lines than
        // allowed; for example, lineCount 8 with maxLines 5 shows it, and lineCount 4 hides it.
        val onBindTextAction = Runnable {
            blockPublication.readNextPublicationText.isVisible = blockPublication.contentPublicationText.isVisible &&
                    blockPublication.contentPublicationText.lineCount > blockPublication.contentPublicationText.maxLines
        }

        // Registers the binder as the bind callback, which runs on every bind of this holder with
        // the caches, bindings and detectors built above.
        holder.bind(
            RepostPublicationBinder(
                holder = holder,
                priviesDrawable = privacyDrawable,
                priviesString = privacyText,
                reactionsDrawable = reactionDrawables,
                likeDrawable = likeDrawable,
                contentBinding = blockPublication,
                itemBinding = blockInnerPublication,
                feelsString = feelsText,
                feelsDrawable = feelsDrawable,
                readNextRunnable = onBindTextAction,
                onHashtagClickListener = onHashtagClickListener,
                onMentionUserClickListener = onMentionUserClickListener,
                contentGestureDetector = contentGestureDetector,
                innerContentGestureDetector = innerContentGestureDetector
            )
        )
    }

    /**
     * Binding helpers that take bindings and a model as parameters, so they depend only on what
     * they are passed.
     */
    internal companion object {

        /**
         * Returns true only if the picker was visible and a fade-out was started; callers use that
         * to treat the click as consumed.
         */
        internal fun hideReactionsContainer(binding: ItemRepostPublicationBinding): Boolean {
            if (binding.parentReactionRepostPublicationContainer.isVisible) {
                with(binding.parentReactionRepostPublicationContainer) {
                    val isVisibleWithAnimation = false
                    val alpha = 0F
                    // Alpha is reset to 1 so the fade always runs from fully opaque, and the view
                    // stays visible until onAnimationEnd hides it.
                    this.alpha = 1F
                    isVisible = true
                    animate()
                        .setDuration(300)
                        .alpha(alpha)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                isVisible = isVisibleWithAnimation
                            }
                        })
                }
                return true
            }
            return false
        }

        /**
         * Fills the reaction count text, the small row of reaction icons, and the viewer's like
         * button for one publication.
         */
        internal fun bindReaction(
            binding: ItemRepostPublicationBinding,
            model: PublicationUiModel,
            reactionDrawables: Map<Int, Drawable>,
            likeDrawable: Drawable
        ) {
            val publicationEntity = model.model
            with(binding.countReactionsRepostPublicationText) {
                isVisible = publicationEntity.reactionsCount > 0
                if (isVisible) {
                    // The plural form is chosen by the raw count, while the displayed number is
                    // the model's localized count string.
                    text = context.getQuantityString(
                        R.plurals.publication_count_reaction,
                        publicationEntity.reactionsCount,
                        model.localeCountReaction
                    )
                }
            }

            with(binding.reactionsRepostPublicationContainer) {
                isVisible = publicationEntity.reactionsCount > 0
                if (isVisible) {
                    // Pairs reactions, taken from allSortedReactions in reverse order, with image
                    // children one-to-one. A reaction is consumed only when an ImageView slot is
                    // found, and extra reactions beyond the slots are dropped. For example, two
                    // reactions and three slots show two icons and hide the third.
                    val reactions = publicationEntity.allSortedReactions.asReversed().iterator()
                    val childViews = children.iterator()
                    while (reactions.hasNext() && childViews.hasNext()) {
                        val childView = childViews.next()
                        if (childView is ImageView) {
                            childView.isVisible = true
                            // getValue throws NoSuchElementException if a reaction id has no entry
                            // in reactionDrawables.
                            childView.setImageDrawable(reactionDrawables.getValue(reactions.next().id))
                        }
                    }
                    // Image slots left without a reaction are hidden
                    while (childViews.hasNext()) {
                        val childView = childViews.next()
                        if (childView is ImageView) {
                            childView.isVisible = false
                        }
                    }
                }
            }

            // Picks the gender-specific reaction list for the viewer, whose first pair's first
            // value is an Int reaction id, used below as the default like reaction.
            val sameSovereignDrawables = when (model.genderViewer) {
                BaseUserModel.Gender.MALE -> {
                    maleImages
                }
                BaseUserModel.Gender.FEMALE -> {
                    femaleImages
                }
                else -> {
                    emptyList()
                }
            }

            with(binding.likeRepostPublicationImage) {
                // The like button is hidden entirely for a viewer of UNKNOWN gender.
                isVisible = model.genderViewer != BaseUserModel.Gender.UNKNOWN
                if (isVisible) {
                    tag =
                        publicationEntity.myReaction?.id ?: sameSovereignDrawables.first().first

                    // Without an own reaction the key is null, the lookup returns null, and the
                    // generic like icon is shown while the tag still holds the default reaction
                    // id.
                    val drawable = reactionDrawables[publicationEntity.myReaction?.id]

                    if (drawable != null) setImageDrawable(drawable)
                    else setImageDrawable(likeDrawable)
                }
            }
        }

        /**
         * The favorite toggle is hidden on the viewer's own publications; otherwise its selected
         * state mirrors isFavorite.
         */
        internal fun bindFavorite(binding: ItemRepostPublicationBinding, model: PublicationUiModel) {
            val publicationEntity = model.model
            with(binding.favoriteRepostPublicationImage) {
                isVisible = publicationEntity.publisher.id != model.idViewer
                if (isVisible) {
                    isSelected = publicationEntity.isFavorite
                }
            }
        }

        /**
         * The pin marker appears only on the profile screen and only for pinned publications.
         */
        internal fun bindPinned(binding: BlockContentPublicationBinding, model: PublicationUiModel) {
            val publicationEntity = model.model
            binding.pinnedItemPublicationImage.isVisible =
                model.onProfileScreen && publicationEntity.isPinned
        }

        /**
         * Shows the privacy icon and label only when the viewer is the publisher. Both are cached
         * per PrivacyState in the maps passed in, so each state's resource is loaded once per
         * holder.
         */
        internal fun bindPrivacy(
            binding: BlockContentPublicationBinding,
            model: PublicationUiModel,
            drawables: HashMap<PrivacyState, Drawable>,
            titles: HashMap<PrivacyState, String>
        ) {
            val publicationEntity = model.model

            with(binding.privacyPublicationImage) {
                isVisible = publicationEntity.publisher.id == model.idViewer

                if (isVisible) {
                    val privacy = publicationEntity.privacyState

                    val drawable = drawables.getOrPut(privacy) {
                        when (privacy) {
                            PrivacyState.PUBLIC -> {
                                context.drawable(R.drawable.ic_privacy_public)
                            }
                            PrivacyState.FOLLOWERS -> {
                                context.drawable(R.drawable.ic_privacy_followers)
                            }
                            PrivacyState.FOLLOWINGS -> {
                                context.drawable(R.drawable.ic_privacy_followings)
                            }
                            // EXCLUDE_USERS and INCLUDE_USERS share one icon; only their texts
                            // below differ.
                            PrivacyState.EXCLUDE_USERS -> {
                                context.drawable(R.drawable.ic_privacy_select_users)
                            }
                            PrivacyState.INCLUDE_USERS -> {
                                context.drawable(R.drawable.ic_privacy_select_users)
                            }
                            PrivacyState.ONLY_ME -> {
                                context.drawable(R.drawable.ic_privacy_only_me)
                            }
                            PrivacyState.ANONYMOUS -> {
                                context.drawable(R.drawable.ic_privacy_anonymous)
                            }
                        }
                    }
                    setImageDrawable(drawable)
                }
            }

            with(binding.privacyPublicationText) {
                isVisible = publicationEntity.publisher.id == model.idViewer

                if (isVisible) {
                    val privacy = publicationEntity.privacyState

                    // The when is exhaustive over PrivacyState, so adding a new state requires a
                    // branch both here and in the icon mapping above.
                    text = titles.getOrPut(privacy) {
                        when (privacy) {
                            PrivacyState.PUBLIC -> {
                                context.getString(R.string.publication_privacy_public_title)
                            }
                            PrivacyState.FOLLOWERS -> {
                                context.getString(R.string.publication_privacy_followers_desc)
                            }
                            PrivacyState.FOLLOWINGS -> {
                                context.getString(R.string.publication_privacy_followings_desc)
                            }
                            PrivacyState.EXCLUDE_USERS -> {
                                context.getString(R.string.publication_privacy_exclude_users_desc)
                            }
                            PrivacyState.INCLUDE_USERS -> {
                                context.getString(R.string.publication_privacy_include_users_desc)
                            }
                            PrivacyState.ONLY_ME -> {
                                context.getString(R.string.publication_privacy_only_me_desc)
                            }
                            PrivacyState.ANONYMOUS -> {
                                context.getString(R.string.publication_privacy_anonymous_desc)
                            }
                        }
                    }
                }
            }
        }
    }
}
