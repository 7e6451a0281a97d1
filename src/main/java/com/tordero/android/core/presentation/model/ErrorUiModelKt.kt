/*
 * Converts any throwable into the UI error wrapper, and Java callers reach it through the
 * ErrorUiModelKt class.
 */
@file:JvmName("ErrorUiModelKt")

package com.tordero.android.core.presentation.model

fun Throwable.toErrorUiModel(): ErrorUiModel =
    ErrorUiModel(this)
