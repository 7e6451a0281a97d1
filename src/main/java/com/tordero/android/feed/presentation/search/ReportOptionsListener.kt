/*
 * Handles the option the user picks from the report menu for a search result item. The picked id
 * is checked against seven menu options. For any known id, it stops listening for picker results
 * and closes the picker. Six ids send a report right away, using the picked option's title as its
 * text. The "other" id opens an input screen for a free-text report instead.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

internal class ReportOptionsListener(private val spamOption: OptionItemUiModel,
                                      private val dislikeOption: OptionItemUiModel,
                                      private val hostileStatementsOption: OptionItemUiModel,
                                      private val violenceOption: OptionItemUiModel,
                                      private val falseInfoOption: OptionItemUiModel,
                                      private val personalDataOption: OptionItemUiModel,
                                      private val otherOption: OptionItemUiModel,
                                      private val viewModel: SearchViewModel,
                                      private val options: List<OptionItemUiModel>,
                                      private val item: BaseItemUiModel) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        // Only the first id is used, and first() throws NoSuchElementException if the list is
        // empty.
        val idOption = idsOption.first()
        val optionsIds = listOf(
                spamOption.id,
                dislikeOption.id,
                hostileStatementsOption.id,
                violenceOption.id,
                falseInfoOption.id,
                personalDataOption.id,
                otherOption.id)
        // An id that matches none of the seven options leaves the listener registered and the
        // picker open, and the branches below do nothing.
        if (optionsIds.any { it == idOption }) {
            ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.PICK_OPTIONS)
            viewModel.navigator.goBack()
        }
        // Every option except otherOption goes straight to sendReport.
        if (idOption == spamOption.id
                || idOption == dislikeOption.id
                || idOption == hostileStatementsOption.id
                || idOption == violenceOption.id
                || idOption == falseInfoOption.id
                || idOption == personalDataOption.id) {
            // The title comes from the options list, and first() throws if that list has no entry
            // with this id.
            val title = options.first { it.id == idOption }.title
            viewModel.sendReport(item, title)
        } else if (idOption == otherOption.id) {
            // A dialog navigation controller is pushed first, and the input screen opens on top of
            // it, aimed at this item's identifier.
            viewModel.navigator.goForward(DialogNavigationControllerScreen())
            viewModel.navigator.goForward(Screens.InputReport(Screens.InputReport.Target.Publication(item.identifier)))
        }
    }
}
