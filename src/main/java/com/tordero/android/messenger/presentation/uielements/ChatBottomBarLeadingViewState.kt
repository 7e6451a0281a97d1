/*
 * Enumerates the three states the chat bottom bar's leading view can take.
 */
package com.tordero.android.messenger.presentation.uielements

enum class ChatBottomBarLeadingViewState {
    Idle,
    Recording,
    RecordingCancelled,
}
