/*
 * Receives the user ids picked for a privacy state and passes them, with the video, that state and
 * the view model's tag, to addPrivacyStateUsers, along with a ShortVideoMenuGoBack callback.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

class PrivacyStateUsersSelectedFirst(
    private val privacyState: PrivacyState,
    private val viewModel: HomeFeedViewModel,
    private val shortVideo: ShortVideoModel,
) : (List<Long>) -> Unit {

    override fun invoke(selectedUsers: List<Long>) {
        viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
            shortVideo,
            selectedUsers,
            privacyState,
            viewModel.tag,
            ShortVideoMenuGoBack(viewModel)
        )
    }

}
