/*
 * Handles the pick from a report options list. It drops the PICK_OPTIONS listener and closes the
 * picker, then either reports the publication with a preset reason or opens the free-text report
 * input. Eight preset options report with the matching title from options, while otherOption leads
 * to the input screen for inputPublication.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import me.aartikov.alligator.AndroidNavigator

class PublicationReportOptionListener(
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
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel,
    private val inputPublication: PublicationModel
) : (List<Long>) -> Unit {

    override fun invoke(ids: List<Long>) {
        // Removes the PICK_OPTIONS listener for idObserver before the id is checked, so it is
        // cleared even when the id is -1 or matches no option.
        ResultBus.removeEventListeners(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        )
        val id = ids.first()
        // An id of -1 stops here, after the listener is removed but before any navigation.
        if (id == -1L) return
        // backNavigator goes back for every other id, including ids that match no option.
        backNavigator.goBack()
        if (
            id == musicOption.id
            || id == spamOption.id
            || id == dislikeOption.id
            || id == nudityOption.id
            || id == violenceOption.id
            || id == falseInfoOption.id
            || id == personalDataOption.id
            || id == hostileStatementsOption.id
        ) {
            // The reason is the title of the first entry in options with the picked id; first
            // throws NoSuchElementException if options holds no such entry.
            val reason = options.first { it.id == id }.title
            viewModel.publicationActionsExecuter.report(
                publication,
                reason,
                viewModel.tag,
                ReportThanksLambda(viewModel)
            )
        } else if (id == otherOption.id) {
            // Two forward steps run in order: the dialog navigation controller screen first, then
            // the report input screen for inputPublication.id.
            forwardNavigator.goForward(
                DialogNavigationControllerScreen()
            )
            forwardNavigator.goForward(Screens.InputReport(
                Screens.InputReport.Target.Publication(
                    inputPublication.id,
                )
            ))
        }
    }

}
