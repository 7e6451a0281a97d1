// Stands in for com.walletconnect.android.CoreClient of the WalletConnect SDK (android-core), which is not on
// the class path here. WalletConnect's relay is an outside host that can't be had, so nothing goes over the
// network: initialize keeps the app's metadata, Pairing.create makes a pairing topic and key and its
// `wc:` URI in memory.
package com.walletconnect.android

import android.app.Application
import com.walletconnect.android.relay.ConnectionType
import java.security.SecureRandom

object CoreClient {

    @Volatile
    internal var metaData: Core.Model.AppMetaData? = null
        private set

    fun initialize(
        metaData: Core.Model.AppMetaData,
        relayServerUrl: String,
        connectionType: ConnectionType,
        application: Application,
        onError: (Core.Model.Error) -> Unit,
    ) {
        if (!relayServerUrl.startsWith("wss://") && !relayServerUrl.startsWith("ws://")) {
            onError(Core.Model.Error(IllegalArgumentException("Invalid relay server url: $relayServerUrl")))
            return
        }
        this.metaData = metaData
    }

    object Pairing {

        private val random = SecureRandom()

        /** Null (after [onError]) when the client was not initialized. */
        fun create(onError: (Core.Model.Error) -> Unit): Core.Model.Pairing? {
            if (metaData == null) {
                onError(Core.Model.Error(IllegalStateException("CoreClient is not initialized")))
                return null
            }
            val topic = randomHex()
            val symKey = randomHex()
            return Core.Model.Pairing(
                topic = topic,
                uri = "wc:$topic@2?relay-protocol=irn&symKey=$symKey",
            )
        }

        private fun randomHex(): String =
            ByteArray(32).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    }
}
