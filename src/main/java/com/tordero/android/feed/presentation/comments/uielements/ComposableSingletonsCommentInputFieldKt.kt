/*
 * Holds fixed composable lambdas for the comment input field: an empty slot, a 16 dp close icon
 * described by the dismiss string, and a sample field that shows the text "Comment". Each is a
 * property of one object, so it is built once and reused rather than recreated on every
 * composition.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.tordero.android.R

internal object ComposableSingletonsCommentInputFieldKt {
    /**
     * Draws nothing. It fills a composable slot that must stay visually empty.
     */
    internal val lambda_1: @Composable () -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.nic_close),
            contentDescription = stringResource(id = R.string.dismiss),
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * Uses fixed sample state: the comment is not sending and the text is "Comment". Both
     * callbacks ignore their input, so typing or tapping send never changes what is shown.
     */
    internal val lambda_3: @Composable () -> Unit = {
        CommentInputField(
            value = TextFieldValue(text = "Comment"),
            isSendingComment = false,
            onValueChange = {

            },
            onCreateCommentClick = {

            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
