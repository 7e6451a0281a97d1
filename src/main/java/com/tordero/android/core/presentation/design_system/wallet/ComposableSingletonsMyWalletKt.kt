/*
 * Supplies two identical composable lambdas that each draw MyWallet with a fixed sample address,
 * token and USD balances, empty click handlers, and 16dp padding at full width, so the wallet card
 * can be shown without live data.
 */
package com.tordero.android.core.presentation.design_system.wallet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMyWalletKt {
  /**
   * Both callbacks do nothing, so tapping the card or the copy action has no effect here.
   */
  public val lambda1: @Composable () -> Unit = @Composable() {
    MyWallet(
        walletAddress = "0x1234567890abcdef1234567890abcdef12345678",
        ummaBalance = 24265770.9999,
        balanceInUsd = 201397.89159474004,
        onWalletClick = {
        },
        onCopyWalletAddressClick = {
        },
        modifier = Modifier.padding(all = 16.dp).fillMaxWidth()
    )
  }

  public val lambda2: @Composable () -> Unit = @Composable() {
    MyWallet(
        walletAddress = "0x1234567890abcdef1234567890abcdef12345678",
        ummaBalance = 24265770.9999,
        balanceInUsd = 201397.89159474004,
        onWalletClick = {
        },
        onCopyWalletAddressClick = {
        },
        modifier = Modifier.padding(all = 16.dp).fillMaxWidth()
    )
  }
}
