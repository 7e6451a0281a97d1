/*
 * Shows the wallet card as a clickable rounded Surface holding a Row: the token logo, then a
 * Column with the token balance, the US dollar balance and, when an address exists, the copyable
 * address. Both balances pass through the same DecimalFormat before being inserted into their
 * string resources.
 */
package com.tordero.android.core.presentation.design_system.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import java.text.DecimalFormat

/**
 * The user's wallet card: the token logo, the balance in tokens and in US dollars and the shortened
 * address with its copy icon (none while no wallet is linked). A click on the card opens the wallet.
 */
@Composable
fun MyWallet(
    walletAddress: String?,
    ummaBalance: Double,
    balanceInUsd: Double,
    onWalletClick: () -> Unit,
    onCopyWalletAddressClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pattern groups thousands, keeps at least one integer digit and shows up to two decimals,
    // dropping trailing zeros. Separators follow the default locale. For example, 1234.5 becomes
    // "1,234.5", 12.0 becomes "12" and 0.004 becomes "0".
    val format = DecimalFormat("#,##0.##")
    // The click is on the whole Surface, so a tap anywhere on the card calls onWalletClick.
    Surface(
        modifier = modifier.clickable(onClick = onWalletClick),
        shape = AppShapes.RoundedCornerShape12,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.nic_logo_umma_token),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The formatted token amount is inserted as the argument of the
                // my_wallet_balance_umma string.
                Text(
                    text = stringResource(R.string.my_wallet_balance_umma, format.format(ummaBalance)),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The dollar line uses the same format, but a smaller style and the muted
                // onSurfaceVariant colour.
                Text(
                    text = stringResource(R.string.my_wallet_balance_usd, format.format(balanceInUsd)),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // With a null address only the two balances are shown, and the card stays
                // clickable.
                if (walletAddress != null) {
                    CopyableWalletAddress(address = walletAddress, onCopyClick = onCopyWalletAddressClick)
                }
            }
        }
    }
}
