package com.tordero.android.wallet.presentation.connect

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.mvvm.UiMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletConnectFragment : BaseComposeFullScreenHostMvvmFragment() {

    override val viewModel: WalletConnectViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        val context = LocalContext.current
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // NoOp is the starting value and is skipped below, so nothing shows before the first real
        // message.
        val messageEvent by viewModel.messagesChannel.messages.collectAsStateWithLifecycle(initialValue = UiMessage.NoOp)

        // Keyed on the latest message, so the effect runs again only when a message not equal to
        // the previous one arrives. An equal message emitted twice in a row shows once.
        LaunchedEffect(messageEvent) {
            // A delegated property can't be smart-cast, so the local copy lets the `is` branch
            // read Toast fields.
            val message = messageEvent
            if (message != UiMessage.NoOp) {
                when (message) {
                    is UiMessage.Toast -> {
                        val length = when (message.duration) {
                            UiMessage.Toast.Duration.Short -> Toast.LENGTH_SHORT
                            UiMessage.Toast.Duration.Long -> Toast.LENGTH_LONG
                        }
                        Toast.makeText(context, message.content, length).show()
                    }
                    else -> Unit
                }
            }
        }

        WalletConnectBottomSheet(
            state = state,
            onDismiss = viewModel::onDismiss,
            onPairingCodePasted = viewModel::copyPairingUri,
            onShowQrCode = viewModel::showQrCode,
            onShowWalletsList = viewModel::showWalletsSelection,
            onNewSearchQuery = viewModel::onNewSearchQuery,
            onWalletSelected = { viewModel.onWalletSelected(context, it) }
        )
    }
}
