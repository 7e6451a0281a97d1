/*
 * Holds two shared composable lambdas: a green box filling its space, and a floating video
 * container that uses that box as its video with 15 dp horizontal and 40 dp vertical padding.
 */
package com.tordero.android.messenger.presentation.call.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
@java.lang.SuppressWarnings("all")
internal object ComposableSingletonsFloatingVideoRendererKt {
  // Green placeholder filling the floating container
  @JvmField
  public var lambda1: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(color = Color.Green))
  }
  /**
   * Returns whatever lambda1 holds at call time, since the field is mutable.
   */
  public fun getLambda1(): @Composable () -> Unit = lambda1

  /**
   * lambda1 is read only when this lambda runs, so reassigning lambda1 changes the video shown
   * inside the container.
   */
  @JvmField
  public var lambda2: @Composable () -> Unit = {
    FloatingVideoContainer(modifier = Modifier.fillMaxSize(), videoPadding = PaddingValues(horizontal = 15.dp, vertical =
        40.dp), video = lambda1)
  }
  public fun getLambda2(): @Composable () -> Unit = lambda2
}
