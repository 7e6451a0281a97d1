/*
 * Provides a modifier that draws the chat backdrop: a two-color linear gradient with a drawable
 * pattern painted over it, cropped to fill and almost transparent.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.painterResource
import com.tordero.android.R

/**
 * Pattern opacity; at 0.04 the drawable only faintly tints the gradient.
 */
private const val ChatBgAlpha = 0.04f

private val ChatBgGradientColors = listOf(
    Color(0xFF7C91DB),
    Color(0xFF00819D),
)

/**
 * Without start and end offsets, the gradient spans the drawn area from top-left to bottom-right.
 */
internal val ChatBgGradient = Brush.linearGradient(ChatBgGradientColors)

/**
 * composed is required because painterResource must run in composition; background comes first so
 * the pattern paints over the gradient.
 */
fun Modifier.chatBackground(): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "chatBackground"
    },
    factory = {
        background(ChatBgGradient)
            .paint(
                painter = painterResource(id = R.drawable.chat_default_bg_opaque),
                contentScale = ContentScale.Crop,
                alpha = ChatBgAlpha
            )
    }
)
