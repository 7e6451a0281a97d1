/*
 * Handles a pick from the report reason menu for a video, publication or user. Any of the seven
 * known reasons closes the picker by dropping the view model's PICK_OPTIONS listeners and going
 * back. The six fixed reasons send a report titled with the matching option. The other reason
 * opens an input report screen inside a dialog navigation controller.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel

internal class ReportClickedLambda(
    private val spamOption: OptionItemUiModel,
    private val dislikeOption: OptionItemUiModel,
    private val hostileStatementsOption: OptionItemUiModel,
    private val violenceOption: OptionItemUiModel,
    private val falseInfoOption: OptionItemUiModel,
    private val personalDataOption: OptionItemUiModel,
    private val otherOption: OptionItemUiModel,
    private val viewModel: SearchResultViewModel,
    private val videoUi: VideoUiModel?,
    private val publicationUi: PublicationUiModel?,
    private val userUi: UserItemUiModel?,
    private val options: List<OptionItemUiModel>,
) : Function1<List<Long>, Unit> {
    override fun invoke(idsOption: List<Long>) {
        // Only the first selected id counts; an empty list makes first() throw
        // NoSuchElementException.
        val longId = idsOption.first()

        if (longId in listOf(
                spamOption.id,
                dislikeOption.id,
                hostileStatementsOption.id,
                violenceOption.id,
                falseInfoOption.id,
                personalDataOption.id,
                otherOption.id,
            )
        ) {
            // Скрываем окно:
            ResultBus.removeEventListeners(
                viewModel.idObserver,
                ResultBus.Event.PICK_OPTIONS,
            )

            viewModel.navigator.goBack()
        }

        // Video wins over publication, then user; if all three are null the !! throws
        // NullPointerException.
        val itemUi = videoUi ?: publicationUi ?: userUi!!

        when (longId) {
            spamOption.id, dislikeOption.id, hostileStatementsOption.id, violenceOption.id, falseInfoOption.id, personalDataOption.id -> {
                // The title is looked up in options, so that list must contain each of the six ids
                // or first throws.
                val option = options.first { it.id == longId }

                viewModel.sendReport(itemUi, option.title)
            }
            otherOption.id -> {
                viewModel.navigator.goForward(DialogNavigationControllerScreen())
                // Video and publication both report as a publication target by identifier; only a
                // lone user reports as a user.
                val target = if (videoUi != null || publicationUi != null) {
                    Screens.InputReport.Target.Publication(itemUi.identifier)
                } else {
                    Screens.InputReport.Target.User(itemUi.identifier)
                }
                viewModel.navigator.goForward(Screens.InputReport(target))
            }
        }
    }
}
