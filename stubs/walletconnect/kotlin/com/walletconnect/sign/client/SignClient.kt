// Stands in for com.walletconnect.sign.client.SignClient of the WalletConnect SDK (sign), which is not on the
// class path here. WalletConnect's relay and the wallet app that answers a proposal are outside hosts that
// can't be had: connect keeps the session proposal of a pairing in memory, and the wallet's answer is given
// by a call of the caller's own (approvePendingProposal / rejectPendingProposal), which SignClient hands to
// the dapp delegate as the relay would.
package com.walletconnect.sign.client

import java.util.UUID

object SignClient {

    private class Proposal(val connect: Sign.Params.Connect)

    @Volatile
    private var initialized = false

    @Volatile
    private var dappDelegate: SignInterface.DappDelegate? = null

    private val proposals = ArrayDeque<Proposal>()

    fun initialize(
        init: Sign.Params.Init,
        onSuccess: () -> Unit = {},
        onError: (Sign.Model.Error) -> Unit,
    ) {
        if (init.core.metaData == null) {
            onError(Sign.Model.Error(IllegalStateException("CoreClient must be initialized first")))
            return
        }
        initialized = true
        onSuccess()
    }

    fun setDappDelegate(delegate: SignInterface.DappDelegate) {
        dappDelegate = delegate
    }

    /** Sends the session proposal over the pairing; the wallet answers it later. */
    fun connect(
        connect: Sign.Params.Connect,
        onSuccess: () -> Unit,
        onError: (Sign.Model.Error) -> Unit,
    ) {
        if (!initialized) {
            onError(Sign.Model.Error(IllegalStateException("SignClient is not initialized")))
            return
        }
        synchronized(proposals) { proposals.addLast(Proposal(connect)) }
        onSuccess()
    }

    /**
     * The wallet's approval of the latest proposal: one account `chainId:walletAddress` per proposed chain.
     * Returns false when no proposal is waiting.
     */
    fun approvePendingProposal(walletAddress: String): Boolean {
        val proposal = synchronized(proposals) { proposals.removeLastOrNull() } ?: return false
        val accounts = proposal.connect.namespaces.values
            .flatMap { it.chains.orEmpty() }
            .map { chainId -> "$chainId:$walletAddress" }
        dappDelegate?.onSessionApproved(
            Sign.Model.ApprovedSession(topic = UUID.randomUUID().toString(), accounts = accounts)
        )
        return true
    }

    /** The wallet's refusal of the latest proposal. Returns false when no proposal is waiting. */
    fun rejectPendingProposal(reason: String): Boolean {
        val proposal = synchronized(proposals) { proposals.removeLastOrNull() } ?: return false
        dappDelegate?.onSessionRejected(
            Sign.Model.RejectedSession(topic = proposal.connect.pairing.topic, reason = reason)
        )
        return true
    }
}
