/*
 * Shows a confirmation dialog for deleting a chat message, built on SimpleConfirmationDialog, with
 * a centered body text and an optional "delete for all" checkbox row. The composable is stateless:
 * the checkbox state arrives as isDeleteForAllChecked, and a tap only calls onDeleteForAllToggled,
 * so the caller must flip and keep that state. Confirm and dismiss callbacks pass straight through
 * to the dialog.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.dialog.SimpleConfirmationDialog
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * onConfirmClick receives no arguments, so the caller reads its own delete-for-all state when
 * confirming. The checkbox state is ignored when showDeleteForAllOption is false.
 */
@Composable
fun DeleteChatMessageConfirmationDialog(
    chatName: String,
    showDeleteForAllOption: Boolean,
    isDeleteForAllChecked: Boolean,
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit,
    onDeleteForAllToggled: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The content lambda stacks the body text above the optional row. Its use of
    // align(Alignment.CenterHorizontally) means it runs in a column scope.
    SimpleConfirmationDialog(
        onConfirmClick = onConfirmClick,
        onDismissClick = onDismissClick,
        titleRes = R.string.chat_delete_message_dialog_title,
        confirmButtonTextRes = R.string.chat_delete_message_dialog_confirm,
        dismissButtonTextRes = R.string.chat_delete_message_dialog_cancel,
        content = {
            Text(
                text = stringResource(R.string.chat_delete_message_dialog_body),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            if (showDeleteForAllOption) {
                // Modifier order matters here. The bottom padding sits outside the clip and the
                // click area, so the gap below is not tappable. Clipping before clickable keeps
                // the ripple inside the rounded shape. The inner horizontal padding widens the
                // touch target.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 12.dp)
                        .clip(AppShapes.RoundedCornerShape10)
                        .clickable(onClick = onDeleteForAllToggled)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = 8.dp,
                        alignment = Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The whole row handles the toggle, so the checkbox itself has no callback
                    Checkbox(
                        checked = isDeleteForAllChecked,
                        onCheckedChange = null,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )

                    // chatName fills the string resource's format argument. The label is inside
                    // the clickable row, so tapping the text also toggles the option.
                    Text(
                        text = stringResource(
                            R.string.chat_delete_message_dialog_delete_for_all,
                            chatName
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        },
        modifier = modifier
    )
}
