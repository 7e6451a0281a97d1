/*
 * Runs the shake motion. shake() launches a coroutine in the given scope that moves one Animatable
 * between plus and minus the displacement, then back to zero, while offset exposes its value in
 * whole pixels.
 */
package com.tordero.android.core.presentation.design_system.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ShakeAnimationState(
    private val shakesCount: Int,
    private val horizontalDisplacement: Float,
    private val animationSpec: AnimationSpec<Float>,
    private val scope: CoroutineScope,
) {

    private val animatable = Animatable(0f)

    val offset: IntOffset
        get() = IntOffset(animatable.value.roundToInt(), 0)

    fun shake() {
        // A call while the animatable is moving is dropped instead of starting a second coroutine
        // on it.
        if (animatable.isRunning) return
        scope.launch {
            repeat(shakesCount) { i ->
                val target = if (i % 2 == 0) {
                    horizontalDisplacement
                } else {
                    -horizontalDisplacement
                }
                animatable.animateTo(target, animationSpec)
            }
            // This last step uses the default spec, not animationSpec.
            animatable.animateTo(0f) // Возврат в нулевое положение
        }
    }
}
