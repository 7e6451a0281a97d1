/*
 * Forwards the selected user ids for one privacy state to addPrivacyStateUsers with the stored
 * video, the view model's tag and a ShortVideoMenuGoBack built from the view model.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

class PrivacyStateUsersSelectedSecond(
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
