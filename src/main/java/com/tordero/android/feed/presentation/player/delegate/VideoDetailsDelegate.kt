/*
 * Builds a RecyclerView adapter delegate that draws one publication's video details row and sends
 * its taps to optional callbacks. The row shows the author, counts, reactions, comments, the
 * favourite button and the description. Click listeners and the gesture detector are set up once
 * per view holder in the delegate block, and they read the current item when a tap happens. The
 * bind block refreshes every widget from item.model each time a row is bound. The reactions picker
 * (parentReactionVideoDetailsContainer) is shared state: long pressing the like icon fades it in,
 * most other taps fade it out first, and whether it was open decides if a share, comment or
 * favourite tap goes through.
 */
package com.tordero.android.feed.presentation.player.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.getQuantityString
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.core.presentation.util.LinkBuilderUtil
import com.tordero.android.databinding.ItemVideoDetailsBinding
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.femaleImages
import com.tordero.android.feed.presentation.imagesReaction
import com.tordero.android.feed.presentation.maleImages
import com.tordero.android.user.domain.model.BaseUserModel

/**
 * Returns a copy with only the publication replaced, so the viewer id, the gender and the
 * localized counts in the ui model stay as they were.
 */
fun VideoDetailsUiModel.updateModel(
    newPublication: PublicationModel
): VideoDetailsUiModel {
    return copy(model = newPublication)
}

/**
 * The lambda runs with the current publication as receiver, and its result goes through
 * updateModel.
 */
inline fun VideoDetailsUiModel.updateModelWith(
    callback: PublicationModel.() -> PublicationModel
): VideoDetailsUiModel = updateModel(model.callback())

/**
 * Each listener gets the bound ui model as receiver, and null listeners are skipped. The hashtag
 * and mention listeners get the tapped text and do nothing by default.
 */
fun videoDetailsDelegate(
    onUserClickListener: (VideoDetailsUiModel.() -> Unit)? = null,
    onReactionPickListener: (VideoDetailsUiModel.(Int) -> Unit)? = null,
    onShareClickListener: (VideoDetailsUiModel.() -> Unit)? = null,
    onCommentClickListener: (VideoDetailsUiModel.() -> Unit)? = null,
    onFavoriteClickListener: (VideoDetailsUiModel.() -> Unit)? = null,
    onDescriptionClickListener: (VideoDetailsUiModel.() -> Unit)? = null,
    onHashtagClickListener: (String) -> Unit = {},
    onMentionUserClickListener: (String) -> Unit = {}
) = adapterDelegateViewBinding<VideoDetailsUiModel, BaseItemUiModel, ItemVideoDetailsBinding>(
    { inflater: LayoutInflater, parent: ViewGroup ->
        ItemVideoDetailsBinding.inflate(inflater, parent, false)
    },
    block = {
        val binding = binding

        // Hides the reactions picker if it is shown; returns whether it was shown
        fun hideReactionsContainer(binding: ItemVideoDetailsBinding): Boolean {
            with(binding.parentReactionVideoDetailsContainer) {
                if (visibility == View.VISIBLE) {
                    if (visibility == View.VISIBLE) {
                        // The picker starts at full opacity and fades to 0 over 300 ms. It becomes
                        // GONE only in onAnimationEnd, not right away.
                        alpha = 1f
                        visibility = View.VISIBLE
                        animate()
                            .setDuration(300L)
                            .alpha(0f)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    visibility = if (false) View.VISIBLE else View.GONE
                                }
                            })
                    }
                    // The result is true as soon as the fade starts. Because visibility only
                    // changes when the fade ends, a second tap within those 300 ms also gets true
                    // and starts the fade again.
                    return true
                }
                // False means nothing was open, and callers then let their own action run.
                return false
            }
        }

        val gestureDetector = GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // A plain tap on the description only closes an open picker. The result tells the
                // detector whether the tap was consumed.
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    return hideReactionsContainer(binding)
                }

                // Reacts with whatever id the like icon carries in its tag: the viewer's own
                // reaction, or the first picker entry (see bind). No Int tag, as for an unknown
                // gender, means no reaction is sent.
                override fun onDoubleTap(event: MotionEvent): Boolean {
                    hideReactionsContainer(binding)
                    (binding.likeVideoDetailsImage.tag as? Int)?.let { onReactionPickListener?.invoke(item, it) }
                    return true
                }

                // A long press closes the picker first and then runs the description action.
                override fun onLongPress(event: MotionEvent) {
                    hideReactionsContainer(binding)
                    onDescriptionClickListener?.invoke(item)
                }

                // Returning true from onDown lets the detector follow the rest of the gesture, so
                // taps, double taps and long presses can be recognised.
                override fun onDown(event: MotionEvent): Boolean {
                    return true
                }
            })
        binding.userVideoDetailsContainer.setOnClickListener {
            // The clickable flag for this container is set in bind. It is off for anonymous posts
            // seen by others and for group posts.
            onUserClickListener?.invoke(item)
        }
        with(binding.likeVideoDetailsImage) {
            // A short tap closes the picker and sends the reaction id stored in the icon's tag.
            setOnClickListener { view ->
                hideReactionsContainer(binding)
                val reactionId = view.tag as? Int ?: return@setOnClickListener
                onReactionPickListener?.invoke(item, reactionId)
            }
            // A long press toggles the picker. A hidden picker starts transparent and fades in,
            // and a shown one fades out, both over 300 ms.
            setOnLongClickListener {
                with(binding.parentReactionVideoDetailsContainer) {
                    // Saves whether the picker was open before the toggle. The end listener uses
                    // this saved value, not the visibility at the time the fade ends.
                    val isChangedVisibility = visibility == View.VISIBLE
                    if (!isChangedVisibility != (visibility == View.VISIBLE)) {
                        if (!isChangedVisibility) {
                            alpha = 0f
                        } else {
                            alpha = 1f
                        }
                        // The view is made VISIBLE in both directions so the fade can be seen. It
                        // is hidden only at the end of a fade-out.
                        visibility = View.VISIBLE
                        animate()
                            .setDuration(300L)
                            .alpha(if (!isChangedVisibility) 1f else 0f)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    visibility =
                                        if (!isChangedVisibility) View.VISIBLE else View.GONE
                                }
                            })
                    }
                }
                // Returning true consumes the long press, so the normal click listener does not
                // fire as well.
                true
            }
        }
        binding.childReactionVideoDetailsContainer.children.forEach {
            // Each picker entry holds its reaction id in its tag, which bind assigns. An entry
            // without an Int tag does nothing.
            it.setOnClickListener { view ->
                hideReactionsContainer(binding)
                val reactionId = view.tag as? Int ?: return@setOnClickListener
                onReactionPickListener?.invoke(item, reactionId)
            }
        }
        binding.shareVideoDetailsImage.setOnClickListener {
            // With the picker open, the first tap only closes it, so sharing needs a second tap.
            // Comment and favourite below follow the same pattern.
            if (!hideReactionsContainer(binding)) {
                onShareClickListener?.invoke(item)
            }
        }
        binding.commentVideoDetailsContainer.setOnClickListener {
            if (!hideReactionsContainer(binding)) {
                onCommentClickListener?.invoke(item)
            }
        }
        binding.favoriteVideoDetailsImage.setOnClickListener {
            if (!hideReactionsContainer(binding)) {
                onFavoriteClickListener?.invoke(item)
            }
        }
        binding.descriptionVideoDetailsText.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        bind {
            // item is the model now bound to this holder, and the listeners above read the same
            // item when clicked.
            val publication = item.model
            val author = publication.publisher

            // The plural form is picked from the raw viewsCount, but the number shown is the
            // preformatted localeCountViews. For example, 1500 views picks the plural form for
            // 1500 and prints the localized string.
            binding.viewCountVideoDetailsText.text = binding.viewCountVideoDetailsText.context.getQuantityString(
                R.plurals.views_count,
                publication.viewsCount,
                item.localeCountViews
            )
            // A null creation date leaves the date text empty.
            binding.dateVideoDetailsText.text =
                publication.dateOfCreate?.let { DateHelper.getRelativeTime(it) }
            binding.nameVideoDetailsText.apply {
                // A blank title falls back to the relative creation time. Email addresses in
                // either text become links.
                if (publication.title.isNotBlank()) {
                    setAutoLinkMask(Linkify.EMAIL_ADDRESSES)
                    text = publication.title

                } else if (publication.dateOfCreate != null) {
                    setAutoLinkMask(Linkify.EMAIL_ADDRESSES)
                    text = DateHelper.getRelativeTime(publication.dateOfCreate)

                }
            }
            binding.userVideoDetailsImage.apply {
                // Viewers other than the author see an anonymous post with the placeholder avatar
                // and cannot open the profile. The author still sees their own avatar.
                if (
                    publication.privacyState == PrivacyState.ANONYMOUS &&
                    author.id != item.idViewer
                ) {
                    binding.userVideoDetailsContainer.isClickable = false
                    ImageLoader.load(
                        this,
                        context.drawable(R.drawable.anonymous)
                    )
                } else if (publication.fromGroup && publication.group != null) {
                    binding.userVideoDetailsContainer.isClickable = false
                    // Group posts show the group avatar and also turn off the user click.
                    ImageLoader.load(this, publication.group.avatar)
                } else {
                    binding.userVideoDetailsContainer.isClickable = true
                    ImageLoader.load(this, author.avatar)
                }
            }
            binding.userVideoDetailsText.apply {
                if (
                    publication.privacyState == PrivacyState.ANONYMOUS &&
                    author.id != item.idViewer
                ) {
                    // Uses the same three-way rule as the avatar block above, so both blocks leave
                    // the clickable flag with the same value.
                    binding.userVideoDetailsContainer.isClickable = false
                    text = getString(R.string.default_publication_anonymous)
                } else if (publication.fromGroup && publication.group != null) {
                    binding.userVideoDetailsContainer.isClickable = false
                    text = publication.group.title
                } else {
                    binding.userVideoDetailsContainer.isClickable = true
                    text = author.fullName
                }
            }
            binding.reactionsVideoDetailsContainer.apply {
                // The strip of reaction icons is shown only when there is at least one reaction.
                visibility = if (publication.reactionsCount > 0) View.VISIBLE else View.GONE
                if (visibility == View.VISIBLE) {
                    // The iterator starts past the last element and walks backwards, so the last
                    // sorted reaction goes in the first ImageView. For example, reactions [A, B,
                    // C, D] with three icons show D, C, B.
                    val iterReactions =
                        publication.allSortedReactions.listIterator(publication.allSortedReactions.size)
                    val iterImageView = children.iterator()
                    // show reactions
                    while (iterReactions.hasPrevious() && iterImageView.hasNext()) {
                        val currentView = iterImageView.next()
                        // Children that are not ImageViews are skipped without using up a
                        // reaction.
                        if (currentView is ImageView) {
                            currentView.visibility = View.VISIBLE
                            val id = iterReactions.previous().id
                            // getValue throws if a reaction id has no drawable in imagesReaction.
                            val imageDrawable = imagesReaction.getValue(id)
                            currentView.setImageDrawable(getDrawable(imageDrawable))
                        }
                    }
                    // hide reactions
                    while (iterImageView.hasNext()) {
                        // Icons left over once the reactions run out are hidden. For example, with
                        // two reactions and three icons, the third icon is hidden.
                        iterImageView.next().let {
                            if (it is ImageView) {
                                it.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            binding.countReactionsVideoDetailsText.apply {
                visibility =
                    if (publication.reactionsCount > 0) View.VISIBLE else View.GONE
                // As with views, the plural form comes from reactionsCount and the number text
                // from localeCountReaction.
                text = resources.getQuantityString(
                    R.plurals.publication_count_reaction,
                    publication.reactionsCount,
                    item.localeCountReaction
                )
            }
            // Each entry holds a reaction id first and a drawable resource second. An unknown
            // gender gets no entries.
            val pairImages = when (item.genderViewer) {
                BaseUserModel.Gender.MALE -> maleImages
                BaseUserModel.Gender.FEMALE -> femaleImages
                BaseUserModel.Gender.UNKNOWN -> emptyList()
            }
            binding.parentReactionVideoDetailsContainer.apply {
                // Every bind closes the picker, so a recycled row does not show it open for a new
                // item.
                visibility = View.GONE
            }
            binding.childReactionVideoDetailsContainer.apply {
                if (item.genderViewer != BaseUserModel.Gender.UNKNOWN) {
                    // pairImages is indexed by child position, so it needs at least as many
                    // entries as there are children. Each child is cast to ImageView.
                    children.forEachIndexed { index, currentView ->
                        currentView.tag = pairImages[index].first
                        (currentView as ImageView).setImageDrawable(
                            getDrawable(
                                pairImages[index].second
                            )
                        )
                    }
                }
            }
            binding.likeVideoDetailsImage.apply {
                if (item.genderViewer != BaseUserModel.Gender.UNKNOWN) {
                    val reaction = publication.myReaction
                    // When the viewer has not reacted, the tag falls back to the first entry's id,
                    // so tapping the like icon sends that reaction. For example, with no own
                    // reaction and entries [(1, x), ...], the tag is 1.
                    tag = reaction?.id ?: pairImages.first().first
                    // Draws the icon of the viewer's own reaction. The default like icon is used
                    // when there is no reaction or its id is not in imagesReaction.
                    setImageDrawable(
                        getDrawable(
                            reaction?.let { imagesReaction[it.id] }
                                ?: R.drawable.ic_like_bali_hai
                        )
                    )
                }
            }
            binding.shareCountVideoDetailsText.apply {
                // The share count is shown, and its text set, only when sharesCount is above zero.
                visibility = if (publication.sharesCount > 0) View.VISIBLE else View.GONE
                if (visibility == View.VISIBLE) {
                    text = item.localeCountShare
                }
            }
            binding.commentVideoDetailsContainer.apply {
                visibility = View.VISIBLE
                // The comments area appears only when the comments state is ENABLE. Inside it, the
                // count is hidden when it is zero.
                visibility =
                    if (publication.commentsState == PublicationModel.CommentsState.ENABLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (visibility == View.VISIBLE) {
                    binding.countCommentVideoDetailsText.apply {
                        visibility = if (publication.commentsCount != 0) View.VISIBLE else View.GONE
                        text = publication.commentsCount.toString()
                    }
                }
            }
            binding.favoriteVideoDetailsImage.apply {
                // The favourite button is hidden on the viewer's own publications. isSelected
                // follows isFavorite.
                visibility = if (item.idViewer != author.id) View.VISIBLE else View.GONE
                isSelected = publication.isFavorite
            }
            binding.descriptionVideoDetailsText.apply {
                visibility = if (publication.content.isNotBlank()) View.VISIBLE else View.GONE
                if (visibility == View.VISIBLE) {
                    // LinkMovementMethod lets clickable spans in the text respond to touches.
                    movementMethod = LinkMovementMethod.getInstance()
                    // Hashtags and usernames in the content become clickable spans. Tapping one
                    // passes its text to the listeners given to this delegate.
                    text = LinkBuilderUtil.highlightingHashtagsAndUsernames(
                        context = context,
                        text = publication.content,
                        onHashtagClickListener = { hashtag -> onHashtagClickListener(hashtag) },
                        onUsernameClickListener = { username -> onMentionUserClickListener(username) }
                    )
                }
            }
        }
    }
)
