/*
 * Handles the report reason picked in the option picker, reading only the first picked id. If that
 * id is one of the seven known options, the PICK_OPTIONS listener is removed and the navigator
 * goes back. Six of the reasons send a report at once, using the option's title as the text. The
 * remaining option instead opens a dialog controller and then the free-text report input for this
 * publication.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel

private class OnReportClickedLambda(
    private val spamOption: OptionItemUiModel,
    private val dislikeOption: OptionItemUiModel,
    private val hostileStatementsOption: OptionItemUiModel,
    private val violenceOption: OptionItemUiModel,
    private val falseInfoOption: OptionItemUiModel,
    private val personalDataOption: OptionItemUiModel,
    private val otherOption: OptionItemUiModel,
    private val viewModel: PlayerViewModel,
    private val options: List<OptionItemUiModel>,
    private val videoUi: BaseItemUiModel
) : (List<Long>) -> Unit {

    override fun invoke(idsOption: List<Long>) {
        val optionsIds = listOf(
            spamOption.id,
            dislikeOption.id,
            hostileStatementsOption.id,
            violenceOption.id,
            falseInfoOption.id,
            personalDataOption.id,
            otherOption.id
        )

        // idsOption must not be empty, because first() throws on an empty list.
        val optionId = idsOption.first()
        // An unknown id matches neither branch below, so nothing happens.
        if (optionId in optionsIds) {
            ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.PICK_OPTIONS)
            viewModel.navigator.goBack()
        }

        val isStandardOption = optionId == spamOption.id ||
                optionId == dislikeOption.id ||
                optionId == hostileStatementsOption.id ||
                optionId == violenceOption.id ||
                optionId == falseInfoOption.id ||
                optionId == personalDataOption.id

        if (isStandardOption) {
            // The title is looked up in options, so the picked id must be present there too, or
            // first() throws.
            val text = options.first { it.id == optionId }.title
            viewModel.sendReport(videoUi, text)
        } else if (optionId == otherOption.id) {
            viewModel.navigator.goForward(DialogNavigationControllerScreen())
            viewModel.navigator.goForward(
                Screens.InputReport(Screens.InputReport.Target.Publication(videoUi.identifier))
            )
        }
    }
}
