/*
 * Gives composables access to the hosting AppActivity through a static composition local. Both
 * declarations are deprecated in favour of LocalContext.
 */
package com.tordero.android.core.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import com.tordero.android.app.presentation.AppActivity

@Deprecated("This is should be replaced with LocalContext")
val LocalAppActivity: ProvidableCompositionLocal<AppActivity> = staticCompositionLocalOf<AppActivity> {
    // Reading LocalAppActivity anywhere outside AppActivityProvider fails with this error.
    error("LocalAppActivity not present")
}

@Composable
@Deprecated("This is should be replaced with LocalContext")
fun AppActivityProvider(
    content: @Composable () -> Unit,
) {
    // The cast throws if the view's context is not the AppActivity instance itself, for example
    // when the activity is wrapped in another context.
    val activity = LocalView.current.context as AppActivity
    CompositionLocalProvider(
        LocalAppActivity provides activity,
        content = content,
    )
}
