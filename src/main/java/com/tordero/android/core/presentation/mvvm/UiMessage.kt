/*
 * Models one-shot UI messages as a sealed hierarchy that carries text, with toast and snackbar
 * variants adding display options.
 */
package com.tordero.android.core.presentation.mvvm

/**
 * Сообщение для показа в UI (Toast, Snackbar).
 */
sealed class UiMessage(val content: String) {

    class Toast(
        content: String,
        val duration: Duration = Duration.Short
    ) : UiMessage(content) {

        enum class Duration { Short, Long }

        /**
         * Translates duration into Toast.LENGTH_SHORT or Toast.LENGTH_LONG for use when the toast
         * is shown.
         */
        val androidToastDuration: Int
            get() = when (duration) {
                Duration.Short -> android.widget.Toast.LENGTH_SHORT
                Duration.Long -> android.widget.Toast.LENGTH_LONG
            }
    }

    class SnackBar(
        content: String,
        val type: Type = Type.Simple,
        val duration: Duration = Duration.Short,
        val icon: Int? = null
    ) : UiMessage(content) {
        enum class Duration { Short, Long }
        enum class Type { Simple, Warning, Error }
    }

    object NoOp
}
