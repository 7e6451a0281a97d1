/*
 * Turns a Lottie animation into a no-argument callback: each call launches a coroutine in the
 * given scope that plays the composition through the shared controller. The call returns at once,
 * without waiting for the animation to finish.
 */
package com.tordero.android.messenger.presentation.uielements

import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieCompositionResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VoiceMessageCancelledAnimationLauncher(
    private val coroutineScope: CoroutineScope,
    private val animationController: LottieAnimatable,
    private val animationComposition: LottieCompositionResult,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The composition is read when the animation starts, not when the launcher is built.
            animationController.animate(
                composition = animationComposition.value,
            )
        }
    }
}
