/*
 * Builds the bottom-sheet dialogs of the feed section and turns their results into navigation and
 * caller callbacks: new-post type choice, post privacy, selecting users for privacy, delete
 * confirmation, report reasons and the thanks dialog. Each option picker is given a fresh set of
 * generated option models, and the picked id is compared against those same models' ids. Results
 * come back through ResultBus listeners keyed by the observer id and event type, or, for the
 * delete dialog, through a coroutine waiting on the Events.ActionConfirmation flow. The object
 * holds no state of its own, so everything outstanding after a call is a registered listener or a
 * launched coroutine.
 */
package com.tordero.android.feed.presentation.util

import com.tordero.android.R
import com.tordero.android.content_creation.presentation.ContentCreationOptionsGenerator
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.domain.util.ResultBus.Event
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.navigation.global.NavigationContextChanger
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import java.io.Serializable

/**
 * Помощник отображения диалогов в разделе новостной ленты.
 */
object FeedListContainerHelper {

    /**
     * Вызвать диалог создания нового поста.
     */
    fun openCreateNewPostScreen(
        observerId: Int,
        navigator: AndroidNavigator,
        navigatorContentChanger: NavigationContextChanger,
        contentCreationOptionsGenerator: ContentCreationOptionsGenerator
    ) {
        // Сгенерировать опции для выбора 
        val newPublicationOption = contentCreationOptionsGenerator.generateNewPublicationOption()
        val newUmmaShortOption = contentCreationOptionsGenerator.generateNewUmmaShortOption()
        val newUmmaVideoOption = contentCreationOptionsGenerator.generateNewUmmaVideoOption()

        // The order of additions is the order in which the picker receives the three options.
        val optionItems = mutableListOf<OptionItemUiModel>().apply {
            add(newPublicationOption)
            add(newUmmaShortOption)
            add(newUmmaVideoOption)
        }

        // Открыть стартовый диалог
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        // The picker is pushed on top of the bottom dialog controller pushed just above, and
        // idObserver ties its PICK_OPTIONS result to the listener registered below under the same
        // observerId.
        navigator.goForward(
            Screens.OptionPicker(
                options = optionItems,
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = observerId
            )
        )

        // Подписаться на результаты действий
        ResultBus.setEventListener<List<Long>>(observerId, Event.PICK_OPTIONS) { optionsIds ->
            val actionId = optionsIds.first()
            // Only the first id of the result is used, and an empty list would make first() throw;
            // when that id equals -1 nothing happens and the listener stays registered for the
            // next result.
            if (actionId != -1L) {

                // Removing the listener before navigating means a later PICK_OPTIONS result for
                // this observer no longer reaches this handler.
                ResultBus.removeEventListeners(observerId, Event.PICK_OPTIONS)

                // The picker is closed before the branch, so it is closed even when the id matches
                // none of the three options.
                navigator.goBack()

                // Ids are compared with the models generated at the start of this call, and the
                // when has no else branch, so an unknown id only closes the picker.
                when (actionId) {
                    newPublicationOption.id -> {
                        navigatorContentChanger.setFirstNavigationContext()
                        navigator.goForward(Screens.PublicationEditor())
                    }
                    newUmmaShortOption.id -> {
                        navigatorContentChanger.setFirstNavigationContext()
                        navigator.goForward(Screens.CreateUmmaShorts())
                    }
                    newUmmaVideoOption.id -> {
                        // The muvi screen opens without a video: it asks for one first.
                        navigatorContentChanger.setFirstNavigationContext()
                        navigator.goForward(Screens.NewMuviPublish(videoUri = ""))
                    }
                }
            }
        }
    }

    /**
     * Открыть диалог настройки приватности публикации с отмеченной опцией [checkedOption].
     */
    fun openPrivacyStatePickerScreen(
        observerId: Int,
        navigator: AndroidNavigator,
        checkedOption: Int,
        updatePrivacyAction: (PrivacyState) -> Unit,
        createUserPicker: (Screens.UserPicker.Target) -> Screens.UserPicker,
        addUsersToPrivacyAction: (PrivacyState, List<Long>) -> Unit
    ) {

        // Сгенерировать опции для выбора
        val publicPrivacyOption = PublicationUtil.optionsGenerator.generatePublicPrivacyOption()
        val followersPrivacyOption = PublicationUtil.optionsGenerator.generateFollowersPrivacyOption()
        val followingsPrivacyOption = PublicationUtil.optionsGenerator.generateFollowingsPrivacyOption()
        val excludeUsersPrivacyOption = PublicationUtil.optionsGenerator.generateExcludeUsersPrivacyOption()
        val includeUsersPrivacyOption = PublicationUtil.optionsGenerator.generateIncludeUsersPrivacyOption()
        val onlyMePrivacyOption = PublicationUtil.optionsGenerator.generateOnlyMePrivacyOption()
        val anonymousPrivacyOption = PublicationUtil.optionsGenerator.generateAnonymousPrivacyOption()
        // Seven privacy options are offered, and this list is also what gets checked for the
        // initially selected option before display.
        val optionItems = mutableListOf<OptionItemUiModel>().apply {
            add(publicPrivacyOption)
            add(followersPrivacyOption)
            add(followingsPrivacyOption)
            add(excludeUsersPrivacyOption)
            add(includeUsersPrivacyOption)
            add(onlyMePrivacyOption)
            add(anonymousPrivacyOption)
        }

        // Подписаться на изменения конфиденциальности поста
        ResultBus.setEventListener<List<Long>>(observerId, Event.PICK_OPTIONS) { optionsIds ->
            val newConcretePrivacyState = optionsIds.first()
            // A first id of -1 is ignored, and so is any id that matches no branch below; the
            // listener is not removed in this method.
            if (newConcretePrivacyState != -1L) {
                // Every branch has the same shape: fix a PrivacyState, either open the user picker
                // or close the dialog, then report the state through updatePrivacyAction.
                when (newConcretePrivacyState) {
                    publicPrivacyOption.id -> {
                        val privacyState = PrivacyState.PUBLIC
                        // With PUBLIC the condition is false, so the dialog is closed with goBack
                        // before updatePrivacyAction(PUBLIC) runs; the ONLY_ME, ANONYMOUS,
                        // FOLLOWERS and FOLLOWINGS branches take the same path.
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        updatePrivacyAction(privacyState)
                    }
                    onlyMePrivacyOption.id -> {
                        val privacyState = PrivacyState.ONLY_ME
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        updatePrivacyAction(privacyState)
                    }
                    anonymousPrivacyOption.id -> {
                        val privacyState = PrivacyState.ANONYMOUS
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        updatePrivacyAction(privacyState)
                    }
                    followersPrivacyOption.id -> {
                        val privacyState = PrivacyState.FOLLOWERS
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        updatePrivacyAction(privacyState)
                    }
                    followingsPrivacyOption.id -> {
                        val privacyState = PrivacyState.FOLLOWINGS
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        updatePrivacyAction(privacyState)
                    }
                    excludeUsersPrivacyOption.id -> {
                        val privacyState = PrivacyState.EXCLUDE_USERS
                        // Example: picking the exclude option gives EXCLUDE_USERS, the condition
                        // is true, and selectUsersForPrivacy pushes the user picker on top of the
                        // option picker, which is not closed on this path.
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        // updatePrivacyAction runs as soon as selectUsersForPrivacy returns, that
                        // is, before any user is chosen. The chosen user ids arrive later and
                        // separately through addUsersToPrivacyAction.
                        updatePrivacyAction(privacyState)
                    }
                    includeUsersPrivacyOption.id -> {
                        val privacyState = PrivacyState.INCLUDE_USERS
                        if (privacyState == PrivacyState.EXCLUDE_USERS ||
                            privacyState == PrivacyState.INCLUDE_USERS) {
                            selectUsersForPrivacy(
                                observerId,
                                navigator,
                                privacyState,
                                createUserPicker,
                                addUsersToPrivacyAction
                            )
                        } else {
                            navigator.goBack()
                        }
                        updatePrivacyAction(privacyState)
                    }
                }

            }
        }

        // Открыть стартовый диалог
        navigator.goForward(
            Screens.OptionPicker(
                options = optionItems.check(checkedOption),
                header = OptionHeaderItemUiModel(
                    PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
                    description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc)
                ),
                toolbar = Screens.OptionPicker.OptionsBar(
                    text = PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
                    actionButtonImage = R.drawable.ic_arrow_back_black
                ),
                behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON ,
                idObserver = observerId
            ), AppearFadeAnimationData()
        )
    }

    /**
     * Открыть выбор пользователей для исключения или включения в приватность публикации.
     */
    fun selectUsersForPrivacy(
        observerId: Int,
        navigator: AndroidNavigator,
        privacyState: PrivacyState,
        createUserPicker: (Screens.UserPicker.Target) -> Screens.UserPicker,
        addUsersToPrivacyAction: (PrivacyState, List<Long>) -> Unit
    ) {
        // The target is EXCLUDE_USERS_PRIVACY only for EXCLUDE_USERS; any other state,
        // INCLUDE_USERS included, maps to INCLUDE_USERS_PRIVACY. The screen itself is built by the
        // caller's createUserPicker.
        navigator.goForward(
            createUserPicker(
                if (privacyState == PrivacyState.EXCLUDE_USERS) {
                    Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                } else {
                    Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                }
            )
        )
        // The listener turns each selected user into its model id and passes the list along with
        // the state captured in this call. For example, two picked users give
        // addUsersToPrivacyAction(EXCLUDE_USERS, [id1, id2]). This method does not remove the
        // listener.
        ResultBus.setEventListener<List<UserInfoUiModel>>(observerId, Event.SELECT_USERS) { selectedUsers ->
            addUsersToPrivacyAction.invoke(
                privacyState,
                selectedUsers.map { it.model.id }
            )
        }
    }

    /**
     * Открыть диалог подтверждения удаления поста.
     */
    fun openPublicationDeleteConfirmationDialog(
        observerTag: Any,
        eventTag: Serializable,
        viewModelScope: CoroutineScope,
        navigator: AndroidNavigator,
        onPositiveClicked: () -> Unit
    ) {
        // The request carries both eventTag and observerTag, which the coroutine below uses to
        // pick out the reply to this particular dialog.
        val deleteConfirmationRequest = Screens.ActionConfirmation(
            eventTag = eventTag,
            themeType = Screens.ActionConfirmation.ThemeType.Danger,
            title = R.string.feed_options_delete_publication_dialog_title,
            icon = Screens.ActionConfirmation.Icon(
                iconRes = R.drawable.nic_error
            ),
            positiveButton = Screens.ActionConfirmation.ActionButton(
                text = R.string.feed_options_delete_publication_dialog_confirm
            ),
            negativeButton = Screens.ActionConfirmation.ActionButton(
                text = R.string.feed_options_delete_publication_dialog_dismiss
            ),
            observerTag = observerTag
        )
        // The collector is launched before the two goForward calls below, so it is already waiting
        // when the dialog is shown. It lives in the caller's viewModelScope and ends with that
        // scope.
        viewModelScope.launch {
            // firstOrNull suspends until an event with this eventTag arrives and takes only that
            // one. If the flow completes first it returns null, and nothing is done.
            Events.ActionConfirmation
                .flow(observerTag)
                .firstOrNull { it.requestTag == eventTag }
                ?.let {
                    // On confirm, the dialog is closed before onPositiveClicked runs, so the
                    // callback runs with the dialog already popped.
                    if (it.positiveClicked) {
                        navigator.goBack()
                        onPositiveClicked()
                    } else if (!it.canceled) {
                        // A negative answer closes the dialog here, while a canceled result leads
                        // to no goBack call.
                        navigator.goBack()
                    }
                }
        }
        // A dialog navigation controller is pushed first and the confirmation screen on top of it.
        navigator.goForward(DialogNavigationControllerScreen())
        navigator.goForward(deleteConfirmationRequest)
    }

    /**
     * Открыть диалог выбора причины жалобы.
     */
    fun openPublicationReportPickerScreen(
        observerId: Int,
        navigator: AndroidNavigator,
        onReportSelected: (String) -> Unit,
        reportInputTarget: () -> Screens.InputReport.Target,
        optionsTitle: String = PublicationUtil.resourceManager.getString(R.string.report_options_title)
    ) {
        // Сгенерировать опции для выбора
        val musicOption = PublicationUtil.reportOptionsGenerator.generateMusicOption()
        val spamOption = PublicationUtil.reportOptionsGenerator.generateSpamOption()
        val dislikeOption = PublicationUtil.reportOptionsGenerator.generateDislikeOption()
        val nudityOption = PublicationUtil.reportOptionsGenerator.generateNudityOption()
        val hostileStatementsOption = PublicationUtil.reportOptionsGenerator.generateHostileStatementsOption()
        val violenceOption = PublicationUtil.reportOptionsGenerator.generateViolenceOption()
        val falseInformationOption = PublicationUtil.reportOptionsGenerator.generateFalseInfoOption()
        val personalDataOption = PublicationUtil.reportOptionsGenerator.generatePersonalDataOption()
        val otherOption = PublicationUtil.reportOptionsGenerator.generateOtherOption()
        // Nine report reasons are offered, and the order of additions is the order in which the
        // picker receives them.
        val optionItems = mutableListOf<OptionItemUiModel>().apply {
            add(musicOption)
            add(spamOption)
            add(dislikeOption)
            add(nudityOption)
            add(hostileStatementsOption)
            add(violenceOption)
            add(falseInformationOption)
            add(personalDataOption)
            add(otherOption)
        }

        // Подписаться на результаты действий
        ResultBus.setEventListener<List<Long>>(observerId, Event.PICK_OPTIONS) { optionsIds ->
            ResultBus.removeEventListeners(observerId, Event.PICK_OPTIONS)

            // Here the listener is removed before the id is read, so a single result ends the
            // subscription, even one of -1. An empty list would make first() throw.
            val actionId = optionsIds.first()
            if (actionId != -1L) {
                // The picker is closed before either branch, and the when has no else branch, so
                // an unmatched id only closes the picker.
                navigator.goBack()

                when (actionId) {
                    // Eight reasons share one path that reports the picked option's title as a
                    // String. Only the other option leads to a further screen.
                    musicOption.id, spamOption.id, dislikeOption.id, nudityOption.id,
                    violenceOption.id, falseInformationOption.id, personalDataOption.id,
                    hostileStatementsOption.id -> {
                        // The lookup cannot fail, because actionId matched one of the ids of the
                        // models in optionItems.
                        optionItems.first { it.id == actionId }.title.let { option ->
                            onReportSelected.invoke(option)
                        }
                    }
                    otherOption.id -> {
                        // The free-text report screen gets its own dialog controller, and its
                        // target is computed by invoking reportInputTarget at selection time, not
                        // when the picker opens.
                        navigator.goForward(DialogNavigationControllerScreen())
                        navigator.goForward(Screens.InputReport(reportInputTarget.invoke()))
                    }
                }
            }
        }

        // Открыть стартовый диалог
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = optionItems,
                header = OptionHeaderItemUiModel(optionsTitle),
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = observerId
            )
        )
    }

    /**
     * Открыть диалог о сабмите жалобы.
     */
    fun openThanksForReportingDialog(
        navigator: AndroidNavigator
    ) {
        // A single push with no listener, so this dialog returns nothing to the caller.
        navigator.goForward(Screens.ReportSubmittedDialog)
    }
}
