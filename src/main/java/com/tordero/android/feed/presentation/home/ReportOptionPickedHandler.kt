/*
 * Handles the ids returned by the report-reason picker for a short video. It is used as a function
 * that takes the picked ids. It unregisters its ResultBus listener and ignores a -1 pick.
 * Otherwise it closes the picker and takes one of two paths. For one of the eight listed reasons,
 * it files a report through the view model's action executer. For the other option, it opens the
 * free-text report input screen.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import me.aartikov.alligator.AndroidNavigator

class ReportOptionPickedHandler(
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
    private val viewModel: HomeFeedViewModel,
    private val shortVideo: ShortVideoModel,
    private val targetShortVideo: ShortVideoModel,
) : (List<Long>) -> Unit {
    override fun invoke(idsOption: List<Long>) {
        // Removing the listener first means it is gone on every path, including the -1 early
        // return.
        ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
        // Only the first picked id is used; first() throws if the list is empty.
        val idOption = idsOption.first()
        // This return comes before goBack, so on a -1 pick the navigator is not moved.
        if(idOption == -1L) return
        backNavigator.goBack()
        if(idOption == musicOption.id ||
            idOption == spamOption.id ||
            idOption == dislikeOption.id ||
            idOption == nudityOption.id ||
            idOption == violenceOption.id ||
            idOption == falseInfoOption.id ||
            idOption == personalDataOption.id ||
            idOption == hostileStatementsOption.id
        ) {
            // The report type is the title of the option in options with this id; first throws if
            // options has no such id.
            val atype = options.first { it.id == idOption }.title
            viewModel.shortVideoActionExecuter.report(
                shortVideo,
                atype,
                viewModel.tag,
                ShortVideoMenuReportThanks(viewModel)
            )
        } else if(idOption == otherOption.id) {
            // The dialog controller screen is pushed before the input screen, which gets
            // targetShortVideo's id, while the direct report above uses shortVideo.
            forwardNavigator.goForward(DialogNavigationControllerScreen())
            forwardNavigator.goForward(
                Screens.InputReport(Screens.InputReport.Target.ShortVideo(targetShortVideo.id))
            )
        }
    }
}
