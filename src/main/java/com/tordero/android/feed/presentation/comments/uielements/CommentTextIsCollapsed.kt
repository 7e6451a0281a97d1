/*
 * A factory that returns a new mutable Boolean state set to true on each call.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CommentTextIsCollapsed : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
