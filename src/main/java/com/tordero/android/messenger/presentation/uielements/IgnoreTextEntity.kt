/*
 * Text-entity handler that does nothing with the entity it receives.
 */
package com.tordero.android.messenger.presentation.uielements

import com.tordero.android.core.presentation.util.text.TextEntity

object IgnoreTextEntity : (TextEntity) -> Unit {
    override fun invoke(it: TextEntity) = Unit
}
