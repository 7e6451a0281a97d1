/*
 * Context helpers build explicit intents, fetch required system services, start foreground
 * services and keep URI read grants. A composable also switches its hosting activity to
 * edge-to-edge drawing.
 */
package com.tordero.android.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

inline fun <reified T> Context.intent(configure: Intent.() -> Unit): Intent {
    return Intent(this, T::class.java).also(configure)
}

inline fun <reified T> Context.requireSystemService(): T {
    // Throws IllegalArgumentException when ContextCompat returns no service for the requested
    // class.
    return requireNotNull(ContextCompat.getSystemService(this, T::class.java))
}

fun Context.startForegroundServiceCompat(intent: Intent) {
    ContextCompat.startForegroundService(this, intent)
}

fun Context.takePersistableUriReadPermission(uri: Uri) {
    // Succeeds only for URIs delivered with a persistable grant, such as those from
    // OpenPersistableDocument.
    applicationContext.contentResolver.takePersistableUriPermission(
        uri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION,
    )
}

/**
 * Enable EdgeToEdge on the current activity.
 */
@Composable
fun EnableEdgeToEdge(
    statusBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(
        Color.argb(0xe6, 0xFF, 0xFF, 0xFF),
        Color.argb(0x80, 0x1b, 0x1b, 0x1b),
    ),
) {
    val context = LocalContext.current
    if (context is ComponentActivity) {
        // Keyed on the activity, so it runs once per activity rather than on every recomposition,
        // and changed bar styles alone do not run it again. Contexts that are not a
        // ComponentActivity skip it.
        LaunchedEffect(context) {
            context.enableEdgeToEdge(
                statusBarStyle = statusBarStyle,
                navigationBarStyle = navigationBarStyle,
            )
        }
    }
}
