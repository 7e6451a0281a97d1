/*
 * Keeps one shared composable lambda that draws the upload indicator at a fixed 50 dp size, so
 * callers reuse a single instance instead of building a new lambda on each composition.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$UploadIndicatorKt` {
  /**
   * Created once when the object is first loaded; the fixed key identifies this lambda's
   * composition group.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(key = 1435447458, tracked = false, block = @Composable {
    UploadIndicator(modifier = Modifier.size(50.dp))
  }) as Function2<Composer, Int, Unit>
}
