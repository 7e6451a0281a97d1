/*
 * Builds option-picker screen descriptions for publications: an actions menu, a privacy audience
 * picker in two callback styles, and a report-reason picker. Each builder gets option items from
 * the lazily created generators and keeps a reference to every item. It lists only the items that
 * apply, registers a ResultBus PICK_OPTIONS listener under the caller's observer id, and returns a
 * Screens.OptionPicker carrying that same id. The listener compares the first picked id against
 * the kept items and calls the matching callback after onBeforeActionClickListener. A first id of
 * -1 stops before any callback, so the returned screen must be shown with the same observer id for
 * a pick to reach the listener.
 */
package com.tordero.android.feed.domain.util

import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.feed.presentation.ReportOptionsGenerator
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import org.koin.java.KoinJavaComponent

/**
 * A single instance, so the generators and resource manager below are created once and shared by
 * every screen this object builds.
 */
object PublicationUtil {

    //region OPTION SCREEN
    val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }
    /**
     * Built on first use with resourceManager, so touching either generator also resolves the Koin
     * dependency.
     */
    val optionsGenerator: PublicationOptionsGenerator by lazy { PublicationOptionsGenerator(resourceManager) }
    val reportOptionsGenerator: ReportOptionsGenerator by lazy { ReportOptionsGenerator(resourceManager) }

    /**
     * Ownership decides most of the menu: owner-only items need publisher id == currentUserId, and
     * viewer items need them to differ. Example: an owner with an unpinned post, showPinOption
     * true and showCommentsStateOption false gets copy link, edit, pin, change privacy, delete. A
     * viewer of a non-favorite post by a blockable, unblocked user gets copy link, add to
     * favorite, hide, report, block.
     */
    fun createOptionScreen(
        observerId: Int,
        currentUserId: Long,
        publication: PublicationModel,
        showPinOption: Boolean = false,
        showCommentsStateOption: Boolean = false,

        onBeforeActionClickListener: () -> Unit = {},
        onCopyLinkClickListener: () -> Unit = {},
        onAddToFavoriteClickListener: () -> Unit = {},
        onRemoveFromFavoriteClickListener: () -> Unit = {},

        onEditClickListener: () -> Unit = {},
        onPinClickListener: () -> Unit = {},
        onUnpinClickListener: () -> Unit = {},
        onChangePrivacyClickListener: () -> Unit = {},
        onDisableCommentsClickListener: () -> Unit = {},
        onEnableCommentsClickListener: () -> Unit = {},

        onHideClickListener: () -> Unit = {},
        onReportClickListener: () -> Unit = {},
        onBlockUserClickListener: () -> Unit = {},
        onUnlockUserClickListener: () -> Unit = {},

        onDeleteClickListener: () -> Unit = {},
    ): Screens.OptionPicker {
        val user = publication.publisher
        val idUser = user.id

        val options = mutableListOf<OptionItemUiModel>()

        // Every item is generated whether or not it is listed, so the when in the listener can
        // compare against all fourteen ids.
        val copyLink = optionsGenerator.generateCopyLinkOption()
        options.add(copyLink)

        val addToFavorite = optionsGenerator.generateAddToFavoriteOption()
        // Add and remove favorite are exclusive on isFavorite, so a non-owner sees exactly one of
        // them.
        if (idUser != currentUserId && !publication.isFavorite) options.add(addToFavorite)

        val removeFromFavorite = optionsGenerator.generateRemoveFromFavoriteOption()
        if (idUser != currentUserId && publication.isFavorite) options.add(removeFromFavorite)

        val edit = optionsGenerator.generateEditOption()
        if (idUser == currentUserId) options.add(edit)

        val pin = optionsGenerator.generatePinOption()
        // Pin also needs showPinOption, but unpin below does not, so an owner's pinned post shows
        // unpin even when the caller hides pinning.
        if (idUser == currentUserId && !publication.isPinned && showPinOption) options.add(pin)

        val unpin = optionsGenerator.generateUnpinOption()
        if (idUser == currentUserId && publication.isPinned) options.add(unpin)

        // The privacy option is built from the current privacyState, so it can reflect the
        // audience already set.
        val changePrivacy = optionsGenerator.generateChangeVisibilityOption(publication.privacyState)
        if (idUser == currentUserId) options.add(changePrivacy)

        val disableComments = optionsGenerator.generateDisableCommentsOption()
        // The comment toggles need showCommentsStateOption and ownership, and the current
        // commentsState picks which one appears, so at most one is listed.
        if (showCommentsStateOption && user.id == currentUserId && publication.commentsState == PublicationModel.CommentsState.ENABLE)
            options.add(disableComments)

        val enableComments = optionsGenerator.generateEnableCommentsOption()
        if (showCommentsStateOption && user.id == currentUserId && publication.commentsState == PublicationModel.CommentsState.DISABLE)
            options.add(enableComments)

        val hide = optionsGenerator.generateHidePublicationOption()
        if (idUser != currentUserId) options.add(hide)

        val report = optionsGenerator.generateReportOption()
        if (idUser != currentUserId) options.add(report)

        val block = optionsGenerator.generateBlockUserOption()
        // Block needs the user to be blockable and not yet blocked, while unlock below only checks
        // isBlocked, so a blocked user always offers unlock to a non-owner.
        if (idUser != currentUserId && user.isBlockable && !user.isBlocked) options.add(block)

        val unlock = optionsGenerator.generateUnlockUserOption()
        if (idUser != currentUserId && user.isBlocked) options.add(unlock)

        val delete = optionsGenerator.generateDeleteOption()
        if (idUser == currentUserId) options.add(delete)

        // The listener removes itself before anything else, so it fires once per shown menu,
        // including when the result is -1.
        ResultBus.setEventListener<List<Long>>(observerId, ResultBus.Event.PICK_OPTIONS) { resultIds ->
            ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)
            // A -1 first id returns before onBeforeActionClickListener, so no callback runs at
            // all.
            if (resultIds.first() == -1L) return@setEventListener
            onBeforeActionClickListener()
            // Only the first picked id is used; an id matching no branch still has triggered
            // onBeforeActionClickListener but calls nothing else.
            when (resultIds.first()) {
                copyLink.id -> onCopyLinkClickListener()
                addToFavorite.id -> onAddToFavoriteClickListener()
                removeFromFavorite.id -> onRemoveFromFavoriteClickListener()
                edit.id -> onEditClickListener()
                pin.id -> onPinClickListener()
                unpin.id -> onUnpinClickListener()
                changePrivacy.id -> onChangePrivacyClickListener()
                disableComments.id -> onDisableCommentsClickListener()
                enableComments.id -> onEnableCommentsClickListener()
                hide.id -> onHideClickListener()
                report.id -> onReportClickListener()
                block.id -> onBlockUserClickListener()
                unlock.id -> onUnlockUserClickListener()
                delete.id -> onDeleteClickListener()
            }
        }

        // PICKER behaviour with no header or toolbar; the option list is exactly the filtered list
        // built above.
        return Screens.OptionPicker(
            options = options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = observerId,
        )
    }
    //endregion

    //region PRIVACY SETTING
    fun createPrivacyPickerScreen(
        idObserver: Int,
        checkedOption: Int,
        onBeforeActionClickListener: () -> Unit = {},

        onPublicClickListener: () -> Unit = {},
        onFollowersClickListener: () -> Unit = {},
        onFollowingsClickListener: () -> Unit = {},
        onExcludeUsersClickListener: () -> Unit = {},
        onIncludeUsersClickListener: () -> Unit = {},
        onOnlyMePrivacyClickListener: () -> Unit = {},
        onAnonymousPrivacyClickListener: () -> Unit = {},
    ): Screens.OptionPicker {
        // This overload gives each audience its own callback. The seven items are always listed in
        // this order: public, followers, followings, exclude users, include users, only me,
        // anonymous.
        val privacyOptions = mutableListOf<OptionItemUiModel>()

        val publicOption = optionsGenerator.generatePublicPrivacyOption()
        privacyOptions.add(publicOption)
        val followersOption = optionsGenerator.generateFollowersPrivacyOption()
        privacyOptions.add(followersOption)
        val followingsOption = optionsGenerator.generateFollowingsPrivacyOption()
        privacyOptions.add(followingsOption)
        val excludeUsersOption = optionsGenerator.generateExcludeUsersPrivacyOption()
        privacyOptions.add(excludeUsersOption)
        val includeUsersOption = optionsGenerator.generateIncludeUsersPrivacyOption()
        privacyOptions.add(includeUsersOption)
        val onlyMePrivacyOption = optionsGenerator.generateOnlyMePrivacyOption()
        privacyOptions.add(onlyMePrivacyOption)
        val anonymousOption = optionsGenerator.generateAnonymousPrivacyOption()
        privacyOptions.add(anonymousOption)

        // Title and description text come from string resources through the lazily resolved
        // resourceManager.
        val header = OptionHeaderItemUiModel(
            title = resourceManager.getString(R.string.publication_privacy_title),
            description = resourceManager.getString(R.string.publication_privacy_desc),
        )

        // Toolbar text labels the audience, and the back-arrow drawable is passed as its action
        // button image.
        val optionsBar = Screens.OptionPicker.OptionsBar(
            text = resourceManager.getString(R.string.publication_privacy_audience),
            actionButtonImage = R.drawable.ic_arrow_back_black,
        )

        // Unlike the menu and report pickers, this listener does not remove itself, so it stays
        // registered for idObserver after a pick or a -1 result.
        ResultBus.setEventListener<List<Long>>(idObserver, ResultBus.Event.PICK_OPTIONS) { resultIds ->
            if (resultIds.first() == -1L) return@setEventListener
            onBeforeActionClickListener.invoke()
            when (resultIds.first()) {
                publicOption.id -> onPublicClickListener()
                followersOption.id -> onFollowersClickListener()
                followingsOption.id -> onFollowingsClickListener()
                excludeUsersOption.id -> onExcludeUsersClickListener()
                includeUsersOption.id -> onIncludeUsersClickListener()
                onlyMePrivacyOption.id -> onOnlyMePrivacyClickListener()
                anonymousOption.id -> onAnonymousPrivacyClickListener()
            }
        }

        // checkedOption is passed to check on the list, and its result becomes the shown options;
        // RADIOBUTTON behaviour is used instead of PICKER.
        return Screens.OptionPicker(
            options = privacyOptions.check(checkedOption),
            behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
            header = header,
            toolbar = optionsBar,
            idObserver = idObserver,
        )
    }

    /**
     * Same screen as the overload above, but every pick is reported through one callback as a
     * PrivacyState value instead of seven separate listeners.
     */
    fun createPrivacyPickerScreen(
        idObserver: Int,
        checkedOption: Int,
        onPrivacySelected: (PrivacyState) -> Unit,
        onBeforeActionClickListener: () -> Unit = {},
    ): Screens.OptionPicker {
        // Items are listed in the same order as the other overload, so a given checkedOption is
        // treated the same by both.
        val privacyOptions = mutableListOf<OptionItemUiModel>()

        val publicOption = optionsGenerator.generatePublicPrivacyOption()
        privacyOptions.add(publicOption)
        val followersOption = optionsGenerator.generateFollowersPrivacyOption()
        privacyOptions.add(followersOption)
        val followingsOption = optionsGenerator.generateFollowingsPrivacyOption()
        privacyOptions.add(followingsOption)
        val excludeUsersOption = optionsGenerator.generateExcludeUsersPrivacyOption()
        privacyOptions.add(excludeUsersOption)
        val includeUsersOption = optionsGenerator.generateIncludeUsersPrivacyOption()
        privacyOptions.add(includeUsersOption)
        val onlyMePrivacyOption = optionsGenerator.generateOnlyMePrivacyOption()
        privacyOptions.add(onlyMePrivacyOption)
        val anonymousOption = optionsGenerator.generateAnonymousPrivacyOption()
        privacyOptions.add(anonymousOption)

        val header = OptionHeaderItemUiModel(
            title = resourceManager.getString(R.string.publication_privacy_title),
            description = resourceManager.getString(R.string.publication_privacy_desc),
        )

        val optionsBar = Screens.OptionPicker.OptionsBar(
            text = resourceManager.getString(R.string.publication_privacy_audience),
            actionButtonImage = R.drawable.ic_arrow_back_black,
        )

        // As in the other overload, this listener is not removed after it fires.
        ResultBus.setEventListener<List<Long>>(idObserver, ResultBus.Event.PICK_OPTIONS) { resultIds ->
            if (resultIds.first() == -1L) return@setEventListener
            onBeforeActionClickListener.invoke()
            // Branch order differs from list order, but matching is by id, so each item still maps
            // to its own PrivacyState. Example: picking the followers item calls
            // onPrivacySelected(PrivacyState.FOLLOWERS).
            when (resultIds.first()) {
                publicOption.id -> onPrivacySelected(PrivacyState.PUBLIC)
                onlyMePrivacyOption.id -> onPrivacySelected(PrivacyState.ONLY_ME)
                anonymousOption.id -> onPrivacySelected(PrivacyState.ANONYMOUS)
                followersOption.id -> onPrivacySelected(PrivacyState.FOLLOWERS)
                followingsOption.id -> onPrivacySelected(PrivacyState.FOLLOWINGS)
                excludeUsersOption.id -> onPrivacySelected(PrivacyState.EXCLUDE_USERS)
                includeUsersOption.id -> onPrivacySelected(PrivacyState.INCLUDE_USERS)
            }
        }

        return Screens.OptionPicker(
            options = privacyOptions.check(checkedOption),
            behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
            header = header,
            toolbar = optionsBar,
            idObserver = idObserver,
        )
    }
    //endregion

    //region REPORT REASON
    fun createReportPickerScreen(
        idObserver: Int,
        optionsTitle: String,
        onSelected: (String) -> Unit,
        onOtherSelected: () -> Unit,
        onBeforeActionClickListener: () -> Unit = {},
    ): Screens.OptionPicker {
        // Eight fixed reasons are listed first, and "other" is always appended last.
        val options = mutableListOf<OptionItemUiModel>()

        val music = reportOptionsGenerator.generateMusicOption()
        options.add(music)
        val spam = reportOptionsGenerator.generateSpamOption()
        options.add(spam)
        val dislike = reportOptionsGenerator.generateDislikeOption()
        options.add(dislike)
        val nudity = reportOptionsGenerator.generateNudityOption()
        options.add(nudity)
        val hostileStatements = reportOptionsGenerator.generateHostileStatementsOption()
        options.add(hostileStatements)
        val violence = reportOptionsGenerator.generateViolenceOption()
        options.add(violence)
        val falseInfo = reportOptionsGenerator.generateFalseInfoOption()
        options.add(falseInfo)
        val personalData = reportOptionsGenerator.generatePersonalDataOption()
        options.add(personalData)

        val other = reportOptionsGenerator.generateOtherOption()
        options.add(other)

        // Removes itself first, like the actions menu, so a single pick or cancel ends the
        // listening.
        ResultBus.setEventListener<List<Long>>(idObserver, ResultBus.Event.PICK_OPTIONS) { resultIds ->
            ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
            // Cancel with -1 skips onBeforeActionClickListener and both result callbacks.
            if (resultIds.first() == -1L) return@setEventListener
            onBeforeActionClickListener.invoke()
            when (resultIds.first()) {
                // The eight fixed reasons share one branch, because each only needs its displayed
                // text passed on.
                music.id,
                spam.id,
                dislike.id,
                nudity.id,
                hostileStatements.id,
                violence.id,
                falseInfo.id,
                personalData.id,
                -> {
                    val selected = resultIds.first()
                    // The lookup always succeeds here, since the branch matched one of the listed
                    // ids. Example: picking spam passes spam's title string to onSelected.
                    val desiredItem = options.first { it.id == selected }
                    onSelected(desiredItem.title)
                }
                // "Other" carries no text, so the caller gets a separate callback, presumably to
                // collect its own reason.
                other.id -> onOtherSelected()
            }
        }

        // The header shows only the caller's optionsTitle, with no description or toolbar.
        return Screens.OptionPicker(
            options = options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            header = OptionHeaderItemUiModel(optionsTitle),
            idObserver = idObserver,
        )
    }
    //endregion
}
