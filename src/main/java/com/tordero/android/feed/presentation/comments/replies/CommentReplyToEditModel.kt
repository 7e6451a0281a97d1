/*
 * Pairs a reply id with its old text, which defaults to an empty field value.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.ui.text.input.TextFieldValue

data class CommentReplyToEditModel(val id: Long, val oldReplyText: TextFieldValue = TextFieldValue())
