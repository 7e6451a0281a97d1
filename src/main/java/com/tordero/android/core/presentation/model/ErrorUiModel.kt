/*
 * Wraps a throwable in its own UI error type, declared as an inline value class.
 */
package com.tordero.android.core.presentation.model

@JvmInline
value class ErrorUiModel(
    val throwable: Throwable
)
