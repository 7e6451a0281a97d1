package com.tordero.android.core.presentation.design_system.contentupload

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of the button that toggles the upload progress state.
private val toggleButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Toggle")
}
