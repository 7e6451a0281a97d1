/*
 * Defines how the connect screen's content changes animate: new content fades in and slides up
 * over 250 ms after a 90 ms delay, old content fades out in 90 ms, and size changes follow
 * WalletConnectSizeSpec.
 */
package com.tordero.android.wallet.presentation.connect

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.with

private val WalletConnectContentTransform: AnimatedContentTransitionScope<WalletConnectScreenState.Content>.() -> ContentTransform = {
    (fadeIn(animationSpec = tween(250, 90)) +
            slideInVertically(animationSpec = tween(250, 90), initialOffsetY = WalletConnectSlideInOffset)) with
            fadeOut(animationSpec = tween(90)) using
            SizeTransform(sizeAnimationSpec = WalletConnectSizeSpec)
}
