/*
 * Drives the wallet screen. It keeps a WalletScreenState flow fed by the cached current user, and
 * forces a user refresh at start, on refresh click and on every wallet event. Clicks become
 * navigation, clipboard copies or a wallet unlink, and results are reported as snack bars through
 * messagesChannel. A successful unlink emits WalletUnlinked, which this same view model observes,
 * so it ends in another forced reload.
 */
package com.tordero.android.wallet.presentation.wallet

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.wallet.domain.usecase.UnlinkWalletUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Pause after a successful unlink, before the success snack bar and the WalletUnlinked event are
 * sent.
 */
private const val POST_UNLINK_DELAY_MILLIS = 500L

class WalletViewModel : BaseViewModel() {

    private val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)
    private val resourceManager: ResourceManager by KoinJavaComponent.inject(ResourceManager::class.java)
    private val clipboardManagerUtil: ClipboardManagerUtil by KoinJavaComponent.inject(ClipboardManagerUtil::class.java)
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by KoinJavaComponent.inject(GetCurrentUserFromCacheUseCase::class.java)
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by KoinJavaComponent.inject(GetOrUpdateCurrentUserCacheUseCase::class.java)
    private val unlinkWalletUseCase: UnlinkWalletUseCase by KoinJavaComponent.inject(UnlinkWalletUseCase::class.java)

    private val _uiState: MutableStateFlow<WalletScreenState> =
        MutableStateFlow(WalletScreenState())
    val uiState: StateFlow<WalletScreenState> = _uiState.asStateFlow()
    val messagesChannel: UiMessagesChannel = UiMessagesChannel()

    init {
        // This collector is the only writer of currentUser in the state. Nulls are dropped, so an
        // empty cache leaves the last shown user in place instead of blanking the screen.
        getCurrentUserFromCacheUseCase
            .asFlow()
            .filterNotNull()
            .onEach { currentUser: UserModel ->
                _uiState.update {
                    it.copy(
                        currentUser = currentUser
                    )
                }
            }
            .launchIn(viewModelScope)

        // Every wallet event triggers a forced reload, including the WalletUnlinked that
        // disconnectWallet emits.
        Events.WalletEvent.flow(tagObserver = tag)
            .onEach {
                loadCurrentUser()
            }
            .launchIn(viewModelScope)

        // Runs after both collectors are launched.
        loadCurrentUser()
    }

    /**
     * Only toggles isLoading and error. The use case result is discarded, and the user reaches the
     * state through the cache collector in init.
     */
    private fun loadCurrentUser() {
        // Set before the coroutine starts so the UI shows loading at once. Overlapping calls each
        // launch their own request, and whichever finishes first clears isLoading.
        _uiState.update {
            it.copy(
                isLoading = true,
            )
        }
        viewModelScope.launch {
            runCatching {
                getOrUpdateCurrentUserCacheUseCase(forceUpdate = true)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = null,
                    )
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error loading current user")
                // currentUser is left untouched, so the screen can show the last cached user
                // alongside the error until a later load succeeds.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = throwable.toErrorUiModel(),
                    )
                }
            }
        }
    }

    fun onBackClick() {
        navigator.goBack()
    }

    fun onRefreshClick() {
        loadCurrentUser()
    }

    fun onInvestorStatusInfoClick() {
        navigator.goForward(Screens.InvestorInfoScreen)
    }

    fun onUpdateWalletConnectionClick() {
        // Ignored until the cache has delivered a user.
        val currentUser = _uiState.value.currentUser ?: return

        // The same button toggles: a non-null address counts as linked and is unlinked, otherwise
        // the connect screen opens.
        if (currentUser.wallet.walletAddress != null) {
            disconnectWallet()
        } else {
            navigator.goForward(Screens.WalletConnect)
        }
    }

    /**
     * With no user or no address, nothing is copied and no snack bar is sent.
     */
    fun onCopyWalletAddressClick() {
        _uiState.value.currentUser
            ?.wallet
            ?.walletAddress
            ?.let {
                clipboardManagerUtil.copy(it)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_copy2,
                    )
                )
            }
    }

    private fun disconnectWallet() {
        // Stays true through the use case call and the delay that follows it.
        _uiState.update { it.copy(isUnlinkingWallet = true) }
        viewModelScope.launch {
            runCatching {
                unlinkWalletUseCase()
                delay(POST_UNLINK_DELAY_MILLIS)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.wallet_connect_unlinked_wallet),
                        icon = R.drawable.nic_disconnect_wallet,
                    )
                )
                // Reaches the collector set up in init, so the user is reloaded after the unlink.
                Events.WalletEvent.emit(Events.WalletEvent.WalletUnlinked)
            }.onFailure { throwable ->
                Timber.e(throwable)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.wallet_connect_error_unlinking_wallet),
                        icon = R.drawable.nic_error,
                    )
                )
            }
            // Placed after runCatching, so the flag resets after both success and failure.
            _uiState.update { it.copy(isUnlinkingWallet = false) }
        }
    }

    fun onUrlClick(url: String) {
        navigator.goForward(Screens.Browser(url))
    }

}
