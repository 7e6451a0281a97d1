/*
 * Gives content a horizontal shake: the modifier moves it by a ShakeAnimationState's current
 * offset, and the composable creates and remembers that state bound to the composition's coroutine
 * scope, whose shake() starts the motion.
 */
package com.tordero.android.core.presentation.design_system.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

fun Modifier.shakeAnimation(state: ShakeAnimationState): Modifier {
    // The lambda offset is read at placement, so each animation frame moves the content without
    // recomposing it.
    return this.offset { state.offset }
}

@Composable
fun rememberShakeAnimationState(
    shakesCount: Int = 8,
    horizontalDisplacement: Float = 3f,
    spec: AnimationSpec<Float> = tween(25)
): ShakeAnimationState {
    val scope = rememberCoroutineScope()
    // Keyed only on scope, so later changes to shakesCount, horizontalDisplacement or spec are
    // ignored while the same scope is kept.
    return remember(scope) {
        ShakeAnimationState(
            shakesCount = shakesCount,
            horizontalDisplacement = horizontalDisplacement,
            animationSpec = spec,
            scope = scope
        )
    }
}
