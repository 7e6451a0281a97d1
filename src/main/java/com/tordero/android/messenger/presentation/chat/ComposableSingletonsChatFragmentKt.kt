package com.tordero.android.messenger.presentation.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.PageLoading

// Shared stateless content lambdas used by the chat screen.
@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsChatFragmentKt {

    // Paging loading indicator item.
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        PageLoading(
            color = MaterialTheme.colorScheme.onPrimary
        )
    }

    // Drop-down arrow icon.
    val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.nic_arrow_drop_down),
            contentDescription = null
        )
    }

    // Label of the retry button shown after a load error.
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.chat_load_error_retry)
        )
    }
}
