// Stands in for com.walletconnect.sign.client.SignInterface of the WalletConnect SDK (sign), which is not on
// the class path here: only the dapp delegate, with the callbacks SignClient makes.
package com.walletconnect.sign.client

interface SignInterface {

    interface DappDelegate {
        fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession)
        fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession)
    }
}
