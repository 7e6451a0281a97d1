/*
 * A Boolean callback that ignores its argument and has no effect.
 */
package com.tordero.android.messenger.presentation.call

private object OngoingCallScreenPreviewBooleanNoOp : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

    }
}
