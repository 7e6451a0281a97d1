/*
 * Turns a choice from a publication's options menu into the matching action. It is invoked with
 * the picked ids, unregisters its ResultBus listener, closes the menu and compares the first id
 * with each stored option's id. Most choices go straight to the view model's publication or user
 * executor together with a callback that updates the feed item. Changing visibility and reporting
 * instead register a new ResultBus listener and open a second option picker, and deleting launches
 * a coroutine that waits on a confirmation dialog.
 */
package com.tordero.android.feed.presentation.home

import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check

import java.io.Serializable

import kotlinx.coroutines.launch

/**
 * Holds the option models built for one opening of the menu, whose ids are the only thing
 * compared, plus the publication and its feed item that every action targets.
 */
class PublicationOptionPickedCallback(
    private val observerId: Int,
    private val copyLinkOption: OptionItemUiModel,
    private val addToFavoriteOption: OptionItemUiModel,
    private val removeFromFavoriteOption: OptionItemUiModel,
    private val editOption: OptionItemUiModel,
    private val pinOption: OptionItemUiModel,
    private val unpinOption: OptionItemUiModel,
    private val changeVisibilityOption: OptionItemUiModel,
    private val disableCommentsOption: OptionItemUiModel,
    private val enableCommentsOption: OptionItemUiModel,
    private val hideOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val unlockUserOption: OptionItemUiModel,
    private val deleteOption: OptionItemUiModel,
    private val viewModel: HomeFeedViewModel,
    private val publicationModel: PublicationModel,
    private val publicationItem: HomeFeedListItem.Publication,
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // The listener is removed before anything else, so it runs once per menu opening, and a
        // dismissed menu unregisters it too.
        ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)
        // An id of -1 means nothing was picked, so this returns before goBack and no screen is
        // popped; an empty list makes first() throw NoSuchElementException.
        if (idsOption.first() == -1L) return
        // Every other id closes the menu first, even one that matches no branch or the unlock
        // option, which therefore only closes the menu.
        viewModel.navigator.goBack()
        // Only the first id is matched. Branches are tried top to bottom, so if two options shared
        // an id, the earlier branch would win.
        when (idsOption.first()) {
            copyLinkOption.id -> viewModel.publicationActionsExecuter.copyLink(
                publicationModel,
                viewModel.tag
            )
            addToFavoriteOption.id -> {
                viewModel.publicationActionsExecuter.updateFavoriteState(
                    publicationModel,
                    true,
                    viewModel.tag,
                    PublicationMenuAddToFavoriteUpdate(viewModel, publicationItem)
                )
            }
            removeFromFavoriteOption.id -> {
                viewModel.publicationActionsExecuter.updateFavoriteState(
                    publicationModel,
                    false,
                    viewModel.tag,
                    PublicationMenuRemoveFromFavoriteUpdate(viewModel, publicationItem)
                )
            }
            editOption.id -> {
                viewModel.navigator
                    .goForward(Screens.PublicationEditor(publicationModel))
            }
            pinOption.id -> viewModel.publicationActionsExecuter.updatePinState(
                publicationModel,
                true,
                viewModel.tag,
                PublicationMenuPinAndPrivacyUpdate(viewModel, publicationItem)
            )
            unpinOption.id -> viewModel.publicationActionsExecuter.updatePinState(
                publicationModel,
                false,
                viewModel.tag,
                PublicationMenuPinAndPrivacyUpdate(viewModel, publicationItem)
            )
            // Opens a second picker over the menu, in which the user chooses the publication's
            // audience.
            changeVisibilityOption.id -> {
                val pickerObserverId = viewModel.observerId
                val navigator = viewModel.navigator
                // Ordinal is the zero-based enum position (the first constant gives 0). check
                // receives it alongside the list below, whose order is fixed: public, followers,
                // followings, exclude, include, only me, anonymous.
                val currentPrivacyState = publicationModel.privacyState.ordinal
                val publicOption = PublicationUtil.optionsGenerator.generatePublicPrivacyOption()
                val followersOption = PublicationUtil.optionsGenerator.generateFollowersPrivacyOption()
                val followingsOption = PublicationUtil.optionsGenerator.generateFollowingsPrivacyOption()
                val excludeUsersOption = PublicationUtil.optionsGenerator.generateExcludeUsersPrivacyOption()
                val includeUsersOption = PublicationUtil.optionsGenerator.generateIncludeUsersPrivacyOption()
                val onlyMeOption = PublicationUtil.optionsGenerator.generateOnlyMePrivacyOption()
                val anonymousOption = PublicationUtil.optionsGenerator.generateAnonymousPrivacyOption()
                val options = listOf(
                    publicOption,
                    followersOption,
                    followingsOption,
                    excludeUsersOption,
                    includeUsersOption,
                    onlyMeOption,
                    anonymousOption,
                )
                val header = OptionHeaderItemUiModel(
                    title = PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
                    description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc),
                )
                val optionsBar = Screens.OptionPicker.OptionsBar(
                    PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
                    R.drawable.ic_arrow_back_black
                )
                // The listener is registered under pickerObserverId before the picker opens, and
                // the picker gets that same id as idObserver, so its result reaches this listener
                // and not the menu callback that was removed above.
                ResultBus.setEventListener<List<Long>>(
                    pickerObserverId,
                    ResultBus.Event.PICK_OPTIONS,
                    PrivacyStateOptionSelectedCallback(
                        publicOption,
                        onlyMeOption,
                        anonymousOption,
                        followersOption,
                        followingsOption,
                        excludeUsersOption,
                        includeUsersOption,
                        pickerObserverId,
                        navigator,
                        viewModel,
                        publicationModel,
                        publicationModel,
                        publicationModel,
                        publicationItem,
                    )
                )
                // RADIOBUTTON behaviour shows the options as a single choice, and the list comes
                // back from check with the current state marked.
                navigator.goForward(
                    Screens.OptionPicker(
                        options.check(currentPrivacyState),
                        header = header,
                        toolbar = optionsBar,
                        behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
                        idObserver = pickerObserverId,
                    ),
                    AppearFadeAnimationData()
                )
            }
            disableCommentsOption.id -> {
                viewModel.publicationActionsExecuter.updateCommentsState(
                    publicationModel,
                    false,
                    viewModel.tag,
                    PublicationMenuDisableCommentsUpdate(viewModel, publicationItem)
                )
            }
            enableCommentsOption.id -> {
                viewModel.publicationActionsExecuter.updateCommentsState(
                    publicationModel,
                    true,
                    viewModel.tag,
                    PublicationMenuEnableCommentsUpdate(viewModel, publicationItem)
                )
            }
            hideOption.id -> {
                viewModel.publicationActionsExecuter.hide(
                    publicationModel,
                    viewModel.tag,
                    PublicationMenuHideRemove(viewModel, publicationItem)
                )
            }
            // Builds the list of report reasons and opens it as a plain picker, letting
            // PublicationReportPickerListener act on the reason that is picked.
            reportOption.id -> {
                val pickerObserverId = viewModel.observerId
                val navigator = viewModel.navigator
                val title = PublicationUtil.resourceManager.getString(R.string.report_options_title)
                val musicOption = PublicationUtil.reportOptionsGenerator.generateMusicOption()
                val spamOption = PublicationUtil.reportOptionsGenerator.generateSpamOption()
                val dislikeOption = PublicationUtil.reportOptionsGenerator.generateDislikeOption()
                val nudityOption = PublicationUtil.reportOptionsGenerator.generateNudityOption()
                val hostileStatementsOption = PublicationUtil.reportOptionsGenerator.generateHostileStatementsOption()
                val violenceOption = PublicationUtil.reportOptionsGenerator.generateViolenceOption()
                val falseInfoOption = PublicationUtil.reportOptionsGenerator.generateFalseInfoOption()
                val personalDataOption = PublicationUtil.reportOptionsGenerator.generatePersonalDataOption()
                val otherOption = PublicationUtil.reportOptionsGenerator.generateOtherOption()
                val options = listOf(
                    musicOption,
                    spamOption,
                    dislikeOption,
                    nudityOption,
                    hostileStatementsOption,
                    violenceOption,
                    falseInfoOption,
                    personalDataOption,
                    otherOption,
                )
                // The listener gets each reason option separately and also the full list, and it
                // is registered before the picker is pushed so that no result is missed.
                ResultBus.setEventListener<List<Long>>(
                    pickerObserverId,
                    ResultBus.Event.PICK_OPTIONS,
                    PublicationReportPickerListener(
                        pickerObserverId,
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
                        publicationModel,
                        publicationModel,
                    )
                )
                val picker = Screens.OptionPicker(
                    options,
                    header = OptionHeaderItemUiModel(title),
                    behaviour = Screens.OptionPicker.Behaviour.PICKER,
                    idObserver = pickerObserverId,
                )
                // The bottom dialog navigation controller is pushed first, so the picker lands on
                // top of it rather than on the feed.
                navigator.goForward(Screens.MainBottomDialogNavigationController())
                navigator.goForward(picker)
            }
            // Blocking goes through the user executor, not the publication executor, and acts on
            // the publisher of the publication rather than the publication itself.
            blockUserOption.id -> {
                viewModel.userActionExecuter.updateBlockState(
                    publicationModel.publisher,
                    EventDeliveryStrategy.All
                )
            }
            unlockUserOption.id -> {
                // No action for this option
            }
            // Deletion is not run here. A danger-themed confirmation dialog is shown, and a
            // coroutine waits for its answer.
            deleteOption.id -> {
                val tag = viewModel.tag
                // This fixed key is given both to the confirmation screen and to the waiting
                // coroutine, which must use the same value to receive the dialog's result.
                val eventTag: Serializable = "HomeFeedViewModel.eventTags.confirmDeletion"
                val navigator = viewModel.navigator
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
                    ),
                )
                // The wait starts before the dialog is pushed so that it is already listening when
                // the answer arrives. It runs in viewModelScope, so it is cancelled if the view
                // model is cleared.
                viewModel.viewModelScope.launch {
                    awaitPublicationDeleteConfirmation(
                        tag,
                        navigator,
                        eventTag,
                        viewModel,
                        publicationModel,
                        publicationItem,
                    )
                }
                // As with reporting, the dialog controller goes on first and the confirmation
                // screen is pushed on top of it.
                navigator.goForward(DialogNavigationControllerScreen())
                navigator.goForward(confirmation)
            }
        }
    }
}
