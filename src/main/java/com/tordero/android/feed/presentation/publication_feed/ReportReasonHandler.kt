/*
 * Handles the choice made in the report reason picker for one publication. Any of the seven known
 * reasons unregisters the view model's pick-options listener and closes the picker. Six of the
 * reasons send a report straight away, using the option's title as the reason text. The "other"
 * option instead opens a screen where the user types a report.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

internal class ReportReasonHandler(
    private val spamOption: OptionItemUiModel,
    private val dislikeOption: OptionItemUiModel,
    private val hostileStatementsOption: OptionItemUiModel,
    private val violenceOption: OptionItemUiModel,
    private val falseInfoOption: OptionItemUiModel,
    private val personalDataOption: OptionItemUiModel,
    private val otherOption: OptionItemUiModel,
    private val viewModel: PublicationsViewModel,
    private val options: List<OptionItemUiModel>,
    private val item: PublicationUiModel
) : (List<Long>) -> Unit {

    override operator fun invoke(idsOption: List<Long>) {

        // Expects at least one id, because first() throws on an empty list; only the first id is
        // used.
        val selectedId = idsOption.first()
        val predefinedOptionsIds = listOf(
            spamOption.id,
            dislikeOption.id,
            hostileStatementsOption.id,
            violenceOption.id,
            falseInfoOption.id,
            personalDataOption.id,
            otherOption.id
        )

        // An id outside the seven known options leaves the listener registered and the picker
        // open, and the when below then does nothing.
        if (predefinedOptionsIds.any { it == selectedId }) {
            ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.PICK_OPTIONS)
            viewModel.navigator.goBack()
        }

        when (selectedId) {
            spamOption.id,
            dislikeOption.id,
            hostileStatementsOption.id,
            violenceOption.id,
            falseInfoOption.id,
            personalDataOption.id -> {
                // The chosen option must also be in options, because first with a predicate throws
                // when nothing matches.
                val option = options.first { it.id == selectedId }
                val reason = option.title
                viewModel.sendReport(item, reason)
            }
            otherOption.id -> {
                // The dialog navigation controller is pushed first, and the input report screen is
                // pushed after it, for the reported publication's identifier.
                val dialogNavigator = DialogNavigationControllerScreen()
                viewModel.navigator.goForward(dialogNavigator)

                val target = Screens.InputReport.Target.Publication(item.identifier)
                val inputReportScreen = Screens.InputReport(target)
                viewModel.navigator.goForward(inputReportScreen)
            }
        }
    }
}
