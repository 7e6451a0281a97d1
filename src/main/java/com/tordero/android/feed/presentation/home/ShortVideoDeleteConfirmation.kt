/*
 * Waits for the first action-confirmation event whose request tag matches eventTag, then acts on
 * it. On confirm it closes the dialog and deletes the short video, and the feed item is removed
 * after the delete. On cancel, or when no event comes, it does nothing; any other answer only goes
 * back.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.Events
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import me.aartikov.alligator.AndroidNavigator

class ShortVideoDeleteConfirmation(
    private val observerTag: Any,
    private val navigator: AndroidNavigator,
    private val eventTag: Serializable,
    private val viewModel: HomeFeedViewModel,
    private val shortVideo: ShortVideoModel,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo
) {

    suspend operator fun invoke() {
        // firstOrNull suspends until a matching event arrives, and yields null if the flow
        // completes first.
        val listener = Events.ActionConfirmation.flow(observerTag)
        listener
            .firstOrNull{ it.requestTag == eventTag }
            .run {
                when {
                    // On confirm, the dialog closes before the delete, and ShortVideoMenuDeleteRemove
                    // is passed to drop item from the feed.
                    this?.positiveClicked == true -> {
                        navigator.goBack()
                        viewModel.shortVideoActionExecuter.delete(
                            shortVideo,
                            viewModel.tag,
                            ShortVideoMenuDeleteRemove(viewModel, item)
                        )
                    }

                    // Both a cancel and a flow that ends without a match leave navigation
                    // untouched.
                    this == null || this.canceled -> {

                    }

                    else -> navigator.goBack()
                }
            }
    }
}
