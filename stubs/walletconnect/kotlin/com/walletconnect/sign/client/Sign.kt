// Stands in for com.walletconnect.sign.client.Sign of the WalletConnect SDK (sign), which is not on the class
// path here: the parameters SignClient takes and the models it hands to the dapp delegate, only the members
// the app uses.
package com.walletconnect.sign.client

import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient

object Sign {

    sealed class Model {

        data class Error(val throwable: Throwable) : Model()

        sealed class Namespace : Model() {
            /** What the dapp asks for in one namespace: CAIP-2 chain ids, methods and events. */
            data class Proposal(
                val chains: List<String>?,
                val methods: List<String>,
                val events: List<String>,
            ) : Namespace()
        }

        /** The wallet approved: [accounts] are CAIP-10 ids (`namespace:reference:address`). */
        data class ApprovedSession(
            val topic: String,
            val accounts: List<String>,
        ) : Model()

        data class RejectedSession(
            val topic: String,
            val reason: String,
        ) : Model()
    }

    sealed class Params {

        data class Init(val core: CoreClient) : Params()

        data class Connect(
            val namespaces: Map<String, Model.Namespace.Proposal>,
            val pairing: Core.Model.Pairing,
        ) : Params()
    }
}
