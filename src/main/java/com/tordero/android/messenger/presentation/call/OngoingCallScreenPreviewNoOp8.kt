/*
 * A no-argument callback whose invocation has no effect at all.
 */
package com.tordero.android.messenger.presentation.call

private object OngoingCallScreenPreviewNoOp8 : () -> Unit {
    override fun invoke() {

    }
}
