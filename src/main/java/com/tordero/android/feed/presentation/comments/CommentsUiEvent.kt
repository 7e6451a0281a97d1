/*
 * One-shot comments-screen commands. ScrollToEnd instances compare by identity, so repeated events
 * stay distinct.
 */
package com.tordero.android.feed.presentation.comments

sealed interface CommentsUiEvent {
    class ScrollToEnd : CommentsUiEvent
}
