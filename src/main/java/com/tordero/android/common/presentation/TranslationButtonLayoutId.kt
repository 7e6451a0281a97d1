/*
 * Tags the content and error children for TranslationButtonWithErrorMeasurePolicy.
 */
package com.tordero.android.common.presentation

internal enum class TranslationButtonLayoutId {
  Content, Error
}
