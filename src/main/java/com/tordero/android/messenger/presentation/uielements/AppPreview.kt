package com.tordero.android.messenger.presentation.uielements

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a chat element in a left-to-right and a right-to-left locale.
 */
@Preview(name = "LTR", showBackground = true)
@Preview(name = "RTL", showBackground = true, locale = "ar")
internal annotation class AppPreview
