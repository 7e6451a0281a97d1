/*
 * Holds one shared composable lambda that shows the localized default error action text inside a
 * row scope.
 */
package com.tordero.android.core.presentation.design_system

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tordero.android.R

internal object ComposableSingletonsPagingUiKt {
	// Content of the retry TextButton shown on paging errors
	val `lambda-1`: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.default_error_action_message)) }
}
