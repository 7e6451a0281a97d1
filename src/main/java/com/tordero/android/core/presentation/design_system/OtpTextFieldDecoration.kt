/*
 * Draws a row of fixed-size cells for a one-time code, showing the code's character at each index
 * above an underline bar. The real input arrives as innerTextField and is composed fully
 * transparent in the same box, so the visible cells hold no input logic. All sizes and colours
 * come from the caller, and nothing here derives the row width: for example, 6 cells of 40.dp with
 * 8.dp spacing take 6 × 40 + 5 × 8 = 280.dp, which boxWidth has to match.
 */
package com.tordero.android.core.presentation.design_system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/**
 * The cells of OtpTextField: one per code digit, [spacing] apart, each with its digit centred over an
 * underline. The real text field is composed invisible underneath, so it keeps focus and input.
 */
@Composable
internal fun OtpTextFieldDecoration(
    spacing: Dp,
    fieldHeight: Dp,
    boxWidth: Dp,
    codeLength: Int,
    code: String,
    widthPerCell: Dp,
    textStyle: TextStyle,
    textColor: Color,
    underlinePadding: Dp,
    underlineStrokeWidth: Dp,
    underlineColor: Color,
    innerTextField: @Composable () -> Unit,
) {
    Box(Modifier.size(boxWidth, fieldHeight)) {
        // alpha(0f) hides the field but keeps it composed and focusable, so it still takes
        // keyboard input while the cells show its text.
        Box(Modifier.alpha(0f)) { innerTextField() }
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            // There is one cell per expected digit, typed or not: for code "123", index 4 makes
            // getOrNull return null, so that cell shows an empty string over its underline.
            repeat(codeLength) { index ->
                Box(Modifier.size(widthPerCell, fieldHeight)) {
                    // The bottom padding is part of the centred Text's size, so it shifts the
                    // digit upward and away from the underline at the cell's bottom edge.
                    Text(
                        text = code.getOrNull(index)?.toString().orEmpty(),
                        style = textStyle,
                        color = textColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(bottom = underlinePadding),
                    )
                    // This bar is drawn after the text, so it sits on top at the cell's bottom
                    // edge, underlineStrokeWidth tall and exactly one cell wide.
                    Box(
                        Modifier
                            .width(widthPerCell)
                            .height(underlineStrokeWidth)
                            .background(underlineColor)
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}
