/*
 * Shows a one-time-code entry as a single BasicTextField centered in its available width, with the
 * cell geometry worked out from the layout constraints. The field's look is handed to
 * OtpTextFieldDecoration along with that geometry, the current code and the error-dependent
 * colors. The caller owns the code: edits reach it only through onCodeChange, and onComplete fires
 * when an accepted edit reaches exactly codeLength digits.
 */
package com.tordero.android.core.presentation.design_system

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * Used with matches(), so the whole string must be digits; since it needs at least one digit, the
 * empty string is allowed separately.
 */
private val numbersRegex = "\\d+".toRegex()

@Composable
fun OtpTextField(
    code: String,
    codeLength: Int = 6,
    spacing: Dp = 16.dp,
    underlinePadding: Dp = 6.dp,
    underlineStrokeWidth: Dp = 2.dp,
    preferredFieldWidth: Dp = 35.dp,
    heightToWidthRatio: Float = 1.2f,
    enabled: Boolean = true,
    isError: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    ),
    onCodeChange: (String) -> Unit,
    onComplete: (String) -> Unit

) {
    // May be null when no keyboard controller is available, so it is called with a safe call
    // below.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    BoxWithConstraints(
        contentAlignment = Alignment.Center
    ) {
        // Spacing only sits between cells, so 6 cells with 16dp spacing give 5 gaps, or 80dp.
        val totalSpacingWidth = spacing * (codeLength - 1)
        // With maxWidth 360dp, this is (360 - 80) / 6 ≈ 46.7dp, which the next step caps at 35dp.
        val widthPerCell = (maxWidth - totalSpacingWidth) / codeLength

        // Cells never grow wider than the preferred width
        val fieldWidth = if (widthPerCell > preferredFieldWidth) {
            preferredFieldWidth
        } else {
            widthPerCell
        }
        // With a 35dp cell and a ratio of 1.2, the height is 42dp.
        val fieldHeight = fieldWidth * heightToWidthRatio

        // With 6 cells, this is 80 + 6 × 35 = 290dp, so a narrower field is centered by the box.
        val totalWidth = totalSpacingWidth + codeLength * fieldWidth
        val textFieldColor = if (isError) {
            MaterialTheme.colorScheme.error
        } else {
            MaterialTheme.colorScheme.onSurface
        }
        val underlineColor = if (isError) {
            MaterialTheme.colorScheme.error
        } else MaterialTheme.colorScheme.onSurfaceVariant

        BasicTextField(
            value = code,
            onValueChange = { newText ->
                // Accept digits only; hide the keyboard once the code is complete
                if (newText.isEmpty() || newText.matches(numbersRegex)) {
                    // A longer input, such as a 7-digit paste, is dropped, and the code keeps its
                    // old value.
                    if (newText.length <= codeLength) {
                        onCodeChange(newText)
                    }
                    // Only an exact length match completes, so completion fires on each accepted
                    // edit that yields a full code.
                    if (newText.length == codeLength) {
                        softwareKeyboardController?.hide()
                        onComplete(newText)
                    }
                }
            },
            modifier = Modifier
                .height(fieldHeight)
                .width(totalWidth),
            enabled = enabled,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            decorationBox = {
                OtpTextFieldDecoration(
                    spacing = spacing,
                    fieldHeight = fieldHeight,
                    boxWidth = totalWidth,
                    codeLength = codeLength,
                    code = code,
                    widthPerCell = fieldWidth,
                    textStyle = textStyle,
                    textColor = textFieldColor,
                    underlinePadding = underlinePadding,
                    underlineStrokeWidth = underlineStrokeWidth,
                    underlineColor = underlineColor,
                    innerTextField = it
                )
            }
        )
    }
}
