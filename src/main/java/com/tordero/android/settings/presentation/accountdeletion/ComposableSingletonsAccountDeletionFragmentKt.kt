/*
 * Holds ready-made composable pieces for the account deletion screen: a password field label, the
 * delete-account action text, the screen title, a back-arrow icon and a progress spinner. Each is
 * a top-level lambda, so one instance is kept and passed around instead of a new one being built
 * each time, and string, drawable and theme values are only read when the lambda is composed.
 */
package com.tordero.android.settings.presentation.accountdeletion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

internal val lambda1: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.account_deletion_input_password_label),
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The RowScope receiver matches slots typed RowScope.() -> Unit, the form Material3 buttons take
 * for their content.
 */
internal val lambda2: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.account_deletion_delete_account),
        style = MaterialTheme.typography.bodyLarge
    )
}

internal val lambda3: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.account_deletion_title),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * The size is fixed at 20.dp instead of the Icon default, and the content description lets screen
 * readers announce the go-back action.
 */
internal val lambda4: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.nic_arrow_back),
        contentDescription = stringResource(R.string.action_go_back),
        modifier = Modifier.size(20.dp)
    )
}

internal val lambda5: @Composable () -> Unit = @Composable {
    CircularProgressIndicator()
}
