/*
 * Shows one publication on its own screen and passes every tap on it to PublicationViewModel.
 * setupView wires click handlers once on two copies of the publication block: one for plain posts
 * and one for reposts. setupViewModel observes the content, progress and error streams. Each
 * content emission picks the block by whether innerPublication is null, fills that block and hides
 * the other one. Rendering writes view tags: reaction ids on the like and picker icons, and
 * AppMedia items on the media tiles. The click handlers read those tags back, and rendering reads
 * the lateinit content bindings that setupView assigns, so setupView has to run first.
 */
package com.tordero.android.feed.presentation.publication

import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.getQuantityString
import com.tordero.android.core.presentation.extension.isVisibleWithAnimation
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.databinding.BlockContentPublicationBinding
import com.tordero.android.databinding.FragmentPublicationBinding
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.boyFeelingResources
import com.tordero.android.feed.presentation.femaleImages
import com.tordero.android.feed.presentation.girlFeelingResources
import com.tordero.android.feed.presentation.imagesReaction
import com.tordero.android.feed.presentation.maleImages
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel
import java.text.NumberFormat
import me.aartikov.alligator.ScreenResolver
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout holds both publication blocks at once. Only their visibility decides which one the
 * user sees, so both stay wired to listeners for the whole view lifetime.
 */
class PublicationFragment : BaseMvvmFragment(R.layout.fragment_publication) {

    /**
     * Koin builds the view model with the screen arguments as its parameter. Reading viewModel for
     * the first time therefore also resolves args.
     */
    override val viewModel: PublicationViewModel by viewModel { parametersOf(args) }

    /**
     * The delegate binds FragmentPublicationBinding to the fragment's view, so it is only usable
     * while that view exists.
     */
    private val binding: FragmentPublicationBinding by viewBinding()

    // <editor-fold desc="navigation">

    private val screenResolver: ScreenResolver by inject()
    /**
     * The screen is resolved once on first access and then cached. The cast throws
     * ClassCastException if the fragment was reached through any screen type other than
     * Screens.Publication.
     */
    private val args: Screens.Publication by lazy {
        screenResolver.getScreen(this) as Screens.Publication
    }
    // </editor-fold>

    private lateinit var defaultPublicationContentBinding: BlockContentPublicationBinding
    /**
     * These two content bindings are assigned in setupViewDefaultPublication and
     * setupViewRepostPublication. The render methods read them, and reading a lateinit property
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var repostPublicationContentBinding: BlockContentPublicationBinding

    /**
     * Only the back button and the listeners for both blocks are set up here. No data is shown
     * until the content observer fires.
     */
    override fun setupView(view: View) {
        binding.backPublicationImage.setOnClickListener {
            viewModel.onBackClicked()
        }
        // Both blocks are wired up front, whatever kind of publication arrives later, because
        // onPublicationChange can switch between them on any emission.
        setupViewDefaultPublication()
        setupViewRepostPublication()
    }

    /**
     * Binds the shared content layout onto the root of the plain-post include. The avatar, name,
     * text and privacy views are reached through that content binding. The action bar, media tiles
     * and reaction picker are reached through the include's own binding.
     */
    private fun setupViewDefaultPublication() {
        val include = binding.defaultPublicationInclude
        val contentBinding = BlockContentPublicationBinding.bind(include.root).apply {
            defaultPublicationContentBinding = this
        }
        // The pin marker is hidden once here, and no render path makes it visible again.
        contentBinding.pinnedItemPublicationImage.visibility = View.GONE
        // One listener serves every header and action view and dispatches on the clicked view's
        // id. An open reaction picker takes priority, so the first tap outside it only dismisses
        // it.
        val listener = View.OnClickListener { v ->
            // An open reaction picker only gets closed, the click is not handled further
            if (include.parentReactionDefaultPublicationContainer.visibility == View.VISIBLE) {
                include.parentReactionDefaultPublicationContainer.isVisibleWithAnimation(false)
            } else when (v.id) {
                contentBinding.avatarItemPublicationImage.id -> viewModel.onUserClickListener()
                contentBinding.nameItemPublicationText.id -> viewModel.onUserClickListener()
                // Expanding removes the line limit and hides the link. The next render puts
                // maxLines back to 6, so the expansion lasts only until new content arrives.
                contentBinding.readNextPublicationText.id -> {
                    contentBinding.readNextPublicationText.visibility = View.GONE
                    contentBinding.contentPublicationText.maxLines = Int.MAX_VALUE
                }
                contentBinding.privacyPublicationContainer.id -> viewModel.onPrivacyClickListener()
                contentBinding.optionsPublicationImage.id -> viewModel.onOptionsClickListener()
                // A short tap on like sends whatever id the render step stored in the tag: the
                // viewer's own reaction, or the first reaction of the viewer's gender set. The
                // cast to Int needs content to have been rendered first.
                include.likeDefaultPublicationImage.id -> {
                    viewModel.onReactionPicked(v.tag as Int)
                }
                include.shareDefaultPublicationImage.id -> viewModel.onShareClicked()
                include.commentDefaultPublicationContainer.id -> {
                    viewModel.onCommentClicked()
                }
                include.favoriteDefaultPublicationImage.id -> viewModel.onFavoriteClicked()
            }
        }
        contentBinding.avatarItemPublicationImage.setOnClickListener(listener)
        contentBinding.nameItemPublicationText.setOnClickListener(listener)
        contentBinding.readNextPublicationText.setOnClickListener(listener)
        contentBinding.privacyPublicationContainer.setOnClickListener(listener)
        contentBinding.optionsPublicationImage.setOnClickListener(listener)
        include.likeDefaultPublicationImage.setOnClickListener(listener)
        // A long press opens or closes the picker by flipping its current visibility. Returning
        // true consumes the press, so the ordinary click handler does not also send a reaction.
        include.likeDefaultPublicationImage.setOnLongClickListener {
            val isShow =
                include.parentReactionDefaultPublicationContainer.visibility == View.VISIBLE
            include.parentReactionDefaultPublicationContainer.isVisibleWithAnimation(!isShow)
            true
        }
        include.shareDefaultPublicationImage.setOnClickListener(listener)
        include.commentDefaultPublicationContainer.setOnClickListener(listener)
        include.favoriteDefaultPublicationImage.setOnClickListener(listener)
        // Each icon in the picker closes the picker and then sends the reaction id stored in its
        // tag. Those tags are assigned during rendering from the viewer's gender set.
        include
            .childReactionDefaultPublicationContainer
            .children
            .forEach { icon ->
                icon.setOnClickListener { v ->
                    include.parentReactionDefaultPublicationContainer.isVisibleWithAnimation(false)
                    val intTag = v.tag as Int
                    viewModel.onReactionPicked(intTag)
                }
            }
        // Media tiles share a separate listener. It again closes an open picker first, and
        // otherwise opens the AppMedia item that rendering stored in the tapped tile's tag.
        val listener2 = View.OnClickListener { v ->
            if (include.parentReactionDefaultPublicationContainer.visibility == View.VISIBLE) {
                include.parentReactionDefaultPublicationContainer.isVisibleWithAnimation(false)
            } else {
                viewModel.onMediaClicked(v.tag as AppMedia)
            }
        }
        // Ten tiles cover four layouts: one tile for a single item, two for two, three for three,
        // and four for four or more.
        include.image1DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image21DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image22DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image31DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image32DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image33DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image41DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image42DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image43DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image44DefaultPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        // The audio and article placeholders each have their own link that goes straight to the
        // view model, without the picker check used by the other views.
        include.audioPlaceholderInclude.goWebsitePlaceHolderAudioText.setOnClickListener {
            viewModel.onGoToWebsiteAudioClicked()
        }
        include.articlePlaceholderInclude.goWebsitePlaceHolderArticleText.setOnClickListener {
            viewModel.onGoToWebsiteArticleClicked()
        }
    }

    /**
     * Mirrors the plain-post wiring for the repost include, with two differences. No read-next
     * handler is attached, and a tap anywhere on the content root dismisses the picker.
     */
    private fun setupViewRepostPublication() {
        val include = binding.repostPublicationInclude
        val contentBinding = BlockContentPublicationBinding.bind(include.root).apply {
            repostPublicationContentBinding = this
        }
        contentBinding.pinnedItemPublicationImage.visibility = View.GONE
        // This root listener only closes the picker. Child views with their own listeners receive
        // their taps before this one does.
        contentBinding.root.setOnClickListener {
            include.parentReactionRepostPublicationContainer.isVisibleWithAnimation(false)
        }
        // Same dispatch by view id as in the plain block, minus the read-next case. An open picker
        // is closed, and the click goes no further.
        val listener = View.OnClickListener { v ->
            // An open reaction picker only gets closed, the click is not handled further
            if (include.parentReactionRepostPublicationContainer.visibility == View.VISIBLE) {
                include.parentReactionRepostPublicationContainer.isVisibleWithAnimation(false)
            } else when (v.id) {
                contentBinding.avatarItemPublicationImage.id -> viewModel.onUserClickListener()
                contentBinding.nameItemPublicationText.id -> viewModel.onUserClickListener()
                contentBinding.privacyPublicationContainer.id -> viewModel.onPrivacyClickListener()
                contentBinding.optionsPublicationImage.id -> viewModel.onOptionsClickListener()
                include.likeRepostPublicationImage.id -> {
                    viewModel.onReactionPicked(v.tag as Int)
                }
                include.shareRepostPublicationImage.id -> viewModel.onShareClicked()
                include.commentRepostPublicationContainer.id -> {
                    viewModel.onCommentClicked()
                }
                include.favoriteRepostPublicationImage.id -> viewModel.onFavoriteClicked()
            }
        }
        contentBinding.avatarItemPublicationImage.setOnClickListener(listener)
        contentBinding.nameItemPublicationText.setOnClickListener(listener)
        contentBinding.privacyPublicationContainer.setOnClickListener(listener)
        contentBinding.optionsPublicationImage.setOnClickListener(listener)
        include.likeRepostPublicationImage.setOnClickListener(listener)
        // Returning true keeps the long press from also triggering the short-tap reaction handler.
        include.likeRepostPublicationImage.setOnLongClickListener {
            val isShow =
                include.parentReactionRepostPublicationContainer.visibility == View.VISIBLE
            include.parentReactionRepostPublicationContainer.isVisibleWithAnimation(!isShow)
            true
        }
        include.shareRepostPublicationImage.setOnClickListener(listener)
        include.commentRepostPublicationContainer.setOnClickListener(listener)
        include.favoriteRepostPublicationImage.setOnClickListener(listener)
        // Picker icons in the repost block close the picker and send their tagged reaction id, as
        // they do in the plain block.
        include
            .childReactionRepostPublicationContainer
            .children
            .forEach { icon ->
                icon.setOnClickListener { v ->
                    include.parentReactionRepostPublicationContainer.isVisibleWithAnimation(false)
                    val intTag = v.tag as Int
                    viewModel.onReactionPicked(intTag)
                }
            }
        // Behaves like the plain block's media listener, with the condition written the other way
        // round. A closed picker lets the tap open the tagged media item, and an open picker is
        // only dismissed.
        val listener2 = View.OnClickListener { v ->
            if (include.parentReactionRepostPublicationContainer.visibility != View.VISIBLE) {
                viewModel.onMediaClicked(v.tag as AppMedia)
            } else {
                include.parentReactionRepostPublicationContainer.isVisibleWithAnimation(false)
            }
        }
        // These are the inner tiles of the repost include, in the same one, two, three and
        // four-plus layout arrangement.
        include.image1InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image21InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image22InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image31InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image32InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image33InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image41InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image42InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image43InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        include.image44InnerPublicationContainer.imageImageWithPlayerImage.setOnClickListener(listener2)
        // The website links of the inner audio and article placeholders call the same view-model
        // methods as the plain block's links.
        include.innerAudioPlaceholderInclude.goWebsitePlaceHolderAudioText.setOnClickListener {
            viewModel.onGoToWebsiteAudioClicked()
        }
        include.innerArticlePlaceholderInclude.goWebsitePlaceHolderArticleText.setOnClickListener {
            viewModel.onGoToWebsiteArticleClicked()
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and the
     * binding can no longer be used.
     */
    override fun setupViewModel() {
        // content carries a pair: the publication first and the viewing user second. The viewer
        // decides ownership checks and which reaction icon set is used.
        viewModel.content.observe(viewLifecycleOwner) {
            onPublicationChange(it.first, it.second)
        }
        viewModel.emptyProgress.observe(viewLifecycleOwner, this::onProgressChange)
        viewModel.emptyError.observe(viewLifecycleOwner, this::onErrorChange)
    }

    private fun onErrorChange(show: Boolean) = with(binding) {
    }

    private fun onProgressChange(show: Boolean) {
        // The progress indicator fades in or out according to the emitted flag.
        binding.publicationProgress.isVisibleWithAnimation(show)
    }

    /**
     * Fills the matching block first and then switches visibility, so the block is never shown
     * with data from an earlier emission.
     */
    private fun onPublicationChange(publication: PublicationModel, viewer: UserModel) = with(binding) {
        if (publication.innerPublication == null) {
            // A null innerPublication means a plain post. A non-null value means the publication
            // wraps another one and goes to the repost path.
            onDefaultPublicationChange(publication, viewer)
        } else {
            onRepostPublicationChange(publication, viewer)
        }
        // The two visibility checks are exact opposites, so exactly one block is visible after
        // every emission.
        defaultPublicationInclude.root.visibility =
            if (publication.innerPublication == null) View.VISIBLE else View.GONE
        repostPublicationInclude.root.visibility =
            if (publication.innerPublication == null) View.GONE else View.VISIBLE
    }

    /**
     * The nested with blocks expose the include's views and the content-binding views as plain
     * names. Each view is then set from the publication and the viewer. Every view is rewritten on
     * each call, so a previous publication leaves no leftover state.
     */
    private fun onDefaultPublicationChange(publication: PublicationModel, viewer: UserModel) =
        with(binding.defaultPublicationInclude) {
            with(defaultPublicationContentBinding) {
                // "Read next" is only shown once the text has been laid out and turned out longer than maxLines
                val showMore = Runnable {
                    // lineCount is only meaningful after the TextView has been laid out. This
                    // check is therefore wrapped in a Runnable and posted further down instead of
                    // run inline.
                    readNextPublicationText.visibility =
                        if (contentPublicationText.visibility == View.VISIBLE && contentPublicationText.lineCount > contentPublicationText.maxLines) View.VISIBLE else View.GONE
                }
                val author = publication.publisher
                // Counts are formatted in the app's selected locale. In an English locale, for
                // example, 12345 becomes "12,345".
                val shares = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale)
                    .format(publication.sharesCount)
                val reactions = NumberFormat.getNumberInstance(LanguageHelper.selectedLanguage.locale)
                    .format(publication.reactionsCount)
                avatarItemPublicationImage.run {
                    // An anonymous post hides its author from everyone except the author. Marking
                    // the avatar not clickable stops the shared listener from opening a profile.
                    if (publication.privacyState == PrivacyState.ANONYMOUS && author.id != viewer.id) {
                        isClickable = false
                        ImageLoader.load(
                            this,
                            context.drawable(R.drawable.anonymous)
                        )
                    } else {
                        // A group post shows the group's avatar, but only if the group object is
                        // present. When fromGroup is true but group is null, this falls back to
                        // the author's avatar.
                        if (publication.fromGroup && publication.group != null) {
                            isClickable = true
                            ImageLoader.load(
                                this,
                                publication.group!!.avatar
                            )
                        } else {
                            isClickable = true
                            ImageLoader.load(
                                this,
                                author.avatar
                            )
                        }
                    }
                }
                // The name follows the same three-way rule as the avatar: the anonymous label,
                // then the group title, then the author's full name.
                nameItemPublicationText.run {
                    if (publication.privacyState == PrivacyState.ANONYMOUS && author.id != viewer.id) {
                        isClickable = false
                        text = getString(R.string.default_publication_anonymous)
                    } else {
                        if (publication.fromGroup && publication.group != null) {
                            isClickable = true
                            text = publication.group!!.title
                        } else {
                            isClickable = true
                            text = author.fullName
                        }
                    }
                }
                // A null creation date leaves the text null, so the date view shows nothing.
                dateOfCreatePublicationText.text =
                    publication.dateOfCreate?.let { DateHelper.getRelativeTime(it) }
                // The privacy icon and label are shown only to the author. Other viewers never see
                // the privacy setting.
                privacyPublicationImage.run {
                    visibility = if (author.id == viewer.id) View.VISIBLE else View.GONE
                    // The when has a branch for each PrivacyState. EXCLUDE_USERS and INCLUDE_USERS
                    // share one icon.
                    if (visibility == View.VISIBLE) setImageDrawable(
                        when (publication.privacyState) {
                            PrivacyState.PUBLIC -> context.drawable(R.drawable.ic_privacy_public)
                            PrivacyState.FOLLOWERS -> context.drawable(R.drawable.ic_privacy_followers)
                            PrivacyState.FOLLOWINGS -> context.drawable(R.drawable.ic_privacy_followings)
                            PrivacyState.EXCLUDE_USERS -> context.drawable(R.drawable.ic_privacy_select_users)
                            PrivacyState.INCLUDE_USERS -> context.drawable(R.drawable.ic_privacy_select_users)
                            PrivacyState.ONLY_ME -> context.drawable(R.drawable.ic_privacy_only_me)
                            PrivacyState.ANONYMOUS -> context.drawable(R.drawable.ic_privacy_anonymous)
                        }
                    )
                }
                // Each privacy state maps to its own string. PUBLIC uses a title resource, and
                // every other state uses a description resource.
                privacyPublicationText.run {
                    visibility = if (author.id == viewer.id) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) text =
                        when (publication.privacyState) {
                            PrivacyState.PUBLIC -> context.getString(R.string.publication_privacy_public_title)
                            PrivacyState.FOLLOWERS -> context.getString(R.string.publication_privacy_followers_desc)
                            PrivacyState.FOLLOWINGS -> context.getString(R.string.publication_privacy_followings_desc)
                            PrivacyState.EXCLUDE_USERS -> context.getString(R.string.publication_privacy_exclude_users_desc)
                            PrivacyState.INCLUDE_USERS -> context.getString(R.string.publication_privacy_include_users_desc)
                            PrivacyState.ONLY_ME -> context.getString(R.string.publication_privacy_only_me_desc)
                            PrivacyState.ANONYMOUS -> context.getString(R.string.publication_privacy_anonymous_desc)
                        }
                }
                // The feelings label uses the same condition as its container below: a feeling is
                // set and the author's gender is MALE or FEMALE.
                feelsPublicationText.run {
                    visibility =
                        if (publication.feeling != null && (author.gender == BaseUserModel.Gender.MALE || author.gender == BaseUserModel.Gender.FEMALE)) View.VISIBLE else View.GONE
                }
                feelsPublicationContainer.run {
                    val feeling = publication.feeling
                    visibility =
                        if (feeling != null && (author.gender == BaseUserModel.Gender.MALE || author.gender == BaseUserModel.Gender.FEMALE)) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) {
                        // The visibility check admits only MALE or FEMALE here, so the UNKNOWN
                        // branch is not reached on this path. getValue throws
                        // NoSuchElementException if the feeling has no entry in the chosen map.
                        val image = when (author.gender) {
                            BaseUserModel.Gender.MALE -> boyFeelingResources
                            BaseUserModel.Gender.FEMALE -> girlFeelingResources
                            BaseUserModel.Gender.UNKNOWN -> throw IllegalArgumentException("publisher.gender=${author.gender}")
                        }
                            .getValue(feeling!!)
                        // Each map entry is a pair. Its second value is the string resource for
                        // the label, and its first value is the drawable for the emoji.
                        emojiPublicationText.text = ctx.getString(image.second)
                        emojiPublicationImage.setImageDrawable(context.drawable(image.first))
                    }
                }
                // Whitespace-only content counts as blank and hides the text view. In that case
                // the text is not rewritten.
                contentPublicationText.run {
                    visibility =
                        if (publication.content.isNotBlank()) View.VISIBLE else View.GONE
                    // This resets the six-line limit that a read-next tap may have lifted, so
                    // every publication starts collapsed.
                    if (maxLines != 6) {
                        maxLines = 6
                    }
                    if (visibility == View.VISIBLE) {
                        text = publication.content
                    }
                }
                // The 10 ms post runs showMore after layout. Text that wraps to 9 lines, for
                // example, exceeds the limit of 6 and shows the read-next link. Text of 6 lines or
                // fewer hides it.
                contentPublicationText.postDelayed(showMore, 10)
                // Both separators appear only when the publication has at least one media item.
                separatorVerticalDefaultPublicationView.run {
                    visibility =
                        if (publication.appMedia.isNotEmpty()) View.VISIBLE else View.GONE
                }
                separatorHorizontalDefaultPublicationView.run {
                    visibility =
                        if (publication.appMedia.isNotEmpty()) View.VISIBLE else View.GONE
                }
                // Exactly one tile group is visible, chosen by media count. This single-item tile
                // holds appMedia[0]. Storing the item in the tag is what lets the media listener
                // open it, and the play overlay appears only for VIDEO items.
                image1DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size == 1) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[0]
                        .let {
                            image1DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image1DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[0].type == AppMedia.Type.VIDEO
                            image1DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                // With exactly two items, this tile shows the first one and the next tile shows
                // the second.
                image21DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size == 2) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[0]
                        .let {
                            image21DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image21DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[0].type == AppMedia.Type.VIDEO
                            image21DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                image22DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size == 2) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[1]
                        .let {
                            image22DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image22DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[1].type == AppMedia.Type.VIDEO
                            image22DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                // With exactly three items, this tile and the next two show items 0, 1 and 2 in
                // order.
                image31DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size == 3) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[0]
                        .let {
                            image31DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image31DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[0].type == AppMedia.Type.VIDEO
                            image31DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                image32DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size == 3) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[1]
                        .let {
                            image32DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image32DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[1].type == AppMedia.Type.VIDEO
                            image32DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                image33DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size == 3) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[2]
                        .let {
                            image33DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image33DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[2].type == AppMedia.Type.VIDEO
                            image33DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                // Four or more items use the four-tile grid. Only the first four items get a tile,
                // and the rest are summarised by the counter below.
                image41DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size >= 4) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[0]
                        .let {
                            image41DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image41DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[0].type == AppMedia.Type.VIDEO
                            image41DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                image42DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size >= 4) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[1]
                        .let {
                            image42DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image42DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[1].type == AppMedia.Type.VIDEO
                            image42DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                image43DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size >= 4) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[2]
                        .let {
                            image43DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image43DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[2].type == AppMedia.Type.VIDEO
                            image43DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                image44DefaultPublicationContainer.root.run {
                    visibility =
                        if (publication.appMedia.size >= 4) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) publication
                        .appMedia[3]
                        .let {
                            image44DefaultPublicationContainer.imageImageWithPlayerImage.tag = it
                            ImageLoader.load(
                                image44DefaultPublicationContainer.imageImageWithPlayerImage,
                                it.preview
                            )
                            val isVideo =
                                publication.appMedia[3].type == AppMedia.Type.VIDEO
                            image44DefaultPublicationContainer.playerImageWithPlayerImage.visibility =
                                if (isVideo) View.VISIBLE else View.GONE
                        }
                }
                // The counter shows how many items did not fit in the grid. For example, 7 items
                // pass "3" to the prefix_plus format, and 4 items hide the counter.
                countExtraImageDefaultPublicationText.run {
                    visibility =
                        if (publication.appMedia.size >= 5) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) text = getString(
                        R.string.prefix_plus,
                        (publication.appMedia.size - 4).toString()
                    )
                }
                // The audio placeholder shows when the audio list is non-empty. The article
                // placeholder shows when an article object is present.
                audioPlaceholderInclude.root.run {
                    visibility =
                        if (publication.audio.isNotEmpty()) View.VISIBLE else View.GONE
                }
                articlePlaceholderInclude.root.run {
                    visibility =
                        if (publication.article != null) View.VISIBLE else View.GONE
                }
                // Every render closes the picker, so an open picker does not carry over to new
                // content.
                parentReactionDefaultPublicationContainer.run {
                    visibility = View.GONE
                }
                // Picker icon i takes the id at index i of the viewer's gender set. The drawable
                // is looked up only when the stored tag differs, so repeat renders skip reloading
                // it. The set must have at least as many entries as the picker has children, and a
                // viewer gender other than MALE or FEMALE throws.
                childReactionDefaultPublicationContainer.run {
                    val drawables = when (viewer.gender) {
                        BaseUserModel.Gender.MALE -> maleImages
                        BaseUserModel.Gender.FEMALE -> femaleImages
                        else -> throw IllegalArgumentException("Gender status is not correct")
                    }
                    children.forEachIndexed { index, reaction ->
                        val id = drawables[index].first
                        if (reaction.tag != id) {
                            reaction.tag = id
                            val drawableId = imagesReaction.getValue(id)
                            (reaction as ImageView).setImageDrawable(
                                ctx.drawable(drawableId)
                            )
                        }
                    }
                }
                // The plural form follows the raw reaction count, while the text shows that count
                // in locale format.
                countReactionsDefaultPublicationText.run {
                    visibility =
                        if (publication.reactionsCount > 0) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) text =
                        context.getQuantityString(
                            R.plurals.publication_count_reaction,
                            publication.reactionsCount,
                            reactions
                        )
                }
                // Summary icons are filled from the end of allSortedReactions backwards. With 2
                // reactions and 3 icon slots, for example, slot 1 gets the last reaction, slot 2
                // the one before it, and slot 3 is hidden. Reactions beyond the number of slots
                // are not shown.
                reactionsDefaultPublicationContainer.run {
                    visibility =
                        if (publication.reactionsCount > 0) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) {
                        // Reactions are shown from the end of the sorted list, unused icons get hidden
                        val reactionIterator = publication.allSortedReactions
                            .listIterator(publication.allSortedReactions.size)
                        val childIterator = children.iterator()
                        while (reactionIterator.hasPrevious() && childIterator.hasNext()) {
                            val aChild = childIterator.next()
                            // A child that is not an ImageView uses up a slot position but not a
                            // reaction, so the next reaction goes to the following ImageView.
                            if (aChild is ImageView) {
                                aChild.visibility = View.VISIBLE
                                val id = reactionIterator.previous().id
                                aChild.setImageDrawable(
                                    ctx.drawable(imagesReaction.getValue(id))
                                )
                            }
                        }
                        while (childIterator.hasNext()) {
                            val aChild = childIterator.next()
                            if (aChild is ImageView) {
                                aChild.visibility = View.GONE
                            }
                        }
                    }
                }
                // The same gender rule applies again here: any viewer gender other than MALE or
                // FEMALE throws.
                val drawables = when (viewer.gender) {
                    BaseUserModel.Gender.MALE -> maleImages
                    BaseUserModel.Gender.FEMALE -> femaleImages
                    else -> throw IllegalArgumentException("Gender status is not correct")
                }
                likeDefaultPublicationImage.run {
                    // With no reaction of their own, the viewer's tap on like sends the first
                    // reaction of their gender set.
                    tag = publication.myReaction?.id ?: drawables.first().first
                    // A null own reaction, or an id that has no drawable, falls back to the plain
                    // like icon.
                    val resourceId = imagesReaction[publication.myReaction?.id]
                    if (resourceId != null) {
                        setImageDrawable(ctx.drawable(resourceId))
                    } else {
                        setImageDrawable(ctx.drawable(R.drawable.ic_like_bali_hai))
                    }
                }
                // The share count is hidden at zero. Otherwise it shows the locale-formatted
                // number computed above.
                shareCountDefaultPublicationText.run {
                    visibility = if (publication.sharesCount > 0) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) text = shares
                }
                commentDefaultPublicationContainer.run {
                    // The comment entry is hidden for every publication on this screen.
                    visibility = View.GONE
                    if (visibility == View.VISIBLE) {
                        countCommentDefaultPublicationText.run {
                            visibility = if (publication.commentsCount != 0) View.VISIBLE else View.GONE
                            text = publication.commentsCount.toString()
                        }
                    }
                }
                favoriteDefaultPublicationImage.run {
                    // The favourite toggle is offered only on other users' publications.
                    // isSelected carries the current favourite state into the view's selected
                    // state.
                    visibility = if (author.id != viewer.id) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) {
                        isSelected = publication.isFavorite
                    }
                }
            }
        }

    private fun onRepostPublicationChange(publication: PublicationModel, viewer: UserModel) =
        with(binding.repostPublicationInclude) {
            with(repostPublicationContentBinding) {
            }
        }
}
