package com.tordero.android.messenger.presentation.uielements

// No-op action passed to the chat bottom bar in its preview.
internal object ChatBottomBarPreviewNoOpAction : () -> Unit {
    override fun invoke() {}
}
