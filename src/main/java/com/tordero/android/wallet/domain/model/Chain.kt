package com.tordero.android.wallet.domain.model

/**
 * A chain the wallet is asked to connect on; [chainId] is its CAIP-2 id (`namespace:reference`).
 */
enum class Chain(
    val chainNamespace: String,
    val chainReference: String,
    val methods: List<String>,
    val events: List<String>,
) {
    PolygonMatic(
        chainNamespace = "eip155",
        chainReference = "137",
        methods = listOf("eth_sendTransaction", "personal_sign", "eth_signTypedData"),
        events = listOf("chainChanged", "accountsChanged"),
    );

    val chainId: String
        get() = "$chainNamespace:$chainReference"
}
