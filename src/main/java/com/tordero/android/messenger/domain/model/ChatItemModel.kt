/*
 * Sealed marker for chat items; implementations must sit in this module and package, so a when
 * over it can be exhaustive.
 */
package com.tordero.android.messenger.domain.model

sealed interface ChatItemModel
