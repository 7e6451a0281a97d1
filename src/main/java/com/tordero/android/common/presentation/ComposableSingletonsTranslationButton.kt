/*
 * Lays out four TranslationButton instances, all in the error state, inside a full-size column
 * with 60dp gaps that is centered vertically. Each button gets a different alignment or width, so
 * one view compares how the error state looks under each. All click callbacks are empty, so
 * nothing reacts to clicks.
 */
package com.tordero.android.common.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordero.android.common.domain.helper.publications.Translatable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsTranslationButtonKt {
  // Error-state translation buttons shown with different alignments and widths.
  internal val `lambda-1`: @Composable () -> Unit = {
    Column(
      modifier = Modifier
        .fillMaxSize(),
      verticalArrangement = Arrangement.spacedBy(
        space = 60.dp,
        alignment = Alignment.CenterVertically
      ),
      horizontalAlignment = Alignment.Start,
    ) {
      // Modifier.align from ColumnScope sets this child's horizontal alignment, overriding the
      // column's Start default.
      TranslationButton(
        state = Translatable.State.Error,
        onTranslateClick = {},
        onBackClick = {},
        modifier = Modifier.align(Alignment.Start)
      )
      // The fixed 250dp width is the only case where the button is sized by the caller rather than
      // by its own content.
      TranslationButton(
        state = Translatable.State.Error,
        onTranslateClick = {},
        onBackClick = {},
        modifier = Modifier
          .width(250.dp)
          .align(Alignment.CenterHorizontally),
      )
      // This button is centered but keeps its own measured width.
      TranslationButton(
        state = Translatable.State.Error,
        onTranslateClick = {},
        onBackClick = {},
        modifier = Modifier.align(Alignment.CenterHorizontally)
      )
      // This button is aligned to the column's end edge.
      TranslationButton(
        state = Translatable.State.Error,
        onTranslateClick = {},
        onBackClick = {},
        modifier = Modifier.align(Alignment.End),
      )
    }
  }
}
