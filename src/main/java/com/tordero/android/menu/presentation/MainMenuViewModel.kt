/*
 * Backs the main menu screen by holding a MainMenuScreenState in a state flow and turning clicks
 * into navigation, clipboard copies or snackbar messages. Every dependency is pulled from Koin on
 * first use. The init block subscribes to the cached current user, and that subscription is the
 * only place the user in the state is set. loadCurrentUser refreshes the cache and tracks only
 * loading and error. Handlers that need the user read it from the current state and do nothing
 * while it is null.
 */
package com.tordero.android.menu.presentation

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class MainMenuViewModel : BaseViewModel() {

    /**
     * Each dependency is resolved on first access rather than at construction, and synchronized
     * lazy initialization means concurrent first reads share one instance.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }
    private val clipboardManagerUtil: ClipboardManagerUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ClipboardManagerUtil::class.java)
    }
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetCurrentUserFromCacheUseCase::class.java)
    }
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }

    private val _uiState = MutableStateFlow(MainMenuScreenState())
    val uiState = _uiState.asStateFlow()

    val messagesChannel = UiMessagesChannel()

    /**
     * Null emissions are filtered out, so an empty cache never clears a user that is already in
     * the state. The collection runs for as long as viewModelScope is active.
     */
    init {
        getCurrentUserFromCacheUseCase
            .asFlow()
            .filterNotNull()
            .onEach { currentUser: UserModel ->
                _uiState.update { it.copy(currentUser = currentUser) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Loading is set before the coroutine starts, so progress shows at once, and both outcomes
     * reset it. Success also clears any earlier error. Failure logs the error and stores its UI
     * model instead of rethrowing it.
     */
    private fun loadCurrentUser() {
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                getOrUpdateCurrentUserCacheUseCase()
                _uiState.update { it.copy(loading = false, error = null) }
            } catch (error: Throwable) {
                Timber.e(error, "Error loading current user")
                _uiState.update { it.copy(loading = false, error = error.toErrorUiModel()) }
            }
        }
    }

    fun onRefreshClick() {
        loadCurrentUser()
    }

    fun onSettingsClick() {
        navigator.goForward(Screens.Settings())
    }

    /**
     * The click is ignored until a user has been loaded.
     */
    fun onProfileClick() {
        _uiState.value.currentUser?.let { currentUser ->
            navigator.goForward(Screens.MyProfile(userId = currentUser.id))
        }
    }

    fun onWalletClick() {
        navigator.goForward(Screens.Wallet)
    }

    /**
     * Copies the address and shows the confirmation only when the user, the wallet and the address
     * are all non-null. If any is missing, nothing is copied and no message is sent.
     */
    fun onCopyWalletAddressClick() {
        _uiState.value.currentUser?.wallet?.walletAddress?.let { address ->
            clipboardManagerUtil.copy(address)
            messagesChannel.sendMessage(
                UiMessage.SnackBar(
                    content = resourceManager.getString(R.string.copied),
                    icon = R.drawable.nic_copy2
                )
            )
        }
    }

    /**
     * Bookmarks and People have fixed destinations, and People is ignored while no user is loaded.
     * Any other id opens its url in the in-app browser. An item without a url shows the
     * under-development snackbar instead.
     */
    fun onMenuItemClick(menuItem: MainMenuItemDetails) {
        when (menuItem.id) {
            MainMenuItemId.Bookmarks -> navigator.goForward(
                Screens.Publications(source = Screens.Publications.Source.Favorite(type = Screens.Publications.Source.Favorite.Type.NEWS))
            )
            MainMenuItemId.People -> _uiState.value.currentUser?.let { currentUser ->
                navigator.goForward(Screens.Followings(isMyProfile = true, userId = currentUser.id, initialTab = TabItemUiModel.TabTypes.FOLLOWERS))
            }
            else -> {
                if (menuItem.url != null) {
                    navigator.goForward(Screens.Browser(link = menuItem.url))
                } else {
                    messagesChannel.sendMessage(
                        UiMessage.SnackBar(
                            content = resourceManager.getString(R.string.menu_feature_under_development)
                        )
                    )
                }
            }
        }
    }
}
