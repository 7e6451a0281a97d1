/*
 * Applies the privacy level chosen in the privacy picker to a short video. The picked id is
 * matched against the seven privacy options in order. The five fixed levels call
 * onPrivacyShortVideoSelected with their own PrivacyState and item and then navigate back. Exclude
 * users and include users instead hand off to onSelectUsersForPrivacyClicked and stay on the
 * current screen. Unlike the options picker listener, this class removes no ResultBus subscription
 * itself.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.ShortVideoItemUiModel

class PrivacyPickerResultListener(
    private val publicPrivacyOption: OptionItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
    private val viewModel: ShortVideosViewModel,
    private val publicShortVideoUi: ShortVideoItemUiModel,
    private val followersShortVideoUi: ShortVideoItemUiModel,
    private val followingsShortVideoUi: ShortVideoItemUiModel,
    private val excludeUsersShortVideoUi: ShortVideoItemUiModel,
    private val includeUsersShortVideoUi: ShortVideoItemUiModel,
    private val onlyMeShortVideoUi: ShortVideoItemUiModel,
    private val anonymousShortVideoUi: ShortVideoItemUiModel,
) : (List<Long>) -> Unit {
    /**
     * Only the first id is read, so the list must not be empty. An id that matches no option does
     * nothing and causes no navigation.
     */
    override fun invoke(idsOption: List<Long>) {
        // -1 marks that no option was picked
        if (idsOption.first() != -1L) {
            when (idsOption.first()) {
                // Example: for a result of [publicPrivacyOption.id], the public item gets
                // PrivacyState.PUBLIC, and only after that does goBack run, so the change is
                // requested while the picker is still shown.
                publicPrivacyOption.id -> {
                    viewModel.onPrivacyShortVideoSelected(
                        shortVideoUi = publicShortVideoUi,
                        newState = PrivacyState.PUBLIC
                    )
                    viewModel.navigator.goBack()
                }

                followersPrivacyOption.id -> {
                    viewModel.onPrivacyShortVideoSelected(
                        shortVideoUi = followersShortVideoUi,
                        newState = PrivacyState.FOLLOWERS
                    )
                    viewModel.navigator.goBack()
                }

                followingsPrivacyOption.id -> {
                    viewModel.onPrivacyShortVideoSelected(
                        shortVideoUi = followingsShortVideoUi,
                        newState = PrivacyState.FOLLOWINGS
                    )
                    viewModel.navigator.goBack()
                }

                // The two user-list branches have no goBack. The chosen state is passed on as
                // privacyState to the following selection step.
                excludeUsersPrivacyOption.id -> {
                    viewModel.onSelectUsersForPrivacyClicked(
                        shortVideoUi = excludeUsersShortVideoUi,
                        privacyState = PrivacyState.EXCLUDE_USERS
                    )
                }

                includeUsersPrivacyOption.id -> {
                    viewModel.onSelectUsersForPrivacyClicked(
                        shortVideoUi = includeUsersShortVideoUi,
                        privacyState = PrivacyState.INCLUDE_USERS
                    )
                }

                // ONLY_ME and ANONYMOUS follow the same select-then-go-back order as the first
                // three levels.
                onlyMePrivacyOption.id -> {
                    viewModel.onPrivacyShortVideoSelected(
                        shortVideoUi = onlyMeShortVideoUi,
                        newState = PrivacyState.ONLY_ME
                    )
                    viewModel.navigator.goBack()
                }

                anonymousPrivacyOption.id -> {
                    viewModel.onPrivacyShortVideoSelected(
                        shortVideoUi = anonymousShortVideoUi,
                        newState = PrivacyState.ANONYMOUS
                    )
                    viewModel.navigator.goBack()
                }
            }
        }
    }
}
