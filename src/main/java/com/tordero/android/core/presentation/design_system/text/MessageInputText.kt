/*
 * Shows the message input: a BasicTextField drawn in a rounded box filled with the surface variant
 * colour, with the hint shown under the typed text while it is empty. The content is built once as
 * a lambda and then composed either under the dark scheme or under the caller's theme.
 */
package com.tordero.android.core.presentation.design_system.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.BasicTordeRoTheme
import com.tordero.android.core.presentation.theme.DarkColorScheme

/**
 * The message text input: [name] is the text, [hint] shows while it is empty; [forceDarkMode] draws it in
 * the dark colour scheme whatever the theme around it.
 */
@Composable
fun MessageInputText(
    name: String,
    onTextChanged: (String) -> Unit,
    hint: String,
    forceDarkMode: Boolean,
    modifier: Modifier = Modifier,
) {
    // The content is kept as a lambda so that it can be passed to BasicTordeRoTheme or run
    // directly, and the theme it reads depends on where it runs.
    val content = @Composable {
        // Read inside the lambda, so with forceDarkMode these are the dark scheme's colours, not
        // the caller's.
        val colors = MaterialTheme.colorScheme
        BasicTextField(
            value = name,
            onValueChange = onTextChanged,
            modifier = modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.onSurface),
            cursorBrush = SolidColor(colors.primary),
            decorationBox = { innerTextField ->
                Box(
                    Modifier
                        .background(colors.surfaceVariant, AppShapes.RoundedCornerShape12)
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                ) {
                    // The hint uses the same bodyLarge style as the typed text, so the two line
                    // up.
                    if (name.isEmpty()) {
                        Text(hint, style = MaterialTheme.typography.bodyLarge, color = colors.onSurfaceVariant)
                    }
                    // The inner field comes after the hint, so the Box draws it on top.
                    // BasicTextField expects the decoration box to call it exactly once.
                    innerTextField()
                }
            },
        )
    }
    // With forceDarkMode the content runs inside BasicTordeRoTheme with DarkColorScheme. Otherwise
    // it takes the colours of the surrounding theme.
    if (forceDarkMode) BasicTordeRoTheme(DarkColorScheme, content) else content()
}
