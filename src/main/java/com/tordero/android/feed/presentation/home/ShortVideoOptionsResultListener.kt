/*
 * Handles the option picked from a short video's menu. It receives the picked ids from the result
 * bus, removes the PICK_OPTIONS listeners for idObserver, and, unless the pick was cancelled,
 * navigates back and branches on the first id. Simple options call the view model or its
 * shortVideoActionExecuter directly, often passing a callback object that is given the feed item
 * to update. The visibility and report options open a second option picker and first register a
 * new PICK_OPTIONS listener under the view model's observerId to handle that later pick. Delete
 * opens a confirmation dialog and launches a coroutine that runs ShortVideoDeleteConfirmation with
 * the dialog's event tag.
 */
package com.tordero.android.feed.presentation.home

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Each option is paired with the video, and where needed the feed item, that its branch acts on,
 * so different options may target different objects. The three nullable click listeners are
 * optional: when one is null, picking its option only navigates back.
 */
class ShortVideoOptionsResultListener(
    private val idObserver: Int,
    private val descriptionOption: OptionItemUiModel,
    private val copyLinkOption: OptionItemUiModel,
    private val editDescriptionOption: OptionItemUiModel,
    private val downloadVideoOption: OptionItemUiModel,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val disableCommentsOption: OptionItemUiModel,
    private val enableCommentsOption: OptionItemUiModel,
    private val hideOption: OptionItemUiModel,
    private val onHideClickListener: (() -> Unit)?,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val onBlockUserClickListener: (() -> Unit)?,
    private val unblockUserOption: OptionItemUiModel,
    private val onUnlockUserClickListener: (() -> Unit)?,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: HomeFeedViewModel,
    private val descriptionVideo: ShortVideoModel,
    private val copyLinkVideo: ShortVideoModel,
    private val editDescriptionVideo: ShortVideoModel,
    private val downloadVideo: ShortVideoModel,
    private val favoriteVideo: ShortVideoModel,
    private val favoriteItem: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val unfavoriteVideo: ShortVideoModel,
    private val unfavoriteItem: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val visibilityVideo: ShortVideoModel,
    private val visibilityItem: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val disableCommentsVideo: ShortVideoModel,
    private val disableCommentsItem: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val enableCommentsVideo: ShortVideoModel,
    private val enableCommentsItem: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val reportVideo: ShortVideoModel,
    private val deleteVideo: ShortVideoModel,
    private val deleteItem: HomeFeedListItem.ShortVideosList.ShortVideo,
) : (List<Long>) -> Unit {

    /**
     * Результат выбора опций для публикации в шортсак
     */
    override fun invoke(idsOption: List<Long>) {
        // Removal happens first, so it also runs when the pick was cancelled; the visibility and
        // report branches then register their own listener for the next pick.
        ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
        // -1 as the first id marks a cancelled pick, which does nothing further. The list must not
        // be empty, because first() throws NoSuchElementException on an empty list.
        if (idsOption.first() != -1L) {
            // Runs once for every real pick, before the branch, so screens pushed by a branch are
            // opened after this back step.
            viewModel.navigator.goBack()
            // Only the first id is used, and any other ids are ignored. If two options share an
            // id, the earlier branch wins. An id that matches no option leaves only the back step
            // done.
            when (idsOption.first()) {
                descriptionOption.id -> {
                    viewModel.openShortVideoDescriptionScreen(descriptionVideo)
                }
                copyLinkOption.id -> {
                    viewModel.shortVideoActionExecuter.copyLink(copyLinkVideo, viewModel.tag)
                }
                editDescriptionOption.id -> {
                    viewModel.onEditDescriptionClicked(editDescriptionVideo)
                }
                downloadVideoOption.id -> {
                    viewModel.shortVideoActionExecuter.download(downloadVideo, viewModel.tag)
                }
                // true adds the video to favourites; the ShortVideoMenuAddToFavoriteUpdate
                // callback gets the feed item together with the view model.
                addToFavoriteOption.id -> {
                    viewModel.shortVideoActionExecuter.updateFavoriteState(
                        favoriteVideo,
                        true,
                        viewModel.tag,
                        ShortVideoMenuAddToFavoriteUpdate(
                            viewModel,
                            favoriteItem
                        )
                    )
                }
                // Same call as the add branch, but with false, and a different callback carrying
                // unfavoriteItem.
                removeFromFavoriteOption.id -> {
                    viewModel.shortVideoActionExecuter.updateFavoriteState(
                        unfavoriteVideo,
                        false,
                        viewModel.tag,
                        ShortVideoMenuRemoveFromFavoriteUpdate(
                            viewModel,
                            unfavoriteItem
                        )
                    )
                }
                changeVisibilityOption.id -> {
                    // Read once and reused, so the listener registered below and the picker opened
                    // below use the same observer id.
                    val observerId = viewModel.observerId
                    val navigator = viewModel.navigator
                    // The current state's ordinal is passed to check with the options list, so the
                    // order in which the options are added must follow the order of PrivacyState's
                    // constants. For example, ordinal 0 lines up with publicOption, the first
                    // option added.
                    val selectedPosition = visibilityVideo.privacyState.ordinal
                    val options = ArrayList<OptionItemUiModel>()
                    val publicOption = PublicationUtil.optionsGenerator.generatePublicPrivacyOption()
                    options.add(publicOption)
                    val followersOption = PublicationUtil.optionsGenerator.generateFollowersPrivacyOption()
                    options.add(followersOption)
                    val followingsOption = PublicationUtil.optionsGenerator.generateFollowingsPrivacyOption()
                    options.add(followingsOption)
                    val excludeUsersOption = PublicationUtil.optionsGenerator.generateExcludeUsersPrivacyOption()
                    options.add(excludeUsersOption)
                    val includeUsersOption = PublicationUtil.optionsGenerator.generateIncludeUsersPrivacyOption()
                    options.add(includeUsersOption)
                    val onlyMeOption = PublicationUtil.optionsGenerator.generateOnlyMePrivacyOption()
                    options.add(onlyMeOption)
                    val anonymousOption = PublicationUtil.optionsGenerator.generateAnonymousPrivacyOption()
                    options.add(anonymousOption)
                    // Header and toolbar texts come from string resources through
                    // PublicationUtil.resourceManager.
                    val header = OptionHeaderItemUiModel(
                        PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
                        description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc)
                    )
                    val optionsBar = Screens.OptionPicker.OptionsBar(
                        PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
                        R.drawable.ic_arrow_back_black
                    )
                    // Registered before the picker is pushed. PrivacyStatePickerLambda receives
                    // each generated option so it can match the picked id, plus the navigator, the
                    // view model and the target video and item.
                    ResultBus.setEventListener<List<Long>>(
                        observerId,
                        ResultBus.Event.PICK_OPTIONS,
                        PrivacyStatePickerLambda(
                            publicOption,
                            onlyMeOption,
                            anonymousOption,
                            followersOption,
                            followingsOption,
                            excludeUsersOption,
                            includeUsersOption,
                            observerId,
                            navigator,
                            viewModel,
                            visibilityVideo,
                            visibilityItem
                        )
                    )
                    // RADIOBUTTON behaviour with the current state checked. The fade animation
                    // data is passed alongside the screen.
                    navigator.goForward(
                        Screens.OptionPicker(
                            options.check(selectedPosition),
                            header = header,
                            toolbar = optionsBar,
                            behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
                            idObserver = observerId,
                        ),
                        AppearFadeAnimationData()
                    )
                }
                // false turns comments off for disableCommentsVideo; the enable branch below
                // passes true with its own video and item.
                disableCommentsOption.id -> {
                    viewModel.shortVideoActionExecuter.updateCommentsState(
                        disableCommentsVideo,
                        false,
                        viewModel.tag,
                        ShortVideoMenuDisableCommentsUpdate(
                            viewModel,
                            disableCommentsItem
                        )
                    )
                }
                enableCommentsOption.id -> {
                    viewModel.shortVideoActionExecuter.updateCommentsState(
                        enableCommentsVideo,
                        true,
                        viewModel.tag,
                        ShortVideoMenuEnableCommentsUpdate(
                            viewModel,
                            enableCommentsItem
                        )
                    )
                }
                // A null listener makes this a no-op apart from the earlier back step; the block
                // and unblock branches below follow the same rule.
                hideOption.id -> {
                    onHideClickListener?.invoke()
                }
                reportOption.id -> {
                    // Same setup as the visibility branch: one observer id for both the listener
                    // and the picker it will receive results from.
                    val observerId = viewModel.observerId
                    val navigator = viewModel.navigator
                    val title = PublicationUtil.resourceManager.getString(R.string.report_options_title)
                    val options = ArrayList<OptionItemUiModel>()
                    // Nine report reasons are generated in a fixed order, which is the order they
                    // appear in the picker.
                    val musicOption = PublicationUtil.reportOptionsGenerator.generateMusicOption()
                    options.add(musicOption)
                    val spamOption = PublicationUtil.reportOptionsGenerator.generateSpamOption()
                    options.add(spamOption)
                    val dislikeOption = PublicationUtil.reportOptionsGenerator.generateDislikeOption()
                    options.add(dislikeOption)
                    val nudityOption = PublicationUtil.reportOptionsGenerator.generateNudityOption()
                    options.add(nudityOption)
                    val hostileStatementsOption = PublicationUtil.reportOptionsGenerator.generateHostileStatementsOption()
                    options.add(hostileStatementsOption)
                    val violenceOption = PublicationUtil.reportOptionsGenerator.generateViolenceOption()
                    options.add(violenceOption)
                    val falseInfoOption = PublicationUtil.reportOptionsGenerator.generateFalseInfoOption()
                    options.add(falseInfoOption)
                    val personalDataOption = PublicationUtil.reportOptionsGenerator.generatePersonalDataOption()
                    options.add(personalDataOption)
                    val otherOption = PublicationUtil.reportOptionsGenerator.generateOtherOption()
                    options.add(otherOption)
                    // ReportOptionPickedHandler gets every reason option, the full options list
                    // and the target video, so it can resolve the picked reason when the next
                    // PICK_OPTIONS result arrives.
                    ResultBus.setEventListener<List<Long>>(
                        observerId,
                        ResultBus.Event.PICK_OPTIONS,
                        ReportOptionPickedHandler(
                            observerId,
                            musicOption,
                            spamOption,
                            dislikeOption,
                            nudityOption,
                            violenceOption,
                            falseInfoOption,
                            personalDataOption,
                            hostileStatementsOption,
                            options,
                            otherOption,
                            navigator,
                            navigator,
                            viewModel,
                            reportVideo,
                            reportVideo
                        )
                    )
                    // PICKER behaviour with only a title header; no option is pre-checked here,
                    // unlike the visibility picker.
                    val picker = Screens.OptionPicker(
                        options,
                        header = OptionHeaderItemUiModel(title),
                        behaviour = Screens.OptionPicker.Behaviour.PICKER,
                        idObserver = observerId,
                    )
                    // The bottom dialog navigation controller is pushed first so that the picker
                    // is opened on top of it; swapping these two calls changes where the picker is
                    // shown.
                    navigator.goForward(Screens.MainBottomDialogNavigationController())
                    navigator.goForward(picker)
                }
                blockUserOption.id -> {
                    onBlockUserClickListener?.invoke()
                }
                unblockUserOption.id -> {
                    onUnlockUserClickListener?.invoke()
                }
                deleteOption.id -> {
                    // The tag is used both as the dialog's observerTag and by
                    // ShortVideoDeleteConfirmation, which keeps the two tied to the same view
                    // model.
                    val tag = viewModel.tag
                    // Fixed key shared by the confirmation screen and the coroutine below, so the
                    // answer from this dialog reaches that handler.
                    val eventTag: Serializable = "HomeFeedViewModel.eventTags.confirmDeletion"
                    val navigator = viewModel.navigator
                    // Danger theme with an error icon; the positive button confirms deletion and
                    // the negative button dismisses the dialog.
                    val confirmation = Screens.ActionConfirmation(
                        eventTag,
                        R.string.feed_options_delete_publication_dialog_title,
                        Screens.ActionConfirmation.Icon(R.drawable.nic_error),
                        observerTag = tag,
                        themeType = Screens.ActionConfirmation.ThemeType.Danger,
                        positiveButton = Screens.ActionConfirmation.ActionButton(
                            R.string.feed_options_delete_publication_dialog_confirm
                        ),
                        negativeButton = Screens.ActionConfirmation.ActionButton(
                            R.string.feed_options_delete_publication_dialog_dismiss
                        )
                    )
                    // Runs in viewModelScope, so the handler is cancelled along with the view
                    // model. launch is called before the dialog screens are pushed.
                    viewModel.viewModelScope.launch {
                        ShortVideoDeleteConfirmation(
                            tag,
                            navigator,
                            eventTag,
                            viewModel,
                            deleteVideo,
                            deleteItem
                        )()
                    }
                    // As in the report branch, the dialog navigation controller goes first and the
                    // confirmation screen is pushed onto it.
                    navigator.goForward(DialogNavigationControllerScreen())
                    navigator.goForward(confirmation)
                }
            }
        }
    }

}
