package com.tordero.android.wallet.presentation.investorinfo

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostFragment

class InvestorInfoFragment : BaseComposeFullScreenHostFragment() {

    @Composable
    override fun ComposeContent() {
        // usePlatformDefaultWidth = false lets the dialog span the full screen width; dismissing
        // it calls dismiss() on this fragment.
        Dialog(
            onDismissRequest = { dismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            InvestorInfoScreen()
        }
    }
}
