/*
 * Reacts to the option ids handed to it: it unregisters the PICK_OPTIONS listener, then either
 * reports the publication with the picked option's title or opens a report input screen. The fixed
 * option fields choose the branch, while options supplies the titles.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

import me.aartikov.alligator.AndroidNavigator

internal class ReportPickerCallback(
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
    private val navigator: AndroidNavigator,
    private val dialogNavigator: AndroidNavigator,
    private val viewModel: FeedListViewModel,
    private val publication: PublicationModel,
    private val reportPublication: PublicationModel,
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // Removal comes first, so the listener is dropped even when the pick is -1 and the method
        // returns early.
        ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
        // Only the first id is used; an empty list makes first() throw.
        val idOption = idsOption.first()
        if (idOption == -1L) return

        // Navigating back happens before either branch runs, and also when the id matches no
        // option.
        navigator.goBack()
        when (idOption) {
            musicOption.id,
            spamOption.id,
            dislikeOption.id,
            nudityOption.id,
            violenceOption.id,
            falseInfoOption.id,
            personalDataOption.id,
            hostileStatementsOption.id -> {
                // For example, if idOption equals spamOption.id, the reason is the title of the
                // entry in options with that id; first throws if options has no such entry.
                val reason = options.first { it.id == idOption }.title
                viewModel.publicationActionsExecuter.report(
                    publication = publication,
                    report = reason,
                    senderTag = viewModel.observerTag,
                    onPreExecute = ReportedCallback(viewModel)
                )
            }
            // Opens a dialog controller and then the input screen, targeting reportPublication.id
            // rather than publication.
            otherOption.id -> {
                dialogNavigator.goForward(DialogNavigationControllerScreen())
                dialogNavigator.goForward(
                    Screens.InputReport(
                        target = Screens.InputReport.Target.Publication(reportPublication.id)
                    )
                )
            }
        }
    }
}
