/*
 * Rebinds one feed publication row in a RecyclerView, either partly or in full, for a holder built
 * with the AdapterDelegates view-binding DSL. The binder is a function object that the adapter
 * calls with its payload list. A recognised partial-update payload goes to one of the shared
 * helpers in DefaultPublicationBinder's companion, and the call then returns. Anything else falls
 * through to a full rebind, which covers the content block (author, date, privacy, feeling, text)
 * and then the item block (media grid, placeholders, reactions, shares, comments, favorite). Each
 * full bind sets every visibility explicitly, because the views belong to a recycled holder and
 * keep whatever state the previous item left.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.bindPrivacy
import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.bindPinned
import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.bindReaction
import com.tordero.android.feed.presentation.feed.delegate.DefaultPublicationBinder.Companion.bindFavorite
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.core.presentation.util.LinkBuilderUtil
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemDefaultPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia.Type
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel.CommentsState
import com.tordero.android.feed.presentation.boyFeelingResources
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel.Payloads
import com.tordero.android.feed.presentation.femaleImages
import com.tordero.android.feed.presentation.girlFeelingResources
import com.tordero.android.feed.presentation.maleImages
import com.tordero.android.user.domain.model.BaseUserModel.Gender
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Keeps the holder, its two bindings, the resource lookups and the callbacks. It reads the current
 * item from holder.item at call time, so one instance serves every item the holder is reused for.
 * The bind code writes into feelsStrings and feelsDrawables as lazily filled caches; it only reads
 * the other maps.
 */
internal class PublicationPayloadsBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemDefaultPublicationBinding>,
    private val privacyDrawables: HashMap<PrivacyState, Drawable?>,
    private val privacyStrings: HashMap<PrivacyState, String?>,
    private val reactionsDrawables: Map<Int, Drawable?>,
    private val likeDrawable: Drawable?,
    private val contentBinding: BlockContentPublicationBinding,
    private val itemBinding: ItemDefaultPublicationBinding,
    private val feelsStrings: HashMap<Int, String>,
    private val feelsDrawables: HashMap<Int, Drawable>,
    private val readNextRunnable: () -> Unit,
    private val onHashtagClickListener: (hashtag: String) -> Unit,
    private val onMentionUserClickListener: (hashtag: String) -> Unit,
    private val contentGestureDetector: GestureDetectorCompat
) : (List<Any>) -> Unit {

    /**
     * Called with the adapter's payload list. An empty list, a list with no Payloads entry, or
     * Payloads.BIND all lead to the full rebind below.
     */
    override fun invoke(payloads: List<Any>) {
        val model = holder.item.model
        val publisher = model.publisher

        // Only the first Payloads value is used, and later ones in the same list are ignored. For
        // example, [PRIVACY_BIND, FAVORITE_BIND] updates only privacy. The safe cast skips entries
        // of any other type.
        val payload = payloads.firstNotNullOfOrNull {
            it as? PublicationUiModel.Payloads
        }
        if (payload != null) {
            when (payload) {
                // Each partial branch refreshes only the views tied to that change and returns.
                // The rest of the row stays as the previous bind left it.
                Payloads.PRIVACY_BIND -> {
                    bindPrivacy(
                        contentBinding,
                        holder.item,
                        privacyDrawables,
                        privacyStrings
                    )
                    return
                }
                Payloads.PINNED_BIND -> {
                    bindPinned(
                        contentBinding,
                        holder.item
                    )
                    return
                }
                // A reaction change touches only the reaction views in itemBinding; the content
                // block is left as it was.
                Payloads.REACTION_BIND -> {
                    bindReaction(
                        itemBinding,
                        holder.item,
                        reactionsDrawables,
                        likeDrawable
                    )
                    return
                }
                Payloads.FAVORITE_BIND -> {
                    bindFavorite(itemBinding, holder.item)
                    return
                }
                // BIND does nothing here on purpose, so execution continues into the full rebind.
                Payloads.BIND -> Unit
            }
        }

        /**
         * contentBinding
         */

        // bind publisher's image and name
        contentBinding.avatarItemPublicationImage.apply {
            // An anonymous post hides the author from every viewer except the publisher, who still
            // sees their own avatar. The avatar is also made non-clickable. Anonymity is checked
            // before the group case, so an anonymous group post still shows the anonymous
            // placeholder.
            if (model.privacyState == PrivacyState.ANONYMOUS && publisher.id != holder.item.idViewer) {
                isClickable = false
                ImageLoader.load(
                    this,
                    context.drawable(R.drawable.anonymous)
                )
            } else if (model.fromGroup && model.group != null) {
                // A group post shows the group's avatar only when the group object is present. If
                // fromGroup is true but group is null, the publisher's own avatar is shown
                // instead.
                isClickable = false
                ImageLoader.load(
                    this,
                    model.group.avatar
                )
            } else {
                isClickable = true
                ImageLoader.load(
                    this,
                    publisher.avatar
                )
            }
        }

        // Uses the same conditions and order as the avatar, so the name and the avatar always
        // describe the same identity: the placeholder string for anonymous posts, the group title
        // for group posts, otherwise the publisher's full name.
        contentBinding.nameItemPublicationText.apply {
            if (model.privacyState == PrivacyState.ANONYMOUS && publisher.id != holder.item.idViewer) {
                isClickable = false
                text = holder.getString(R.string.default_publication_anonymous)
            } else if (model.fromGroup && model.group != null) {
                isClickable = false
                text = model.group.title
            } else {
                isClickable = true
                text = publisher.fullName
            }
        }

        // bind pinned state of publication
        bindPinned(
            contentBinding,
            holder.item
        )

        // bind date of create of publication
        contentBinding.dateOfCreatePublicationText.text = model.dateOfCreate?.let {
            // A null creation date yields null text, which clears any date the recycled view
            // showed before.
            DateHelper.getRelativeTime(
                it
            )
        }

        // bind privacy state of publication
        bindPrivacy(
            contentBinding,
            holder.item,
            privacyDrawables,
            privacyStrings
        )

        // bind feels of publication text
        contentBinding.feelsPublicationText.visibility =
            if (model.feeling == null || publisher.gender == Gender.UNKNOWN) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // bind feels of publication container
        contentBinding.feelsPublicationContainer.apply {
            // Uses the same condition as the label above, so the label and the container are shown
            // or hidden together.
            visibility = if (model.feeling == null || publisher.gender == Gender.UNKNOWN) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Reading visibility back reuses the decision just made instead of repeating the
            // condition.
            if (visibility == View.VISIBLE) {
                // Gender selects the feeling table. Each table maps a feeling to a pair whose
                // first item is a drawable resource id and whose second is a string resource id.
                // The UNKNOWN branch yields an empty map, but this block runs only when gender is
                // not UNKNOWN and feeling is not null, as checked above. getValue throws if the
                // feeling has no entry in the chosen table.
                val feelingResource = when (publisher.gender) {
                    Gender.MALE -> boyFeelingResources
                    Gender.FEMALE -> girlFeelingResources
                    Gender.UNKNOWN -> mapOf()
                }.getValue(
                    model.feeling!!
                )
                // The string is resolved from resources once per string id; later binds read it
                // from feelsStrings.
                contentBinding.emojiPublicationText.text = feelsStrings.getOrPut(feelingResource.second) {
                    context.getString(feelingResource.second)
                }
                contentBinding.emojiPublicationImage.setImageDrawable(
                    feelsDrawables.getOrPut(
                        feelingResource.first
                    ) {
                        // The drawable is cached the same way, keyed by its drawable resource id
                        // in feelsDrawables.
                        context.drawable(feelingResource.first)
                    }
                )
            }
        }

        // bind content text
        contentBinding.contentPublicationText.apply {
            // Blank content, meaning empty or whitespace only, hides the text view entirely.
            visibility = if (model.content.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Restores the six-line limit on each bind, undoing any change to maxLines made while
            // the recycled view showed an earlier item. The check skips the setter when the value
            // is already 6.
            if(maxLines != 6) {
                maxLines = 6
            }
            if (visibility == View.VISIBLE) {
                // The movement method lets spans in the text react to taps. Hashtag taps are
                // routed to onHashtagClickListener and username taps to
                // onMentionUserClickListener.
                movementMethod = LinkMovementMethod.getInstance()
                text = LinkBuilderUtil.highlightingHashtagsAndUsernames(
                    context,
                    model.content,
                    onHashtagClickListener = onHashtagClickListener,
                    onUsernameClickListener = onMentionUserClickListener
                )
                // The listener returns the gesture detector's result. When the detector consumes
                // an event, the view's own onTouchEvent does not run, so the link handling never
                // sees that event. When the detector returns false, the event continues to the
                // view as usual.
                setOnTouchListener { _, event ->
                    contentGestureDetector.onTouchEvent(event)
                }
            }
        }
        // Posted instead of called directly, so it runs after the current main-thread work, once
        // the new text and line limit are applied. It is posted even when the text view is hidden.
        contentBinding.contentPublicationText.post(readNextRunnable)

        /**
         * itemBinding
         */

        // bind viewbinding for separators
        itemBinding.separatorVerticalDefaultPublicationView.visibility =
            if (model.appMedia.isNotEmpty()) View.VISIBLE else View.GONE
        // Both separators appear whenever at least one media item exists, and both are hidden when
        // there is none.
        itemBinding.separatorHorizontalDefaultPublicationView.visibility =
            if (model.appMedia.isNotEmpty()) View.VISIBLE else View.GONE

        // bind image/video 1:1
        itemBinding.image1DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size == 1) View.VISIBLE else View.GONE
        // Exactly one media item uses the single large tile. The AppMedia object is stored as the
        // image's tag so it can be read back from the view. The play icon shows only for videos,
        // and a blurred copy of the same preview fills the backdrop.
        if (itemBinding.image1DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image1DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[0]
            ImageLoader.load(
                itemBinding.image1DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[0].preview
            )
            itemBinding.image1DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[0].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image1DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[0].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image1DefaultPublicationContainer.backgroundWithPlayerImage)
        }


        // bind image/video 1:2
        itemBinding.image21DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size == 2) View.VISIBLE else View.GONE
        // Two items use a two-tile layout, with item 0 here and item 1 in the next tile. Both
        // tiles test size == 2, so they are always shown or hidden together.
        if (itemBinding.image21DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image21DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[0]
            ImageLoader.load(
                itemBinding.image21DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[0].preview
            )
            itemBinding.image21DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[0].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image21DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[0].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image21DefaultPublicationContainer.backgroundWithPlayerImage)
        }
        itemBinding.image22DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size == 2) View.VISIBLE else View.GONE
        if (itemBinding.image22DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image22DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[1]
            ImageLoader.load(
                itemBinding.image22DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[1].preview
            )
            itemBinding.image22DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[1].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image22DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[1].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image22DefaultPublicationContainer.backgroundWithPlayerImage)
        }

        // bind image/video 1:3
        itemBinding.image31DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size == 3) View.VISIBLE else View.GONE
        // Three items fill three tiles with items 0, 1 and 2 in order. Each tile is set up like
        // the single tile: tag, preview, video icon and blurred backdrop.
        if (itemBinding.image31DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image31DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[0]
            ImageLoader.load(
                itemBinding.image31DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[0].preview
            )
            itemBinding.image31DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[0].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image31DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[0].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image31DefaultPublicationContainer.backgroundWithPlayerImage)
        }
        itemBinding.image32DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size == 3) View.VISIBLE else View.GONE
        if (itemBinding.image32DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image32DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[1]
            ImageLoader.load(
                itemBinding.image32DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[1].preview
            )
            itemBinding.image32DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[1].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image32DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[1].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image32DefaultPublicationContainer.backgroundWithPlayerImage)
        }
        itemBinding.image33DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size == 3) View.VISIBLE else View.GONE
        if (itemBinding.image33DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image33DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[2]
            ImageLoader.load(
                itemBinding.image33DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[2].preview
            )
            itemBinding.image33DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[2].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image33DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[2].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image33DefaultPublicationContainer.backgroundWithPlayerImage)
        }

        // bind image/video 2:2
        itemBinding.image41DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size >= 4) View.VISIBLE else View.GONE
        // Four or more items use the 2×2 grid and show only the first four. For example, with 6
        // items the tiles show items 0 to 3, and the other two are counted below. For any
        // non-empty list exactly one of the four layouts is visible, and all of them are hidden
        // when the list is empty.
        if (itemBinding.image41DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image41DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[0]
            ImageLoader.load(
                itemBinding.image41DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[0].preview
            )
            itemBinding.image41DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[0].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image41DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[0].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image41DefaultPublicationContainer.backgroundWithPlayerImage)
        }
        itemBinding.image42DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size >= 4) View.VISIBLE else View.GONE
        if (itemBinding.image42DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image42DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[1]
            ImageLoader.load(
                itemBinding.image42DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[1].preview
            )
            itemBinding.image42DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[1].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image42DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[1].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image42DefaultPublicationContainer.backgroundWithPlayerImage)
        }
        itemBinding.image43DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size >= 4) View.VISIBLE else View.GONE
        if (itemBinding.image43DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image43DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[2]
            ImageLoader.load(
                itemBinding.image43DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[2].preview
            )
            itemBinding.image43DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[2].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image43DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[2].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image43DefaultPublicationContainer.backgroundWithPlayerImage)
        }
        itemBinding.image44DefaultPublicationContainer.root.visibility =
            if (model.appMedia.size >= 4) View.VISIBLE else View.GONE
        if (itemBinding.image44DefaultPublicationContainer.root.visibility == View.VISIBLE) {
            itemBinding.image44DefaultPublicationContainer.imageImageWithPlayerImage.tag =
                model.appMedia[3]
            ImageLoader.load(
                itemBinding.image44DefaultPublicationContainer.imageImageWithPlayerImage,
                model.appMedia[3].preview
            )
            itemBinding.image44DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                if (model.appMedia[3].type == Type.VIDEO) View.VISIBLE else View.GONE
            Glide.with(itemBinding.image44DefaultPublicationContainer.backgroundWithPlayerImage)
                .load(model.appMedia[3].preview)
                .transform(BlurTransformation(30, 2))
                .into(itemBinding.image44DefaultPublicationContainer.backgroundWithPlayerImage)
        }

        // bind count of extra images/videos
        itemBinding.countExtraImageDefaultPublicationText.apply {
            // Shown only from five items upward. The argument is size minus the four visible
            // tiles, so 7 items pass "3" to the prefix_plus format.
            visibility = if (model.appMedia.size >= 5) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                text = holder.getString(
                    R.string.prefix_plus,
                    (model.appMedia.size - 4).toString()
                )
            }
        }

        // bind audio placeholder
        itemBinding.audioPlaceholderInclude.root.visibility =
            if (model.audio.isNotEmpty()) View.VISIBLE else View.GONE

        // bind article placeholder
        itemBinding.articlePlaceholderInclude.root.visibility =
            if (model.article != null) View.VISIBLE else View.GONE

        // bind parent reaction container
        itemBinding.parentReactionDefaultPublicationContainer.visibility = View.GONE

        // bind child reaction container
        val childReactionContainer = itemBinding.childReactionDefaultPublicationContainer
        // Sets the reaction picker images for the viewer's gender. Children are matched to list
        // entries by position, so the list needs at least as many entries as the container has
        // children. Every listed resource must also be a key in reactionsDrawables, because
        // getValue throws otherwise. UNKNOWN yields an empty list, which takeIf turns into null,
        // so the loop is skipped and the children keep their previous images.
        when (holder.item.genderViewer) {
            Gender.MALE -> maleImages
            Gender.FEMALE -> femaleImages
            Gender.UNKNOWN -> emptyList()
        }.takeIf { it.isNotEmpty() }?.let {
            var indexChild = 0
            for (child in childReactionContainer.children) {
                val resource = it[indexChild].first
                // The tag records which resource the child already shows, so a rebind for a viewer
                // of the same gender skips setImageDrawable.
                if (child.tag != resource) {
                    child.tag = resource
                    child as ImageView
                    child.setImageDrawable(reactionsDrawables.getValue(resource))
                }
                indexChild++
            }
        }

        // bind reaction container
        bindReaction(
            itemBinding,
            holder.item,
            reactionsDrawables,
            likeDrawable
        )

        // bind share count container
        itemBinding.shareCountDefaultPublicationText.apply {
            // A zero or negative share count hides the label. The text shown is the preformatted
            // localeCountShare from the UI model, not the raw number.
            visibility = if (model.sharesCount <= 0) View.GONE else View.VISIBLE
            if (visibility == View.VISIBLE) {
                text = holder.item.localeCountShare
            }
        }

        // bind comment container
        itemBinding.commentDefaultPublicationContainer.apply {
            // Any comments state other than ENABLE hides the whole comment container, including
            // its counter.
            visibility = if (model.commentsState == CommentsState.ENABLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (visibility == View.VISIBLE) {
                itemBinding.countCommentDefaultPublicationText.apply {
                    // A zero count hides only the number and leaves the container visible. The
                    // text is still set, so it is current whenever the counter is shown.
                    visibility = if (model.commentsCount == 0) View.GONE else View.VISIBLE
                    text = holder.item.localeCountComments
                }
            }
        }

        // bind favorite button
        bindFavorite(itemBinding, holder.item)
    }
}
