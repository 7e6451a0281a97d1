/*
 * Routes a pick from the user options menu to the view model. Any of the seven known options first
 * closes the picker by dropping PICK_OPTIONS listeners and going back. The chosen option then runs
 * its action for the held user. An unknown id does nothing.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel

internal class UserOptionsLambda(
    private val copyLinkOption: OptionItemUiModel,
    private val followOption: OptionItemUiModel,
    private val unfollowOption: OptionItemUiModel,
    private val cancelRequestOption: OptionItemUiModel,
    private val reportOption: OptionItemUiModel,
    private val unlockUserOption: OptionItemUiModel,
    private val blockUserOption: OptionItemUiModel,
    private val viewModel: SearchResultViewModel,
    private val userUi: UserItemUiModel,
) : Function1<List<Long>, Unit> {
    override fun invoke(idsOption: List<Long>) {
        // Only the first id is used; an empty list throws.
        val longId = idsOption.first()

        if (longId in listOf(
                copyLinkOption.id,
                followOption.id,
                unfollowOption.id,
                cancelRequestOption.id,
                reportOption.id,
                unlockUserOption.id,
                blockUserOption.id,
            )
        ) {
            // Скрываем окно:
            ResultBus.removeEventListeners(
                viewModel.idObserver,
                ResultBus.Event.PICK_OPTIONS,
            )

            viewModel.navigator.goBack()
        }

        when (longId) {
            copyLinkOption.id -> viewModel.onCopyLinkOfItemClicked(userUi = userUi)
            // Follow, unfollow and cancel request all go to one handler with the same argument.
            followOption.id, unfollowOption.id, cancelRequestOption.id -> viewModel.onFollowClicked(userUi)
            reportOption.id -> viewModel.onReportClicked(userUi = userUi)
            // Unlock and block also share one call; the option id is not passed on.
            unlockUserOption.id -> viewModel.onBlockOrUnlockUserClicked(userUi)
            blockUserOption.id -> viewModel.onBlockOrUnlockUserClicked(userUi)
        }
    }
}
