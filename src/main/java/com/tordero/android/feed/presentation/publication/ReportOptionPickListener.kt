/*
 * Handles the ids returned by the report option picker. For any of the seven known options it
 * stops listening for further picks and closes the picker. It then either sends a report titled
 * with the picked option or, for the other option, opens the free-text report input for the
 * current publication.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

class ReportOptionPickListener(
    private val spamOption: OptionItemUiModel,
    private val dislikeOption: OptionItemUiModel,
    private val hostileStatementsOption: OptionItemUiModel,
    private val violenceOption: OptionItemUiModel,
    private val falseInfoOption: OptionItemUiModel,
    private val personalDataOption: OptionItemUiModel,
    private val otherOption: OptionItemUiModel,
    private val viewModel: PublicationViewModel,
    private val options: List<OptionItemUiModel>,
): (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // Only the first picked id is used; an empty list makes first() throw.
        val idOption = idsOption.first()
        val idsOptions: List<Long> = listOf(spamOption.id, dislikeOption.id, hostileStatementsOption.id,
            violenceOption.id, falseInfoOption.id, personalDataOption.id, otherOption.id)
        if (idsOptions.contains(idOption)) {
            // Removing the listener before going back keeps the same picker result from being
            // handled again.
            ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.PICK_OPTIONS)
            viewModel.navigator.goBack()
        }
        // The six preset reasons send their title at once, while the other option needs user text
        // instead.
        if (idOption == spamOption.id || idOption == dislikeOption.id ||
            idOption == hostileStatementsOption.id || idOption == violenceOption.id ||
            idOption == falseInfoOption.id || idOption == personalDataOption.id) {
            // options must contain an item with this id, or first throws.
            val reportOption = options.first { it.id == idOption }
            viewModel.sendReport(reportOption.title)
        } else if (idOption == otherOption.id) {
            val publication  = viewModel.content.value!!.first
            // The dialog controller screen is pushed before the input report screen, and this
            // order sets their order on the back stack.
            viewModel.navigator.goForward(DialogNavigationControllerScreen())
            viewModel.navigator.goForward(
                Screens.InputReport(
                    Screens.InputReport.Target.Publication(publication.id)
                )
            )
        }
    }
}
