/*
 * Builds the reusable setup for one feed publication row: it wires every click, long-click and
 * touch listener on the row's views once, then hands a PublicationPayloadsBinder to holder.bind so
 * that later binds only refresh content. Listeners read holder.item when they fire, so one set of
 * listeners serves whatever publication the recycled holder currently shows. Drawable and string
 * caches are created here per holder and shared with the payload binder, so each resource is
 * loaded at most once per row. The companion helpers refresh single parts of the row (favorite,
 * reactions, privacy, pinned badge) from a PublicationUiModel and are called by code outside this
 * class.
 */
package com.tordero.android.feed.presentation.feed.delegate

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
import com.tordero.android.core.presentation.extension.isVisibleWithAnimation
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemDefaultPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.defaultFemaleReaction
import com.tordero.android.feed.presentation.defaultMaleReaction
import com.tordero.android.feed.presentation.defaultUnknownReaction
import com.tordero.android.feed.presentation.imagesReaction
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel

/**
 * Used as the setup block of a view-binding adapter delegate; each of the twelve callbacks only
 * receives the item, user, media or string involved and decides what happens next.
 */
internal class DefaultPublicationBinder(
    private val onReactionPickListener: (PublicationUiModel, Int) -> Unit,
    private val onContentTextClickListener: (PublicationUiModel) -> Unit,
    private val onUserClickListener: (UserModel) -> Unit,
    private val onPrivacyClickListener: (PublicationUiModel) -> Unit,
    private val onOptionsClickListener: (PublicationUiModel) -> Unit,
    private val onShareClickListener: (PublicationUiModel) -> Unit,
    private val onCommentClickListener: (PublicationUiModel) -> Unit,
    private val onFavoriteClickListener: (PublicationUiModel) -> Unit,
    private val onMediaClickListener: (AppMedia, List<AppMedia>, ImageView) -> Unit,
    private val onGoToWebsiteListener: (String) -> Unit,
    private val onHashtagClickListener: (String) -> Unit,
    private val onMentionUserClickListener: (String) -> Unit,
) : (AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>) {
        val binding = holder.binding
        // Binds the content block's views from the same root, so contentBinding and binding refer
        // to views in one inflated row.
        val contentBinding = BlockContentPublicationBinding.bind(binding.root)

        // Lambdas below capture these locals; they hold the same references as the constructor
        // properties.
        val onReactionPickListener = onReactionPickListener
        val onContentTextClickListener = onContentTextClickListener
        val onUserClickListener = onUserClickListener
        val onPrivacyClickListener = onPrivacyClickListener
        val onOptionsClickListener = onOptionsClickListener
        val onShareClickListener = onShareClickListener
        val onCommentClickListener = onCommentClickListener
        val onFavoriteClickListener = onFavoriteClickListener
        val onMediaClickListener = onMediaClickListener
        val onGoToWebsiteListener = onGoToWebsiteListener
        val onHashtagClickListener = onHashtagClickListener
        val onMentionUserClickListener = onMentionUserClickListener

        // Built once per holder and passed to the payload binder, which decides which views feed
        // it touch events; ContentGestureDetector gets the reaction and text callbacks it needs
        // for those gestures.
        val gDetector = GestureDetectorCompat(
            holder.context,
            ContentGestureDetector(
                binding = binding,
                onReactionPickListener = onReactionPickListener,
                holder = holder,
                onContentTextClickListener = onContentTextClickListener
            )
        )

        // A tap anywhere else on the content block only closes an open reaction picker and
        // triggers no callback.
        contentBinding.root.setOnClickListener {
            hideReactionsContainer(binding)
        }

        val clickListener = View.OnClickListener {
            // If the picker was open, the tap is spent closing it and the view's own action is
            // skipped.
            if (hideReactionsContainer(binding)) return@OnClickListener
            when (it.id) {
                // Avatar and name lead to the same callback with the publication's publisher.
                contentBinding.avatarItemPublicationImage.id -> onUserClickListener(holder.item.model.publisher)
                contentBinding.nameItemPublicationText.id -> onUserClickListener(holder.item.model.publisher)
                // Expands the text in place: the link disappears and the line limit is lifted;
                // readNextRunnable then keeps the link hidden, because lineCount can no longer
                // exceed maxLines.
                contentBinding.readNextPublicationText.id -> {
                    contentBinding.readNextPublicationText.visibility = View.GONE
                    contentBinding.contentPublicationText.maxLines = Int.MAX_VALUE
                }
                contentBinding.privacyPublicationContainer.id -> onPrivacyClickListener(holder.item)
                contentBinding.optionsPublicationImage.id -> onOptionsClickListener(holder.item)
                // The tag is the reaction id written by bindReaction, either the viewer's current
                // reaction or the gender default; a missing or non-Int tag makes this cast throw.
                binding.likeDefaultPublicationImage.id -> onReactionPickListener(
                    holder.item,
                    it.tag as Int
                )
                binding.shareDefaultPublicationImage.id -> onShareClickListener(holder.item)
                binding.commentDefaultPublicationContainer.id -> onCommentClickListener(holder.item)
                binding.favoriteDefaultPublicationImage.id -> onFavoriteClickListener(holder.item)
            }
        }

        contentBinding.avatarItemPublicationImage.setOnClickListener(clickListener)
        contentBinding.nameItemPublicationText.setOnClickListener(clickListener)
        contentBinding.privacyPublicationContainer.setOnClickListener(clickListener)
        contentBinding.optionsPublicationImage.setOnClickListener(clickListener)
        contentBinding.readNextPublicationText.setOnClickListener(clickListener)

        with(binding.likeDefaultPublicationImage) {
            setOnClickListener(clickListener)
            // Long press toggles the reaction picker; returning true consumes the event so the
            // plain click does not also fire.
            setOnLongClickListener {
                binding.parentReactionDefaultPublicationContainer.run {
                    val isVisible = visibility == View.VISIBLE
                    isVisibleWithAnimation(!isVisible)
                }
                true
            }
        }
        with(binding) {
            shareDefaultPublicationImage.setOnClickListener(clickListener)
            commentDefaultPublicationContainer.setOnClickListener(clickListener)
            favoriteDefaultPublicationImage.setOnClickListener(clickListener)
            // Each child of the picker must carry an Int reaction id as its tag; picking one
            // closes the picker before reporting the reaction.
            binding.childReactionDefaultPublicationContainer
                .children
                .forEach {
                    it.setOnClickListener { view ->
                        binding.parentReactionDefaultPublicationContainer.isVisibleWithAnimation(
                            false
                        )
                        onReactionPickListener(
                            holder.item,
                            view.tag as Int
                        )
                    }
                }
        }

        // One shared touch listener serves every media slot below; it also receives the row
        // binding and reaction callback for its own gesture handling.
        val mediaClickListener = MediaClickListener(
            onMediaClickListener = onMediaClickListener,
            holder = holder,
            binding = binding,
            onReactionPickListener = onReactionPickListener
        )

        with(binding) {
            // Ten image slots, covering layouts of one to four media, all route through the same
            // listener.
            image1DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(mediaClickListener)
            image21DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image22DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image31DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image32DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image33DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image41DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image42DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image43DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )
            image44DefaultPublicationContainer.imageImageWithPlayerImage.setOnTouchListener(
                mediaClickListener
            )

            audioPlaceholderInclude.goWebsitePlaceHolderAudioText.setOnClickListener {
                onGoToWebsiteListener(holder.item.model.url)
            }
            articlePlaceholderInclude.goWebsitePlaceHolderArticleText.setOnClickListener {
                // With no article attached the callback receives an empty string, so the receiver
                // has to handle that case.
                onGoToWebsiteListener(holder.item.model.article?.url ?: "")
            }
        }

        // Fallback like icon, used by bindReaction when the viewer has no reaction or its icon is
        // missing from the map.
        val defaultReactionDrawable =
            holder.context.drawable(R.drawable.ic_like_bali_hai)
        // Loaded eagerly once per holder from imagesReaction, keyed by reaction id; bindReaction
        // relies on every shown reaction id being a key here.
        val reactionsDrawable =
            imagesReaction.mapValues { holder.context.drawable(it.value) }
        // These maps start empty and are filled lazily while binding, so a recycled holder reuses
        // resources already loaded for earlier items.
        val privacyDrawable = hashMapOf<PrivacyState, Drawable?>()
        val privacyText = hashMapOf<PrivacyState, String?>()
        val feelsDrawable = hashMapOf<Int, Drawable>()
        val feelsText = hashMapOf<Int, String>()

        holder.bind(
            PublicationPayloadsBinder(
                holder = holder,
                privacyDrawables = privacyDrawable,
                privacyStrings = privacyText,
                reactionsDrawables = reactionsDrawable,
                likeDrawable = defaultReactionDrawable,
                contentBinding = contentBinding,
                itemBinding = binding,
                feelsStrings = feelsText,
                feelsDrawables = feelsDrawable,
                readNextRunnable = {
                    with(contentBinding.readNextPublicationText) {
                        // Shows the link only when the text is visible and truncated; for example
                        // maxLines 5 with lineCount 8 shows it, lineCount 5 hides it.
                        visibility =
                            if (contentBinding.contentPublicationText.isVisible &&
                                contentBinding.contentPublicationText.lineCount > contentBinding.contentPublicationText.maxLines
                            )
                                View.VISIBLE
                            else View.GONE
                    }
                },
                onHashtagClickListener = onHashtagClickListener,
                onMentionUserClickListener = onMentionUserClickListener,
                contentGestureDetector = gDetector
            )
        )
    }

    companion object {

        /**
         * Returns false when the picker was not visible, without touching it. Otherwise it
         * requests the animated hide and returns whether the container still reports VISIBLE
         * afterwards, which callers treat as a consumed tap.
         */
        internal fun hideReactionsContainer(binding: ItemDefaultPublicationBinding): Boolean {
            val isVisibleAndActive = binding.parentReactionDefaultPublicationContainer.run {
                if (visibility == View.VISIBLE)
                    isVisibleWithAnimation(false)
                visibility == View.VISIBLE
            }
            return isVisibleAndActive
        }

        /**
         * Favorite is offered only on other users' publications; the selected state is set only
         * while visible, so a hidden button keeps whatever state it had.
         */
        internal fun bindFavorite(binding: ItemDefaultPublicationBinding, model: PublicationUiModel) {
            with(binding.favoriteDefaultPublicationImage) {
                visibility =
                    if (model.model.publisher.id != model.idViewer)
                        View.VISIBLE
                    else View.GONE
                if (isVisible)
                    isSelected = model.model.isFavorite
            }
        }

        /**
         * map is keyed by reaction id; drawable is the fallback like icon. Updates the count text,
         * the small reaction icons and the like button together.
         */
        internal fun bindReaction(
            binding: ItemDefaultPublicationBinding,
            model: PublicationUiModel,
            map: Map<Int, Drawable?>,
            drawable: Drawable?
        ) {
            val publication = model.model
            with(binding.countReactionsDefaultPublicationText) {
                visibility =
                    if (publication.reactionsCount > 0)
                        View.VISIBLE
                    else View.GONE
                if (isVisible)
                    // The plural form is picked from the raw reactionsCount while
                    // localeCountReaction supplies the formatted number shown in the text.
                    text = context.getQuantityString(
                        R.plurals.publication_count_reaction,
                        publication.reactionsCount,
                        model.localeCountReaction
                    )
            }

            val rContainer = binding.reactionsDefaultPublicationContainer

            with(rContainer) {
                visibility =
                    if (publication.reactionsCount > 0)
                        View.VISIBLE
                    else View.GONE
                if (isVisible) {
                    // Starts at the end of the list and walks backwards, so the last sorted
                    // reaction fills the first ImageView. For example with reactions [A, B, C] and
                    // two image slots, the slots show C then B and A is not shown.
                    val iterator = publication.allSortedReactions
                        .listIterator(publication.allSortedReactions.size)

                    // Children that are not ImageViews are skipped without consuming a reaction.
                    val cIterator = children.iterator()
                    // match all reactions
                    while (iterator.hasPrevious() && cIterator.hasNext()) {
                        val v = cIterator.next()
                        if (v is ImageView) {
                            v.visibility = View.VISIBLE
                            val id = iterator.previous().id
                            // getValue throws if a reaction id has no entry in the map, so every
                            // reaction id must be present in reactionsDrawable.
                            v.setImageDrawable(map.getValue(id))
                        }
                    }
                    // hide all rest views
                    while (cIterator.hasNext()) {
                        val v = cIterator.next()
                        if (v is ImageView) {
                            v.visibility = View.GONE
                        }
                    }
                }
            }

            // Only the first element of the pair is used here, as the like button's tag when the
            // viewer has no reaction yet.
            val defaultReaction = when (model.genderViewer) {
                BaseUserModel.Gender.MALE -> defaultMaleReaction
                BaseUserModel.Gender.FEMALE -> defaultFemaleReaction
                BaseUserModel.Gender.UNKNOWN -> defaultUnknownReaction
            }

            with(binding.likeDefaultPublicationImage) {
                // The like button is hidden entirely for viewers of unknown gender, so tag and
                // icon are only refreshed for male and female viewers.
                visibility =
                    if (model.genderViewer != BaseUserModel.Gender.UNKNOWN)
                        View.VISIBLE
                    else View.GONE
                if (isVisible) {
                    tag = publication.myReaction?.id ?: defaultReaction.first
                    setImageDrawable(
                        publication.myReaction?.let { map[it.id] } ?: drawable
                    )
                }
            }
        }

        /**
         * map and map1 are per-holder caches of privacy icons and labels keyed by PrivacyState;
         * both are filled on first use and a null entry is treated as not cached.
         */
        internal fun bindPrivacy(
            binding: BlockContentPublicationBinding,
            model: PublicationUiModel,
            map: HashMap<PrivacyState, Drawable?>,
            map1: HashMap<PrivacyState, String?>,
        ) {
            val publication = model.model
            with(binding.privacyPublicationImage) {
                // Privacy is shown only on the viewer's own publications, and the icon and label
                // use the same check, so they appear and disappear together.
                visibility =
                    if (publication.publisher.id == model.idViewer)
                        View.VISIBLE
                    else View.GONE
                if (isVisible) {
                    if (map[publication.privacyState] == null)
                        map[publication.privacyState] = when (publication.privacyState) {
                            PrivacyState.PUBLIC -> context.drawable(R.drawable.ic_privacy_public)
                            PrivacyState.FOLLOWERS -> context.drawable(R.drawable.ic_privacy_followers)
                            PrivacyState.FOLLOWINGS -> context.drawable(R.drawable.ic_privacy_followings)
                            // Both user-selection states share a single icon but have different
                            // labels below.
                            PrivacyState.EXCLUDE_USERS -> context.drawable(R.drawable.ic_privacy_select_users) //"Скрыть от конкретных пользователей"
                            PrivacyState.INCLUDE_USERS -> context.drawable(R.drawable.ic_privacy_select_users) //"Показывать конкретным пользователям"
                            PrivacyState.ONLY_ME -> context.drawable(R.drawable.ic_privacy_only_me)
                            PrivacyState.ANONYMOUS -> context.drawable(R.drawable.ic_privacy_anonymous)
                        }
                    setImageDrawable(map[publication.privacyState])
                }
            }
            with(binding.privacyPublicationText) {
                visibility =
                    if (publication.publisher.id == model.idViewer)
                        View.VISIBLE
                    else View.GONE
                if (isVisible) {
                    if (map1[publication.privacyState] == null)
                        map1[publication.privacyState] = when (publication.privacyState) {
                            PrivacyState.PUBLIC -> context.getString(R.string.publication_privacy_public_title)
                            PrivacyState.FOLLOWERS -> context.getString(R.string.publication_privacy_followers_desc)
                            PrivacyState.FOLLOWINGS -> context.getString(R.string.publication_privacy_followings_desc)
                            PrivacyState.EXCLUDE_USERS -> context.getString(R.string.publication_privacy_exclude_users_desc)
                            PrivacyState.INCLUDE_USERS -> context.getString(R.string.publication_privacy_include_users_desc)
                            PrivacyState.ONLY_ME -> context.getString(R.string.publication_privacy_only_me_desc)
                            PrivacyState.ANONYMOUS -> context.getString(R.string.publication_privacy_anonymous_desc)
                        }
                    text = (map1[publication.privacyState])
                }
            }
        }

        internal fun bindPinned(binding: BlockContentPublicationBinding, model: PublicationUiModel) {
            val publication = model.model
            with(binding.pinnedItemPublicationImage) {
                // The pin badge needs both conditions: a pinned publication in the feed stays
                // unmarked, as does an unpinned one on the profile screen.
                visibility = if (model.onProfileScreen && publication.isPinned) View.VISIBLE
                else View.GONE
            }
        }
    }
}
