/*
 * Starts the slide 3% of the height below, rounded down: 1000 px gives 30.
 */
package com.tordero.android.wallet.presentation.connect

internal val WalletConnectSlideInOffset: (Int) -> Int = { height -> height * 3 / 100 }
