/*
 * Holds seven composable lambdas as shared single instances, each built once when this object is
 * first accessed. Each one wraps the INSTANCE of a matching body class with
 * composableLambdaInstance. Callers read these fields instead of creating new lambdas, so the same
 * function object is handed over on every composition. Each result is cast to Function2<Composer,
 * Int, Unit>, the shape of a composable that takes no parameters.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// The lambda bodies are the separate ComposableSingletons$BasicMessageKt$N classes.
internal object `ComposableSingletons$BasicMessageKt` {
  /**
   * Every field passes its own integer key and false as the tracked flag, so swapping INSTANCE
   * classes between fields changes which body a caller receives.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1127152562, false,
          `ComposableSingletons$BasicMessageKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda-2`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(871204904, false,
          `ComposableSingletons$BasicMessageKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda-3`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1519432361, false,
          `ComposableSingletons$BasicMessageKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda-4`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1802475474, false,
          `ComposableSingletons$BasicMessageKt$4`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda-5`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(62012217, false,
          `ComposableSingletons$BasicMessageKt$5`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda-6`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1121756244, false,
          `ComposableSingletons$BasicMessageKt$6`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda-7`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-928430062, false,
          `ComposableSingletons$BasicMessageKt$7`.INSTANCE) as Function2<Composer, Int, Unit>
}
