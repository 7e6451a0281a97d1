package com.tordero.android.wallet.domain

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Receives the wallet's answers to the app's session proposals and passes them on to whoever
 * collects [eventsChannel] at the time; nothing is replayed to later collectors.
 */
class SignClientDappDelegate : SignInterface.DappDelegate {

    private val _eventsChannel = MutableSharedFlow<Sign.Model>(extraBufferCapacity = 16)
    val eventsChannel: SharedFlow<Sign.Model> = _eventsChannel.asSharedFlow()

    override fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession) {
        _eventsChannel.tryEmit(approvedSession)
    }

    override fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession) {
        _eventsChannel.tryEmit(rejectedSession)
    }
}
