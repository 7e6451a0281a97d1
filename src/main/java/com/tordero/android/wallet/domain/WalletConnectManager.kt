/*
 * Connects the app to the WalletConnect relay and Sign protocol as a dapp, then proposes pairings
 * for chosen chains. initializeCore must run first, since initializeSignClient builds on the
 * CoreClient it sets up, and createPairingRequest needs both. Atomic flags make repeat
 * initialization calls no-ops once set.
 */
package com.tordero.android.wallet.domain

import android.app.Application
import com.tordero.android.wallet.domain.model.Chain
import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.relay.ConnectionType
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class WalletConnectManager(
    private val app: Application,
    val signDappDelegate: SignClientDappDelegate
) {

    /**
     * Set true right after CoreClient.initialize returns; the error callback resets it to false so
     * a later call can retry.
     */
    private val _isCoreInitialized = AtomicBoolean(false)
    /**
     * Becomes true only in the success callback, so calls made before that callback run
     * initialization again.
     */
    private val _isSignInitialized = AtomicBoolean(false)


    private val appMetaData =
        Core.Model.AppMetaData(
            name = "Social App",
            description = "Social App is a social network that was created as a response to the internet technology needs of Muslims and all adherents of traditional values.",
            url = "https://app.socialnet.example/",
            icons = listOf("https://socialnet.example/themes/default/img/logo.svg"),
            redirect = "socialapp://wc-requests"
        )

    fun initializeCore(connectionType: ConnectionType = ConnectionType.AUTOMATIC) {
        if (true == _isCoreInitialized.get())
            return
        CoreClient.initialize(
            appMetaData,
            "wss://relay.walletconnect.com?projectId=YOUR_PROJECT_ID",
            connectionType,
            app
        ) { error ->
            Timber.e(error.throwable, "Error initializing core")
            _isCoreInitialized.set(false)
        }
        _isCoreInitialized.set(true)
    }

    fun initializeSignClient() {
        if (true == _isSignInitialized.get())
            return
        SignClient.initialize(
            Sign.Params.Init(core = CoreClient),
            onSuccess = {
                Timber.d("SignClient initialized successfully")
                SignClient.setDappDelegate(signDappDelegate)
                _isSignInitialized.set(true)
            },
            onError = { error ->
                Timber.e(error.throwable, "Error initializing SignClient")
                _isSignInitialized.set(false)
            }
        )
    }

    suspend fun createPairingRequest(
        chains: List<Chain>
    ): Core.Model.Pairing {
        // Completed by whichever fires first, the pairing error or a connect callback; later
        // complete calls on it are ignored.
        val deferred = CompletableDeferred<Core.Model.Pairing>()

        val pairing = CoreClient.Pairing.create {
            deferred.completeExceptionally(it.throwable)
        } ?: throw IllegalArgumentException("Failed to create pairing request")

        // Chains A and B in namespace X plus C in Y give X→[A,B] and Y→[C]; an empty list gives no
        // namespaces.
        val chainsBySource = chains.groupBy {
            it.chainNamespace
        }

        // One proposal per namespace; methods and events are taken from the first chain of the group
        val namespaces = chainsBySource.mapValues { entry ->
            val chains = entry.value

            // chains[0] always exists because groupBy never makes an empty group; for X, both ids
            // are listed but methods and events come from A only.
            Sign.Model.Namespace.Proposal(
                chains = chains.map { chain -> chain.chainId },
                methods = chains[0].methods,
                events = chains[0].events
            )
        }

        SignClient.connect(
            Sign.Params.Connect(
                namespaces = namespaces,
                pairing = pairing
            ),
            onSuccess = {
                deferred.complete(pairing)
            },
            onError = {
                deferred.completeExceptionally(it.throwable)
            }
        )

        // Suspends until connect succeeds, returning the pairing created above, or rethrows the
        // throwable from either error callback.
        return deferred.await()
    }

}
