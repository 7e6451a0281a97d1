// Stands in for com.walletconnect.android.Core of the WalletConnect SDK (android-core), which is not on the
// class path here: the models CoreClient takes and hands back, only the members the app uses.
package com.walletconnect.android

object Core {

    sealed class Model {

        data class AppMetaData(
            val name: String,
            val description: String,
            val url: String,
            val icons: List<String>,
            val redirect: String?,
        ) : Model()

        /** A pairing a wallet joins by its [uri] (shown as a QR code or handed to the wallet app). */
        data class Pairing(
            val topic: String,
            val uri: String,
        ) : Model()

        data class Error(val throwable: Throwable) : Model()
    }
}
