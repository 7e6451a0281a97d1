/*
 * Reacts to the result of a publication's more-menu option picker. It receives the picked option
 * ids, drops the PICK_OPTIONS listener for its observer, steps back in navigation and sends the
 * first id to one FeedListViewModel action. Each branch pairs an option with the publication
 * captured for it and with a callback object from this package that feeds the outcome back into
 * the view model, for example through fastUpdatePublication or fastRemovePublication. Some
 * branches open another screen or dialog through FeedListContainerHelper and run the action from a
 * lambda given to that helper.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import androidx.lifecycle.viewModelScope
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

/**
 * The option models are matched only by id, and each publication parameter is the snapshot one
 * branch works on. The plain publication is used for copy link, pin and unpin, while the others
 * each serve the action named in them. publicationForBlock feeds both block branches.
 */
class CreateMoreMenuOptionsPickHandler(private val observerId: Int,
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
                                       private val viewModel: FeedListViewModel,
                                       private val publication: PublicationModel,
                                       private val publicationForFavorite: PublicationModel,
                                       private val publicationForUnfavorite: PublicationModel,
                                       private val publicationForEdit: PublicationModel,
                                       private val publicationForVisibility: PublicationModel,
                                       private val publicationForDisableComments: PublicationModel,
                                       private val publicationForEnableComments: PublicationModel,
                                       private val publicationForHide: PublicationModel,
                                       private val publicationForReport: PublicationModel,
                                       private val publicationForBlock: PublicationModel,
                                       private val publicationForDelete: PublicationModel) : (List<Long>) -> Unit {
    // Only the first element of idsOption is read, and any further ids are ignored. An empty list
    // makes first() throw NoSuchElementException, so callers must pass at least one id.
    override fun invoke(idsOption: List<Long>) {
        // This runs before the -1L check, so the listener for observerId is unregistered whatever
        // was picked, including when nothing is dispatched.
        ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)

        // A first id of -1L skips both the back step and every action, which leaves the listener
        // removal as the only effect.
        if (idsOption.first() != -1L) {
            // The back step comes before the branch, so any editor, picker or dialog opened below
            // is pushed after it. An id that matches no option still gets this back step and then
            // does nothing more.
            viewModel.navigator.goBack()

            // This is a Kotlin when on values, so if two options share an id, only the first
            // matching branch in this order runs.
            when (idsOption.first()) {
                copyLinkOption.id -> viewModel.publicationActionsExecuter.copyLink(publication, viewModel.observerTag)

                // Saving and unsaving use separate snapshots, and the boolean sets the new saved
                // state: true adds the publication to favorites and false removes it.
                addToFavoriteOption.id -> viewModel.updatePublicationSavedState(publicationForFavorite, true)

                removeFromFavoriteOption.id -> viewModel.updatePublicationSavedState(publicationForUnfavorite, false)

                editOption.id -> viewModel.navigator.goForward(
                        Screens.PublicationEditor(publicationForEdit))

                // Pin and unpin differ only in the boolean. Both hand back the result through
                // UpdatePublicationCallback, which calls fastUpdatePublication.
                pinOption.id -> viewModel.publicationActionsExecuter.updatePinState(
                        publication,
                        true,
                        viewModel.observerTag,
                        UpdatePublicationCallback(viewModel))
                unpinOption.id -> viewModel.publicationActionsExecuter.updatePinState(
                        publication,
                        false,
                        viewModel.observerTag,
                        UpdatePublicationCallback(viewModel))

                changeVisibilityOption.id -> {

                    // The picker gets the current privacy state as its enum ordinal. It also gets
                    // three lambdas: one to apply a new state, one to build the UserPicker screen
                    // for this publication and observer, and one to add chosen users to a state.
                    // Only the state update goes through UpdatePublicationCallback, while adding
                    // users uses NavigateBackCallback.
                    FeedListContainerHelper.openPrivacyStatePickerScreen(
                            viewModel.observerId,
                            viewModel.navigator,
                            publicationForVisibility.privacyState.ordinal,
                            updatePrivacyAction = { privacyState ->
                                viewModel.publicationActionsExecuter.updatePrivacyState(
                                        publicationForVisibility,
                                        privacyState,
                                        viewModel.observerTag,
                                        UpdatePublicationCallback(viewModel))
                            },
                            createUserPicker = { target ->
                                Screens.UserPicker(target, publicationForVisibility.id, idObserver = viewModel.observerId)
                            },
                            addUsersToPrivacyAction = { privacyState, selectedUsers ->
                                viewModel.publicationActionsExecuter.addPrivacyStateUsers(
                                        publicationForVisibility,
                                        selectedUsers,
                                        privacyState,
                                        viewModel.observerTag,
                                        NavigateBackCallback(viewModel))
                            }
                    )
                }

                // Disabling passes false and enabling passes true. Each uses its own snapshot and
                // a different callback class.
                disableCommentsOption.id ->
                    viewModel.publicationActionsExecuter.updateCommentsState(
                            publicationForDisableComments,
                            false,
                            viewModel.observerTag,
                            FastUpdateCallback(viewModel))

                enableCommentsOption.id ->
                    viewModel.publicationActionsExecuter.updateCommentsState(
                            publicationForEnableComments,
                            true,
                            viewModel.observerTag,
                            FastUpdateAlternateCallback(viewModel))

                // Hiding is reported back through FastRemoveCallback instead of an update
                // callback.
                hideOption.id -> viewModel.publicationActionsExecuter.hide(
                        publicationForHide,
                        viewModel.observerTag,
                        FastRemoveCallback(viewModel))

                // The report call runs only from onReportSelected with the chosen reason. Its
                // callback opens the thanks dialog and ignores the returned publication.
                // reportInputTarget ties any free-text report screen to publicationForReport.id.
                reportOption.id -> FeedListContainerHelper.openPublicationReportPickerScreen(
                        viewModel.observerId,
                        viewModel.navigator,
                        onReportSelected = { reason ->
                            viewModel.publicationActionsExecuter.report(
                                    publicationForReport,
                                    reason,
                                    viewModel.observerTag,
                                    ReportedCallback(viewModel))
                        },
                        reportInputTarget = { Screens.InputReport.Target.Publication(publicationForReport.id) }
                )


                // Both block branches pass the same publisher and EventDeliveryStrategy.All. No
                // flag is passed here, so the new state is left to userActionsExecuter.
                blockUserOption.id -> viewModel.userActionsExecuter.updateBlockState(
                        publicationForBlock.publisher,
                        EventDeliveryStrategy.All)
                unlockUserOption.id -> viewModel.userActionsExecuter.updateBlockState(
                        publicationForBlock.publisher,
                        EventDeliveryStrategy.All)

                // The helper receives the observer tag, a fixed event tag string, the view model's
                // coroutine scope and the navigator, along with the trailing delete lambda.
                deleteOption.id -> FeedListContainerHelper.openPublicationDeleteConfirmationDialog(
                        viewModel.observerTag,
                        "FeedListViewModel.eventTags.confirmDeletion",
                        viewModel.viewModelScope,
                        viewModel.navigator
                ) {
                    // RemovePublicationCallback passes the deleted publication to
                    // fastRemovePublication.
                    viewModel.publicationActionsExecuter.delete(
                            publicationForDelete,
                            viewModel.observerTag,
                            RemovePublicationCallback(viewModel))
                }
            }
        }
    }
}
