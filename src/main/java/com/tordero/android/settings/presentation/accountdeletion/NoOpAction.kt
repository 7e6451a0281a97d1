/*
 * Singleton no-argument callback whose invocation does nothing, usable where an action is
 * required.
 */
package com.tordero.android.settings.presentation.accountdeletion

private object NoOpAction : () -> Unit {

    override fun invoke() {
        // no operation
    }
}
