/*
 * Exposes the Lottie controller's progress as a function that returns a Float, read fresh on each
 * call.
 */
package com.tordero.android.messenger.presentation.uielements

import com.airbnb.lottie.compose.LottieAnimatable

internal class VoiceMessageCancelledProgress(
    private val animationController: LottieAnimatable,
) : () -> Float {
    override fun invoke(): Float {
        return animationController.progress
    }
}
