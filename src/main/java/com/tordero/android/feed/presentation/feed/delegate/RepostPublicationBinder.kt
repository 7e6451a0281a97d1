/*
 * Binds one repost row of the feed: the reposting publication's header, text, reaction icons,
 * share, favorite and comment controls, then the reposted inner publication with its header, text
 * and media grid. The adapter calls invoke with the payload list. A recognised partial payload
 * refreshes a single part through the RepostPublicationHolderInitializer helpers and returns;
 * otherwise the whole row is rebound. The feelsString and feelsDrawable maps are filled lazily, so
 * later binds reuse the values looked up earlier. The companion's handleClick routes clicks on the
 * row's views to callbacks, and its read-next branch expands the text that the next full bind
 * collapses again.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.hideReactionsContainer
import android.view.View
import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.bindPrivacy
import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.bindPinned
import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.bindReaction
import com.tordero.android.feed.presentation.feed.delegate.RepostPublicationHolderInitializer.Companion.bindFavorite
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.widget.ImageView

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.core.presentation.util.LinkBuilderUtil
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.ItemRepostPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.boyFeelingResources
import com.tordero.android.feed.presentation.girlFeelingResources
import com.tordero.android.feed.presentation.maleImages
import com.tordero.android.feed.presentation.femaleImages
import com.tordero.android.user.domain.model.BaseUserModel

/**
 * Implements (List<Any>) -> Unit so an instance can serve directly as the bind block that receives
 * payloads. The holder supplies the current item. The two binding fields are the outer content
 * block and the whole repost item. The two HashMaps of feelings are written to during binds and
 * act as caches keyed by resource id.
 */
internal class RepostPublicationBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<PublicationUiModel, ItemRepostPublicationBinding>,
    private val priviesDrawable: HashMap<PrivacyState, Drawable>,
    private val priviesString: HashMap<PrivacyState, String>,
    private val reactionsDrawable: Map<Int, Drawable>,
    private val likeDrawable: Drawable,
    private val contentBinding: BlockContentPublicationBinding,
    private val itemBinding: ItemRepostPublicationBinding,
    private val feelsString: HashMap<Int, String>,
    private val feelsDrawable: HashMap<Int, Drawable>,
    private val readNextRunnable: Runnable,
    private val onHashtagClickListener: (String) -> Unit,
    private val onMentionUserClickListener: (String) -> Unit,
    private val contentGestureDetector: GestureDetectorCompat,
    private val innerContentGestureDetector: GestureDetectorCompat
) : (List<Any>) -> Unit {

    /**
     * Binds holder.item as it is at call time, so the holder must already hold the item being
     * shown.
     */
    override fun invoke(payloads: List<Any>) {
        val item = holder.item
        val model = item.model
        val innerPublication = model.innerPublication
        // Throws IllegalArgumentException when the inner publication is not a PublicationModel.
        // After this check every later use of innerPublication is smart-cast to that type.
        require(innerPublication is PublicationModel)
        // An empty list, or one with no Payloads entry, skips the loop and falls through to the
        // full bind.
        val hasPayloads = payloads.any { it is PublicationUiModel.Payloads }

        if (hasPayloads) {
            // Only the first recognised payload acts. BIND leaves the loop and falls through to
            // the full bind, and each other value returns at once. For example, with
            // [REACTION_BIND, FAVORITE_BIND] only the reaction is refreshed. Entries that are not
            // Payloads become null and are passed over.
            for (payload in payloads) {
                when (payload as? PublicationUiModel.Payloads) {
                    PublicationUiModel.Payloads.BIND -> {
                        // full bind below
                        break
                    }

                    PublicationUiModel.Payloads.PRIVACY_BIND -> {
                        bindPrivacy(contentBinding, holder.item, priviesDrawable, priviesString)
                        return
                    }

                    PublicationUiModel.Payloads.PINNED_BIND -> {
                        bindPinned(contentBinding, holder.item)
                        return
                    }

                    PublicationUiModel.Payloads.REACTION_BIND -> {
                        bindReaction(itemBinding, holder.item, reactionsDrawable, likeDrawable)
                        return
                    }

                    PublicationUiModel.Payloads.FAVORITE_BIND -> {
                        bindFavorite(itemBinding, holder.item)
                        return
                    }

                    null -> {
                    }
                }
            }
        }

        // Picks the avatar in a fixed order. An anonymous post shows the anonymous drawable unless
        // the viewer is its publisher. A group post with a group shows the group avatar. Any other
        // post shows the publisher's avatar. Only the last case leaves the view clickable.
        val avatarItemPublicationImage = contentBinding.avatarItemPublicationImage
        // bind
        if (model.privacyState == PrivacyState.ANONYMOUS
            && model.publisher.id != item.idViewer
        ) {
            avatarItemPublicationImage.isClickable = false
            ImageLoader.load(
                avatarItemPublicationImage,
                avatarItemPublicationImage.context
                    .drawable(R.drawable.anonymous)
            )

        } else if (model.fromGroup && model.group != null) {
            avatarItemPublicationImage.isClickable = false
            ImageLoader.load(avatarItemPublicationImage, model.group!!.avatar)

        } else {
            avatarItemPublicationImage.isClickable = true
            ImageLoader.load(avatarItemPublicationImage, model.publisher.avatar)
        }


        val nameItemPublicationText = contentBinding.nameItemPublicationText
        // Uses the same three conditions in the same order as the avatar, so the name and the
        // picture always come from the same source. Keep the two in step when changing either.
        val textName = if (model.privacyState == PrivacyState.ANONYMOUS
            && model.publisher.id != item.idViewer
        ) {
            nameItemPublicationText.isClickable = false
            holder.getString(R.string.default_publication_anonymous)

        } else if (model.fromGroup && model.group != null) {
            nameItemPublicationText.isClickable = false
            model.group!!.title

        } else {
            nameItemPublicationText.isClickable = true
            model.publisher.fullName
        }

        nameItemPublicationText.text = textName


        bindPinned(contentBinding, holder.item)

        // A null creation date sets null text, which clears any date left over from a previous
        // item.
        contentBinding.dateOfCreatePublicationText.text = model.dateOfCreate?.let {
            DateHelper.getRelativeTime(it)
        }

        // feelings
        val feeling = model.feeling
        // A feeling shows only when one is set and the publisher's gender is known. The text and
        // its container share this condition.
        contentBinding.feelsPublicationText.isVisible = feeling != null
                && model.publisher.gender != BaseUserModel.Gender.UNKNOWN
        val feelsPublicationContainer = contentBinding.feelsPublicationContainer
        feelsPublicationContainer.isVisible = feeling != null
                && model.publisher.gender != BaseUserModel.Gender.UNKNOWN
        if (feelsPublicationContainer.isVisible) {

            // The feeling resource table depends on the publisher's gender. The UNKNOWN branch is
            // not reached here because visibility already excludes it. getValue throws when the
            // feeling has no entry in the table. The pair holds a drawable id first and a string
            // id second.
            val resourceFeeling =
                when (model.publisher.gender) {
                    BaseUserModel.Gender.MALE -> boyFeelingResources
                    BaseUserModel.Gender.FEMALE -> girlFeelingResources
                    BaseUserModel.Gender.UNKNOWN -> mapOf()
                }.getValue(feeling!!)

            // getOrPut resolves the string once per resource id and stores it in the shared map
            // for later rows.
            contentBinding.emojiPublicationText.text =
                feelsString.getOrPut(resourceFeeling.second) {
                    feelsPublicationContainer.context.getString(resourceFeeling.second)
                }
            contentBinding.emojiPublicationImage.setImageDrawable(
                feelsDrawable.getOrPut(
                    resourceFeeling.first
                ) {
                    feelsPublicationContainer.context.drawable(resourceFeeling.first)
                }
            )
        }

        // privacy state
        bindPrivacy(contentBinding, holder.item, priviesDrawable, priviesString)


        // content
        val contentPublicationText = contentBinding.contentPublicationText
        contentPublicationText.isVisible = model.content.isNotBlank()
        // handleClick's read-next branch raises maxLines to Int.MAX_VALUE. Resetting it on every
        // full bind collapses a recycled view again, and the check skips the setter when the value
        // is already 6.
        if (contentPublicationText.maxLines != 6) {
            contentPublicationText.maxLines = 6
        }

        if (contentPublicationText.isVisible) {
            // LinkMovementMethod lets the hashtag and username spans built below receive clicks.
            contentPublicationText.movementMethod = LinkMovementMethod.getInstance()
            contentPublicationText.text =
                LinkBuilderUtil.highlightingHashtagsAndUsernames(
                    contentPublicationText.context,
                    model.content,
                    onHashtagClickListener = { onHashtagClickListener(it) },
                    onUsernameClickListener = { onMentionUserClickListener(it) }
                )

            // Forwards touches to contentGestureDetector and returns its result. When that result
            // is true, the TextView's own touch handling does not see the event.
            contentPublicationText.setOnTouchListener { _, event ->
                contentGestureDetector.onTouchEvent(event)
            }
        }
        // Posted on every full bind, even when the content is blank and hidden. It runs after the
        // callbacks already queued on the view.
        contentPublicationText.post(readNextRunnable)
        // audio
        itemBinding.innerAudioPlaceholderInclude.root.isVisible = model.audio.isNotEmpty()
        // article
        itemBinding.innerArticlePlaceholderInclude.root.isVisible = model.article != null

        // reaction

        // reaction parent
        itemBinding.parentReactionRepostPublicationContainer.isGone = true
        // Each reaction child takes the entry at its own index, so the list must be at least as
        // long as the child count. For an UNKNOWN viewer the list is empty and the children are
        // left as they are.
        val reactionImages = when (item.genderViewer) {
            BaseUserModel.Gender.MALE -> maleImages
            BaseUserModel.Gender.FEMALE -> femaleImages
            BaseUserModel.Gender.UNKNOWN -> emptyList()
        }
        // takeIf yields null for an empty list, so an UNKNOWN viewer leaves the children untouched
        // instead of indexing into nothing.
        itemBinding.childReactionRepostPublicationContainer.children.takeIf { reactionImages.isNotEmpty() }?.forEachIndexed { index, view ->
            val resource = reactionImages[index].first

            // The tag remembers the resource last set on this child. A recycled view that already
            // shows this icon is skipped. getValue throws when reactionsDrawable has no drawable
            // for the resource.
            view.takeIf {
                view.tag != resource
            }?.let {
                it.tag = resource
                (it as ImageView).setImageDrawable(
                    reactionsDrawable.getValue(resource)
                )
            }
        }
        // reaction
        bindReaction(itemBinding, holder.item, reactionsDrawable, likeDrawable)

        // share
        itemBinding.shareCountRepostPublicationText.isVisible = model.sharesCount > 0

        // The count text is written only while visible. At zero shares the old text stays but
        // hidden.
        if (itemBinding.shareCountRepostPublicationText.isVisible) {
            itemBinding.shareCountRepostPublicationText.text = holder.item.localeCountShare
        }

        // favorite
        bindFavorite(itemBinding, holder.item)

        // comment
        itemBinding.commentRepostPublicationContainer.isVisible =
            model.commentsState == PublicationModel.CommentsState.ENABLE

        // With comments enabled, a zero count hides only the number and the container stays. The
        // text is still set, so it is current if the count later rises without a full rebind.
        if (itemBinding.commentRepostPublicationContainer.isVisible) {
            itemBinding.countCommentRepostPublicationText.isGone = model.commentsCount == 0
            itemBinding.countCommentRepostPublicationText.text = model.commentsCount.toString()
        }


        // Repeats the outer avatar rules using the inner publication's privacy, group and
        // publisher. The anonymous check still compares against the same viewer id.
        val avatarInnerPublicationImage = itemBinding.avatarInnerPublicationImage
        // bind
        if (innerPublication.privacyState == PrivacyState.ANONYMOUS
            && innerPublication.publisher.id != item.idViewer
        ) {
            avatarInnerPublicationImage.isClickable = false
            ImageLoader.load(
                avatarInnerPublicationImage,
                avatarInnerPublicationImage.context
                    .drawable(R.drawable.anonymous)
            )

        } else if (innerPublication.fromGroup && innerPublication.group != null) {
            avatarInnerPublicationImage.isClickable = false
            ImageLoader.load(avatarInnerPublicationImage, innerPublication.group!!.avatar)

        } else {
            avatarInnerPublicationImage.isClickable = true
            ImageLoader.load(avatarInnerPublicationImage, innerPublication.publisher.avatar)
        }


        // Same order as the inner avatar above: anonymous label, then group title, then publisher
        // name.
        val nameInnerPublicationText = itemBinding.nameInnerPublicationText
        val textNameInner = if (innerPublication.privacyState == PrivacyState.ANONYMOUS
            && innerPublication.publisher.id != item.idViewer
        ) {
            nameInnerPublicationText.isClickable = false
            holder.getString(R.string.default_publication_anonymous)

        } else if (innerPublication.fromGroup && innerPublication.group != null) {
            nameInnerPublicationText.isClickable = false
            innerPublication.group!!.title

        } else {
            nameInnerPublicationText.isClickable = true
            innerPublication.publisher.fullName
        }

        nameInnerPublicationText.text = textNameInner

        // A null inner date clears the text, as for the outer date.
        itemBinding.dateOfCreateInnerPublicationText.text =
            innerPublication.dateOfCreate?.let {
                DateHelper.getRelativeTime(it)
            }

        // Both separators depend only on whether the inner publication has any media.
        itemBinding.separatorVerticalInnerPublicationView.isVisible =
            innerPublication.appMedia.isNotEmpty()
        itemBinding.separatorHorizontalInnerPublicationView.isVisible =
            innerPublication.appMedia.isNotEmpty()

        itemBinding.contentInnerPublicationText.apply {

            // content

            isVisible = innerPublication.content.isNotBlank()

            // The inner text uses its own gesture detector, so its touches are handled apart from
            // the outer content's.
            if (isVisible) {
                movementMethod = LinkMovementMethod.getInstance()
                itemBinding.contentInnerPublicationText.text =
                    LinkBuilderUtil.highlightingHashtagsAndUsernames(
                        context,
                        innerPublication.content,
                        onHashtagClickListener = { onHashtagClickListener(it) },
                        onUsernameClickListener = { onMentionUserClickListener(it) }
                    )

                setOnTouchListener { _, event ->
                    innerContentGestureDetector.onTouchEvent(event)
                }
            }

        }

        // Exactly one media layout is visible, chosen by the media count: 1, 2, 3, or 4 and more.
        // An empty list hides them all. Each cell tags its image view with the AppMedia it shows
        // and shows the play icon only for VIDEO items.
        itemBinding.image1InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia

            root.isVisible = appMedia.size == 1

            if (root.isVisible) {
                val appMedia0 = appMedia[0]
                imageImageWithPlayerImage.tag = appMedia0

                ImageLoader.load(imageImageWithPlayerImage, appMedia0.preview)

                val isVideo = innerPublication.appMedia[0].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        // The two-item layout uses containers 21 and 22 for items 0 and 1.
        itemBinding.image21InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size == 2

            if (root.isVisible) {

                val appMedia0 = appMedia[0]
                imageImageWithPlayerImage.tag = appMedia0

                ImageLoader.load(imageImageWithPlayerImage, appMedia0.preview)

                val isVideo = innerPublication.appMedia[0].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        itemBinding.image22InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size == 2

            if (root.isVisible) {

                val appMedia1 = appMedia[1]
                imageImageWithPlayerImage.tag = appMedia1

                ImageLoader.load(imageImageWithPlayerImage, appMedia1.preview)

                val isVideo = innerPublication.appMedia[1].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        // The three-item layout spreads items 0, 1 and 2 over containers 31, 32 and 33.
        itemBinding.image31InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size == 3

            if (root.isVisible) {

                val appMedia0 = appMedia[0]
                imageImageWithPlayerImage.tag = appMedia0

                ImageLoader.load(imageImageWithPlayerImage, appMedia0.preview)

                val isVideo = innerPublication.appMedia[0].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        itemBinding.image32InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size == 3

            if (root.isVisible) {

                val appMedia1 = appMedia[1]
                imageImageWithPlayerImage.tag = appMedia1

                ImageLoader.load(imageImageWithPlayerImage, appMedia1.preview)

                val isVideo = innerPublication.appMedia[1].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        itemBinding.image33InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size == 3

            if (root.isVisible) {

                val appMedia2 = appMedia[2]
                imageImageWithPlayerImage.tag = appMedia2

                ImageLoader.load(imageImageWithPlayerImage, appMedia2.preview)

                val isVideo = innerPublication.appMedia[2].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        // From four items up, only items 0 to 3 are shown in containers 41 to 44. Any further
        // items are only counted by the text below.
        itemBinding.image41InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size >= 4

            if (root.isVisible) {

                val appMedia0 = appMedia[0]
                imageImageWithPlayerImage.tag = appMedia0

                ImageLoader.load(imageImageWithPlayerImage, appMedia0.preview)

                val isVideo = innerPublication.appMedia[0].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        itemBinding.image42InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size >= 4

            if (root.isVisible) {

                val appMedia1 = appMedia[1]
                imageImageWithPlayerImage.tag = appMedia1

                ImageLoader.load(imageImageWithPlayerImage, appMedia1.preview)

                val isVideo = innerPublication.appMedia[1].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        itemBinding.image43InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size >= 4

            if (root.isVisible) {

                val appMedia2 = appMedia[2]
                imageImageWithPlayerImage.tag = appMedia2

                ImageLoader.load(imageImageWithPlayerImage, appMedia2.preview)

                val isVideo = innerPublication.appMedia[2].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        itemBinding.image44InnerPublicationContainer.apply {

            val appMedia = innerPublication.appMedia
            root.isVisible = appMedia.size >= 4

            if (root.isVisible) {

                val appMedia3 = appMedia[3]
                imageImageWithPlayerImage.tag = appMedia3

                ImageLoader.load(imageImageWithPlayerImage, appMedia3.preview)

                val isVideo = innerPublication.appMedia[3].type == AppMedia.Type.VIDEO

                playerImageWithPlayerImage.isVisible = isVideo
            }
        }

        // Shown from five items up, with the number not displayed. For example, 7 items pass "3"
        // into R.string.prefix_plus.
        itemBinding.countExtraImageInnerPublicationText.apply {

            val appMedia = innerPublication.appMedia
            isVisible = appMedia.size >= 5

            if (isVisible) {
                text = holder.getString(
                    R.string.prefix_plus,
                    (appMedia.size - 4).toString()
                )
            }
        }

        // These placeholders were already set from the outer publication earlier in this bind.
        // These later assignments replace them, so the final visibility follows the inner
        // publication.
        itemBinding.innerAudioPlaceholderInclude.root.isVisible = innerPublication.audio.isNotEmpty()
        itemBinding.innerArticlePlaceholderInclude.root.isVisible = innerPublication.article != null

    }

    companion object {

        /**
         * Routes a click on one of a repost row's views to its callback. While the reaction picker
         * is open, a click only closes it.
         */
        fun handleClick(
            holder: AdapterDelegateViewBindingViewHolder<*, *>,
            block: BlockContentPublicationBinding,
            onContentTextClick: (PublicationUiModel) -> Unit,
            itemBinding: ItemRepostPublicationBinding,
            onInnerContentTextClick: (PublicationUiModel) -> Unit,
            onShareClick: (PublicationUiModel) -> Unit,
            onReactionPick: (PublicationUiModel, Int) -> Unit,
            onCommentClick: (PublicationUiModel) -> Unit,
            onFavoriteClick: (PublicationUiModel) -> Unit,
            onPrivacyClick: (PublicationUiModel) -> Unit,
            view: View
        ) {
            // The click is dropped when hideReactionsContainer returns true.
            if (hideReactionsContainer(itemBinding)) return
            // The holder is star-projected, so the item is cast here. A holder whose item is not a
            // PublicationUiModel throws ClassCastException.
            val item = holder.item as PublicationUiModel
            // Matches on view ids. A view whose id is not listed, for example an avatar or name,
            // does nothing here.
            when (view.id) {
                // Expands the outer text in place without a callback. The next full bind sets
                // maxLines back to 6.
                block.readNextPublicationText.id -> {
                    block.readNextPublicationText.isVisible = false
                    block.contentPublicationText.maxLines = Int.MAX_VALUE
                }
                block.contentPublicationText.id -> onContentTextClick(item)
                itemBinding.contentInnerPublicationText.id -> onInnerContentTextClick(item)
                block.privacyPublicationContainer.id -> onPrivacyClick(item)
                // The clicked view's tag must hold an Int reaction value. A missing or non-Int tag
                // throws on this cast.
                itemBinding.likeRepostPublicationImage.id -> onReactionPick(item, view.tag as Int)
                itemBinding.shareRepostPublicationImage.id -> onShareClick(item)
                itemBinding.commentRepostPublicationContainer.id -> onCommentClick(item)
                itemBinding.favoriteRepostPublicationImage.id -> onFavoriteClick(item)
            }
        }
    }
}
