/*
 * Offers three ways to show a confirmation dialog, plus a private filled-button helper. The
 * string-based version wraps the Material3 AlertDialog with title, text and two text buttons. The
 * resource-based version resolves its body text and passes it as a slot to the third version,
 * which draws its own rounded surface column with a title, the slot content and a row of two equal
 * buttons. In every version the dismiss callback handles both dismissal by the platform and the
 * dismiss button.
 */
package com.tordero.android.core.presentation.design_system.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * Takes strings that are already resolved. When useDangerColors is true, the confirm text uses the
 * error color; otherwise it uses primary. The dismiss text always uses onSurface.
 */
@Composable
fun SimpleConfirmationDialog(
    title: String,
    content: String,
    confirmButtonText: String,
    dismissButtonText: String,
    useDangerColors: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // A tonalElevation of 0.dp keeps the surface container color from being tinted by the
    // Material3 elevation overlay.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = if (useDangerColors) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                )
            ) {
                Text(confirmButtonText)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurface)
            ) {
                Text(dismissButtonText)
            }
        },
        title = {
            Text(title)
        },
        text = {
            Text(content, style = MaterialTheme.typography.bodyLarge)
        },
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp
    )
}

/**
 * Resolves contentRes into centered bodyMedium text. The 20dp bottom padding separates that text
 * from the button row, which comes right after the content slot.
 */
@Composable
fun SimpleConfirmationDialog(
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit,
    @StringRes titleRes: Int,
    @StringRes contentRes: Int,
    @StringRes confirmButtonTextRes: Int,
    @StringRes dismissButtonTextRes: Int,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(24.dp)
) {
    // This call passes a composable content lambda and no contentRes, so it resolves to the slot
    // overload below and does not call itself.
    SimpleConfirmationDialog(
        onConfirmClick = onConfirmClick,
        onDismissClick = onDismissClick,
        titleRes = titleRes,
        confirmButtonTextRes = confirmButtonTextRes,
        dismissButtonTextRes = dismissButtonTextRes,
        content = {
            Text(
                text = stringResource(id = contentRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        modifier = modifier,
        contentPadding = contentPadding
    )
}

/**
 * Content runs in ColumnScope between the title and the buttons, so callers can place several
 * children. In this overload the confirm button always uses the error colors.
 */
@Composable
fun SimpleConfirmationDialog(
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit,
    @StringRes titleRes: Int,
    @StringRes confirmButtonTextRes: Int,
    @StringRes dismissButtonTextRes: Int,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(24.dp)
) {
    // The content-lambda AlertDialog supplies no container of its own, so the Column below paints
    // the surface and the rounded shape. With usePlatformDefaultWidth false, the modifier controls
    // the dialog's width instead of the platform's default width limits.
    AlertDialog(
        onDismissRequest = onDismissClick,
        modifier = modifier,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = AppShapes.RoundedCornerShape16
                )
                .padding(contentPadding)
        ) {
            // Gives onSurface to the title and to any slot content that does not set its own
            // color.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
                Text(
                    text = stringResource(id = titleRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 12.dp
                        ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                content()

                // Both buttons take weight(1f), so they split the width left after the 10dp gap
                // equally. For example, a 300dp row gives each button 145dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The dismiss button sits first, on the left, and the confirm button on the
                    // right.
                    DialogButton(
                        onClick = onDismissClick,
                        stringRes = dismissButtonTextRes,
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        modifier = Modifier.weight(1f)
                    )

                    DialogButton(
                        onClick = onConfirmClick,
                        stringRes = confirmButtonTextRes,
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * A filled Button with caller-chosen container and content colors and 10-corner rounded shape. It
 * resolves its label from stringRes in titleSmall style.
 */
@Composable
private fun DialogButton(
    onClick: () -> Unit,
    @StringRes stringRes: Int,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
    ) {
        Text(
            text = stringResource(id = stringRes),
            style = MaterialTheme.typography.titleSmall
        )
    }
}

@Preview
@Composable
private fun ClearChatConfirmationDialogPreview() {
    PreviewTordeRoTheme {

    }
}
