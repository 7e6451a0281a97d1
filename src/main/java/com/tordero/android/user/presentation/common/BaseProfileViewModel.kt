/*
 * Base for profile-screen view models. Subclasses supply the shown user, and this class turns
 * clicks into navigator calls, clipboard copies and snackbar messages. Dependencies are resolved
 * lazily through Koin on first use. Copy actions go through copyToClipboard, which posts a
 * confirmation to uiMessagesChannel. loadShorts builds the ProfileShortsData that subclasses keep
 * and later edit.
 */
package com.tordero.android.user.presentation.common

import com.tordero.android.R
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.usecase.GetUserShortVideosUseCase
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

abstract class BaseProfileViewModel : BaseViewModel() {
    val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)

    protected val resourceManager: ResourceManager by KoinJavaComponent.inject(ResourceManager::class.java)
    protected val clipboardManagerUtil: ClipboardManagerUtil by KoinJavaComponent.inject(ClipboardManagerUtil::class.java)
    protected val getUserShortVideosUseCase: GetUserShortVideosUseCase by KoinJavaComponent.inject(GetUserShortVideosUseCase::class.java)
    private val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    /**
     * Screens collect this channel to show messages; in this class only copyToClipboard sends to
     * it.
     */
    val uiMessagesChannel = UiMessagesChannel()

    /**
     * Null until the subclass has a user. Actions that need it return early on null, so
     * onCopyProfileLinkClick does nothing for a null user or a null url.
     */
    protected abstract val user: UserModel?

    fun onBackClick() {
        navigator.goBack()
    }

    fun onUserNameClick(name: String) {
        copyToClipboard(name)
    }

    fun onCopyProfileLinkClick() {
        user?.url?.let { copyToClipboard(it) }
    }

    fun onWatchAllShortsClick() {
    }

    fun onUrlClick(url: String) {
        navigator.goForward(Screens.Browser(url))
    }

    protected suspend fun loadShorts(userId: Long): ProfileShortsData {
        val initialData = getUserShortVideosUseCase(userId, 1)
        // The items are wrapped on the default dispatcher, off the caller's context. The list
        // stays mutable because ProfileShortsData edits it in place.
        val shortsList = withContext(defaultDispatcher) {
            initialData.map { ProfileShortVideoItem(it) }.toMutableList()
        }

        return ProfileShortsData(shortsList)
    }

    protected fun goToFollowingsScreen(userId: Long, isMyProfile: Boolean, initialTab: TabItemUiModel.TabTypes) {
        navigator.goForward(Screens.Followings(isMyProfile, userId, initialTab))
    }

    fun onMoreInfoClick() {
        // Reading the abstract property once gives one non-null value for both navigation calls.
        val user = user ?: return
        // The details screen is pushed after the bottom dialog controller, so it opens on top of
        // it.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.ProfileDetails(user))
    }

    /**
     * Only the tapped video is passed, so the player receives a one-item list and not the
     * profile's whole list.
     */
    fun onShortVideoClick(shortVideo: ShortVideoModel) {
        navigator.goForward(
            Screens.ShortVideos(
                Screens.ShortVideos.Source.RECOMMENDATIONS,
                listOf(shortVideo),
                showBackArrow = true
            )
        )
    }

    protected fun openProfileRedirectScreen(userId: UserId.NumericId) {
        val user = user ?: return

        // A link to the profile already shown is ignored, so no redirect opens for the same user.
        if (user.id == userId.value) {
            return
        }

        navigator.goForward(Screens.ProfileRedirect(userId))
    }

    /**
     * Every copy action ends here, so each one shows the same confirmation snackbar.
     */
    protected fun copyToClipboard(data: String) {
        clipboardManagerUtil.copy(data)

        val message = UiMessage.SnackBar(
            content = resourceManager.getString(R.string.copied),
            icon = R.drawable.nic_link
        )
        uiMessagesChannel.sendMessage(message)
    }
}
