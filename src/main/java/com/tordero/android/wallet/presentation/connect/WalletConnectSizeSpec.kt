/*
 * Picks the size animation: a shrinking height animates in 300 ms, an equal or growing height in
 * 400 ms.
 */
package com.tordero.android.wallet.presentation.connect

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize

internal val WalletConnectSizeSpec: (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> = { from, to ->
    if (from.height > to.height) tween(300) else tween(400)
}
