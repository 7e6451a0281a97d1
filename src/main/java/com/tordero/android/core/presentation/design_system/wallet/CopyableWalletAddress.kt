/*
 * Draws a wallet address, shortened to its first and last few characters, next to a copy icon in
 * one vertically centred row. Only the icon reacts to taps. It passes them to onCopyClick and
 * shows an unbounded ripple whose radius scales with copyIconSize, so the caller decides what
 * copying does.
 */
package com.tordero.android.core.presentation.design_system.wallet

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.R

/**
 * With the next constant, sets how much of the address stays visible. For
 * "0x1234567890abcdef1234567890abcdef12345678" the shown text is "0x12345...45678".
 */
private const val AddressMaxFirstVisibleCharacter = 7
private const val AddressMaxLastVisibleCharacter = 5

@Composable
fun CopyableWalletAddress(
    address: String,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier,
    copyIconSize: Dp = 15.dp,
    style: TextStyle = MaterialTheme.typography.bodyMedium
) {
    // Remembered so the same source survives recomposition and feeds the icon's clickable.
    val interactionSource = remember { MutableInteractionSource() }

    // Unbounded ripple, slightly larger than the icon
    val indication: Indication = rememberRipple(
        bounded = false,
        radius = copyIconSize * 1.2f
    )

    // Below twelve characters the two halves overlap, so characters repeat around the dots. An
    // empty address shows only the dots.
    val copyableAddress = buildString {
        append(address.take(AddressMaxFirstVisibleCharacter))
        append("...")
        append(address.takeLast(AddressMaxLastVisibleCharacter))
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = copyableAddress,
            maxLines = 1,
            style = style
        )

        // At the default 15dp size, the ripple radius is 18dp.
        Icon(
            painter = painterResource(id = R.drawable.nic_copy2),
            contentDescription = stringResource(R.string.my_wallet_copy_address),
            modifier = Modifier
                .size(copyIconSize)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    role = Role.Button,
                    onClick = onCopyClick
                )
        )

    }
}
