/*
 * Handles the ids picked in a report-reason option picker for a user on the followings screen. It
 * first stops listening for PICK_OPTIONS events. A -1 id then returns at once, and any other id
 * goes back before acting. Any of the eight listed reasons reports reportUser through the view
 * model's userActionsExecuter with that option's title. The report shows the thanks dialog as its
 * pre-execute action, while otherOption opens an input-report screen for targetUser.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

import me.aartikov.alligator.AndroidNavigator

class ComplainUserPickerHandler(
    private val idObserver: Int,

    private val musicOption: OptionItemUiModel,
    private val spamOption: OptionItemUiModel,
    private val dislikeOption: OptionItemUiModel,
    private val nudityOption: OptionItemUiModel,
    private val violenceOption: OptionItemUiModel,
    private val falseInfoOption: OptionItemUiModel,
    private val personalDataOption: OptionItemUiModel,
    private val hostileStatementsOption: OptionItemUiModel,
    private val options: List<OptionItemUiModel>,
    private val otherOption: OptionItemUiModel,

    private val backNavigator: AndroidNavigator,
    private val forwardNavigator: AndroidNavigator,

    private val viewModel: FollowingsViewModel,
    private val reportUser: UserFollowingsUiModel,
    private val targetUser: UserFollowingsUiModel,
) : Function1<List<Long>, Unit> {
    override fun invoke(idsOption: List<Long>) {
        // Unregistering comes first, so even a -1 or unmatched id leaves no PICK_OPTIONS listener
        // under idObserver.
        ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
        // Only the first id counts, and an empty list makes first() throw.
        val idOption = idsOption.first()
        when {
            // A -1 returns without calling goBack.
            idOption == -1L -> return
            else -> backNavigator.goBack()
        }
        when {
            // An id matching neither these nor otherOption does nothing beyond goBack.
            idOption == musicOption.id ||
                    idOption == spamOption.id ||
                    idOption == dislikeOption.id ||
                    idOption == nudityOption.id ||
                    idOption == violenceOption.id ||
                    idOption == falseInfoOption.id ||
                    idOption == personalDataOption.id ||
                    idOption == hostileStatementsOption.id -> {
                // The title is looked up in options, and first throws if options has no item with
                // this id.
                val reportReason = options.first { it.id == idOption }.title
                viewModel.userActionsExecuter.report(
                    model = reportUser.model,
                    reportReason = reportReason,
                    onDeliveryStrategy = EventDeliveryStrategy.None,
                    preExecuteAction = ShowThanksForReportingDialog(viewModel)
                )
            }
            idOption == otherOption.id -> {
                // The dialog container is pushed before the InputReport screen, which uses
                // targetUser, not reportUser.
                forwardNavigator.goForward(DialogNavigationControllerScreen())
                forwardNavigator.goForward(Screens.InputReport(Screens.InputReport.Target.User(targetUser.model.id)))
            }
        }
    }
}
