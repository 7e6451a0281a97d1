/*
 * Runs the WalletConnect connect flow and exposes it as a single state flow. On creation it starts
 * collecting sign events, then creates a pairing and loads the wallet listing, writing each result
 * into uiState. UI calls switch views, filter the cached listing, or open or copy the pairing URI.
 * An approved session is linked through its first account's address, after which the screen
 * closes; failures are stored in error.
 */
package com.tordero.android.wallet.presentation.connect

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.wallet.domain.WalletConnectManager
import com.tordero.android.wallet.domain.model.Chain
import com.tordero.android.wallet.domain.model.WalletListingItem
import com.tordero.android.wallet.domain.model.WalletsListing
import com.tordero.android.wallet.domain.usecase.GetWalletsListingUseCase
import com.tordero.android.wallet.domain.usecase.LinkWalletUseCase
import com.tordero.android.wallet.presentation.utils.WalletUriHandler
import com.walletconnect.android.Core
import com.walletconnect.sign.client.Sign
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * A CAIP account has three colon-separated parts: namespace, reference and address.
 * saveWalletAddress keeps the last part.
 */
private const val CAIP_ACCOUNT_ADDRESS_COMPONENTS_COUNT = 3
/**
 * These pauses keep the current content on screen for that long before the next state change.
 */
private const val POST_PAIRING_DELAY_MILLIS = 500L
private const val POST_LOADING_WALLETS_DELAY_MILLIS = 300L
private const val DISMISS_DELAY_MILLIS = 500L

class WalletConnectViewModel : BaseViewModel() {

    /**
     * Carries one-shot toasts separately from uiState; every message this class sends goes through
     * it.
     */
    val messagesChannel = UiMessagesChannel()
    private val defaultDispatcher: CoroutineDispatcher = com.tordero.android.core.domain.di.getDefaultDispatcher()
    /**
     * Resolved from Koin on first access. walletConnectManager is first touched in init by the
     * event subscription.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }
    private val clipboardUtil: ClipboardManagerUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ClipboardManagerUtil::class.java)
    }
    private val walletConnectManager: WalletConnectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(WalletConnectManager::class.java)
    }
    private val getWalletsUseCase: GetWalletsListingUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetWalletsListingUseCase::class.java)
    }
    private val linkWalletUseCase: LinkWalletUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(LinkWalletUseCase::class.java)
    }

    /**
     * Every write goes through update, so concurrent coroutines don't drop each other's fields.
     */
    private val _uiState = MutableStateFlow(WalletConnectScreenState())
    val uiState = _uiState.asStateFlow()

    private val chains = listOf(Chain.PolygonMatic)

    /**
     * Filled by loadWallets under the mutex. onNewSearchQuery reads it without the lock and
     * requires it to be set.
     */
    private var allWalletsCache: WalletsListing? = null
    private val allWalletsCacheMutex = Mutex()
    /**
     * Only the latest filter job may publish results, because each new query cancels the previous
     * one.
     */
    private var walletsSearchJob: Job? = null

    init {
        subscribeToWalletConnectEvents()
        initialize()
    }

    fun onDismiss() {
        navigator.goBack()
    }

    fun showWalletsSelection() {
        _uiState.update {
            it.copy(showQrCode = false)
        }
    }

    fun showQrCode() {
        _uiState.update {
            it.copy(showQrCode = true)
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException if this runs before wallets have loaded. The
     * query is stored immediately. Matching is a case-insensitive substring test, so "wal" matches
     * "My Wallet" and an empty query restores the full list.
     */
    fun onNewSearchQuery(query: String) {
        val allWallets = requireNotNull(allWalletsCache)
        _uiState.update { it.copy(searchQuery = query) }

        walletsSearchJob?.cancel()
        walletsSearchJob = viewModelScope.launch {
            val wallets = withContext(defaultDispatcher) {
                allWallets.listings.filter { listing -> listing.name.contains(query, true) }
            }
            _uiState.update {
                it.copy(wallets = Wallets(wallets))
            }
        }
    }

    /**
     * Does nothing until a pairing with a URI exists. Only an Error result from the handler
     * produces a toast.
     */
    fun onWalletSelected(context: Context, wallet: WalletListingItem) {
        val pairing = _uiState.value.pairing ?: return
        val pairingUri = pairing.uri ?: return

        val walletUriHandler = WalletUriHandler.fromContext(context)
        val launchResult = walletUriHandler.launchWallet(
            connectUri = pairingUri,
            nativeLink = wallet.mobileAppLinks.native,
            universalLink = wallet.mobileAppLinks.universal,
            playStoreLink = wallet.appLinks.android
        )
        if (launchResult == WalletUriHandler.Result.Error) {
            messagesChannel.sendMessage(
                UiMessage.Toast(
                    content = resourceManager.getString(R.string.wallet_connect_could_not_handle_uri)
                )
            )
        }
    }

    /**
     * Uses the same guard as onWalletSelected: without a pairing URI, nothing is copied and no
     * toast is shown.
     */
    fun copyPairingUri() {
        val pairing = _uiState.value.pairing ?: return
        val pairingUri = pairing.uri ?: return

        clipboardUtil.copy(pairingUri)
        messagesChannel.sendMessage(
            UiMessage.Toast(
                content = resourceManager.getString(R.string.copied)
            )
        )
    }

    /**
     * Runs connect, then loadWallets. Any exception from either step skips the remaining steps and
     * is stored as error, which content shows ahead of every other state.
     */
    private fun initialize() {
        viewModelScope.launch {
            runCatching {
                _uiState.update { it.copy(pairing = null) }
                val pairing = connect(chains)

                delay(timeMillis = POST_PAIRING_DELAY_MILLIS)
                _uiState.update {
                    it.copy(pairing = pairing)
                }

                // After the first successful fetch, this returns the cached listing. Publishing it
                // sets isLoadingWallets to false.
                val wallets = loadWallets(chains)
                delay(timeMillis = POST_LOADING_WALLETS_DELAY_MILLIS)
                _uiState.update {
                    it.copy(
                        wallets = Wallets(wallets.listings)
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(error = error.toErrorUiModel()) }
            }
        }
    }

    /**
     * Both clients are initialized on the caller's dispatcher. The pairing is then requested on
     * the default dispatcher, and its URI feeds the QR, wallet launch and copy actions.
     */
    private suspend fun connect(chains: List<Chain>): Core.Model.Pairing {
        walletConnectManager.initializeCore()
        walletConnectManager.initializeSignClient()
        return withContext(defaultDispatcher) {
            // Create a pairing by calling WalletConnectManager#createPairingRequest,
            // then the user can open the wallet app the scan the qr code or open the pairing uri.
            walletConnectManager.createPairingRequest(chains = chains)
        }
    }

    /**
     * The mutex makes concurrent callers wait, so after one successful fetch, later calls get the
     * cache. A failed fetch leaves the cache null. A single chain joins to just its id.
     */
    private suspend fun loadWallets(chains: List<Chain>): WalletsListing =
        allWalletsCacheMutex.withLock {
            allWalletsCache?.let { return it }

            val wallets = getWalletsUseCase(
                projectId = "YOUR_WALLETCONNECT_PROJECT_ID",
                chains = chains.joinToString(",") { it.chainId }
            )

            allWalletsCache = wallets
            return wallets
        }

    private fun subscribeToWalletConnectEvents() {
        walletConnectManager.signDappDelegate.eventsChannel.onEach { event ->
            handleWalletConnectEvent(event)
        }.launchIn(viewModelScope)
    }

    /**
     * Only rejected and approved sessions are handled; all other Sign.Model events are ignored.
     */
    private fun handleWalletConnectEvent(event: Sign.Model) {
        if (event is Sign.Model.RejectedSession) {
            messagesChannel.sendMessage(
                UiMessage.Toast(
                    content = resourceManager.getString(R.string.wallet_connect_session_rejected_message)
                )
            )
        } else if (event is Sign.Model.ApprovedSession) {
            handleSessionApproval(event)
        }
    }

    /**
     * Only the first account is used. A session without accounts gets an invalid-state toast and
     * no state change.
     */
    private fun handleSessionApproval(session: Sign.Model.ApprovedSession) {
        if (session.accounts.isEmpty()) {
            messagesChannel.sendMessage(
                UiMessage.Toast(
                    content = resourceManager.getString(R.string.wallet_connect_invalid_state)
                )
            )
            return
        }

        saveWalletAddress(session.accounts.first())
    }

    /**
     * "a:b:c" splits into three parts and "c" is kept. "a:c" or "a:b:c:d" gets the
     * invalid-response toast and returns without touching state.
     */
    private fun saveWalletAddress(caipAccount: String) {
        val walletAddress = caipAccount.split(":").takeIf { it.size == CAIP_ACCOUNT_ADDRESS_COMPONENTS_COUNT }
            ?.last()
            ?: run {
                messagesChannel.sendMessage(
                    UiMessage.Toast(
                        content = resourceManager.getString(R.string.wallet_connect_invalid_wallet_response)
                    )
                )
                return
            }

        // Processing is set before linking starts, so it stays set even if linking then fails.
        _uiState.update { it.copy(processingSession = true) }
        // On success: a toast, a WalletLinked event, a delay, then back navigation. On failure,
        // the error is logged and stored, and because error outranks processing in content, it
        // replaces the progress view.
        viewModelScope.launch {
            runCatching {
                linkWalletUseCase(walletAddress = walletAddress)
                messagesChannel.sendMessage(
                    UiMessage.Toast(
                        content = resourceManager.getString(R.string.wallet_connect_linked_wallet)
                    )
                )

                Events.WalletEvent.emit(Events.WalletEvent.WalletLinked(walletAddress))

                delay(timeMillis = DISMISS_DELAY_MILLIS)
                onDismiss()
            }.onFailure { error ->
                Timber.e(error)
                _uiState.update { it.copy(error = error.toErrorUiModel()) }
            }
        }
    }
}
