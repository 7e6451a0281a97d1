// Stands in for com.walletconnect.android.relay.ConnectionType of the WalletConnect SDK (android-core),
// which is not on the class path here: how the relay connection is opened.
package com.walletconnect.android.relay

enum class ConnectionType {
    AUTOMATIC,
    MANUAL
}
