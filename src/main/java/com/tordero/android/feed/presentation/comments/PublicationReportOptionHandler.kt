/*
 * Handles the ids sent back by the option picker when a comment is reported. Only the first id
 * counts: -1 returns without navigating, one of eight listed reasons sends a report through the
 * view model's commentActionExecutor, and the other option opens a screen for typing a reason. The
 * picker listener is detached on every call before anything else happens.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import me.aartikov.alligator.AndroidNavigator

class PublicationReportOptionHandler(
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
    private val screenNavigator: AndroidNavigator,
    private val viewModel: CommentsHostViewModel,
    private val comment: CommentModel,
    private val commentForInput: CommentModel,
) : Function1<List<Long>, Unit> {

    override fun invoke(idsOption: List<Long>) {
        // This runs before the -1 check, so the listener is removed even when the handler returns
        // early.
        ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
        // idsOption must not be empty, because first() throws on an empty list.
        if (idsOption.first() == -1L) return
        navigator.goBack()
        // An id that matches none of the branches still goes back but does nothing more.
        when (idsOption.first()) {
            musicOption.id,
            spamOption.id,
            dislikeOption.id,
            nudityOption.id,
            violenceOption.id,
            falseInfoOption.id,
            personalDataOption.id,
            hostileStatementsOption.id -> {
                // The reason is the title of the entry in options with the picked id; first throws
                // if options has no such entry.
                val reason = options.first { it.id == idsOption.first() }.title
                // A CommentRemovalHandler built on the same viewModel goes along as the callback.
                viewModel.commentActionExecutor.report(
                    comment, reason, viewModel.tag, CommentRemovalHandler(viewModel)
                )
            }
            otherOption.id -> {
                // The dialog container screen is pushed first, then the input screen, which
                // targets commentForInput and not comment.
                screenNavigator.goForward(DialogNavigationControllerScreen())
                screenNavigator.goForward(
                    Screens.InputReport(
                        Screens.InputReport.Target.Comment(commentForInput.id)
                    )
                )
            }
        }
    }

}
