/*
 * Stateless callback object whose invocation returns at once without any effect.
 */
package com.tordero.android.messenger.presentation.uielements

private object ChatBottomBarPreviewNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
