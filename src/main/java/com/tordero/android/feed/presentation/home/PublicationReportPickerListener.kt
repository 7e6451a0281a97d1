/*
 * Handles the option ids that the report picker returns. It first unregisters its ResultBus
 * listener and stops on -1; otherwise it closes the picker. If the id is one of the eight named
 * reasons, it sends a report whose text is the title of the matching entry in options, showing the
 * thanks dialog before execution. If the id is otherOption, it opens a dialog container and pushes
 * the input-report screen for targetPublication.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import me.aartikov.alligator.AndroidNavigator

class PublicationReportPickerListener(
    private val idObserver: Int,

    private val musicOption:             OptionItemUiModel,
    private val spamOption:              OptionItemUiModel,
    private val dislikeOption:           OptionItemUiModel,
    private val nudityOption:            OptionItemUiModel,
    private val violenceOption:          OptionItemUiModel,
    private val falseInfoOption:         OptionItemUiModel,
    private val personalDataOption:      OptionItemUiModel,
    private val hostileStatementsOption: OptionItemUiModel,
    private val options:                 List<OptionItemUiModel>,
    private val otherOption:             OptionItemUiModel,

    private val pickerNavigator: AndroidNavigator,
    private val reportNavigator: AndroidNavigator,

    private val viewModel: HomeFeedViewModel,
    private val publication: PublicationModel,
    private val targetPublication: PublicationModel

): (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // This runs before the -1 check, so the listener is unregistered on every call, including
        // the early return.
        ResultBus.removeEventListeners(
            idObserver = idObserver,
            idEvent = ResultBus.Event.PICK_OPTIONS
        )
        // first() throws on an empty list. Only the first id is read, even if several are passed.
        val longValue: Long = idsOption.first()
        if (longValue == -1L) return
        pickerNavigator.goBack()
        // If an id matches none of these eight reasons and not otherOption either, nothing happens
        // after the picker closes.
        if (longValue == musicOption.id ||
            longValue == spamOption.id ||
            longValue == dislikeOption.id ||
            longValue == nudityOption.id ||
            longValue == violenceOption.id ||
            longValue == falseInfoOption.id ||
            longValue == personalDataOption.id ||
            longValue == hostileStatementsOption.id
        ) {
            // first throws if options has no entry with this id, so each of the eight reason
            // options must also appear in options. For example, spamOption's id selects its entry,
            // and that entry's title becomes the report text.
            val reportReason: String = options.first{
                it.id == longValue
            }.title
            viewModel.publicationActionsExecuter.report(
                publication = publication,
                report = reportReason,
                senderTag = viewModel.tag,
                onPreExecute = PublicationMenuReportThanks(viewModel)
            )
        } else if (longValue == otherOption.id) {
            // The container screen is pushed first, and the input-report screen follows on the
            // same reportNavigator.
            reportNavigator.goForward(
                screen = DialogNavigationControllerScreen()
            )
            // This uses targetPublication's id, not that of publication, which is the one the
            // direct report branch above sends.
            val screen = Screens.InputReport(
                target = Screens.InputReport.Target.Publication(
                    id = targetPublication.id
                )
            )
            reportNavigator.goForward(screen)
        }
    }

}
