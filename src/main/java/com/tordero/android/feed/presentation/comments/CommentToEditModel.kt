/*
 * Pairs an edited comment's id with its previous text as Compose field state.
 */
package com.tordero.android.feed.presentation.comments

import androidx.compose.ui.text.input.TextFieldValue

data class CommentToEditModel(
    val id: Long,
    val oldCommentText: TextFieldValue = TextFieldValue()
)
