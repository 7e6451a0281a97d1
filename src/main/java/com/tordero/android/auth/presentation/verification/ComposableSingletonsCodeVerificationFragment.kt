/*
 * Defines reusable composable pieces of the code verification screen as top-level values, so each
 * lambda is created once and can be passed as slot content to other composables. Their receiver
 * types match the slot they fill: plain content, AnimatedVisibility content, or RowScope content.
 */
package com.tordero.android.auth.presentation.verification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

/**
 * The app name string doubles as the logo's accessibility label.
 */
internal val lambda1: @Composable () -> Unit = { Image(painter = painterResource(id = R.drawable.nic_logo_umma_text), contentDescription = stringResource(id = R.string.app_name), modifier = Modifier.height(24.dp)) }

/**
 * A null description marks the arrow as decorative for screen readers.
 */
internal val lambda2: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.nic_arrow_back), contentDescription = null, modifier = Modifier.size(20.dp)) }

/**
 * The error color is layered onto labelSmall via copy, keeping its size and weight.
 */
internal val lambda3: @Composable AnimatedVisibilityScope.() -> Unit = { Text(text = stringResource(id = R.string.code_verification_error_invalid_code), modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.labelSmall.copy(color = MaterialTheme.colorScheme.error)) }

internal val lambda4: @Composable AnimatedVisibilityScope.() -> Unit = { CircularProgressIndicator(modifier = Modifier.size(20.dp).padding(top = 16.dp), strokeWidth = 2.dp) }

/**
 * The RowScope receiver matches the content slot of Material 3 buttons.
 */
internal val lambda5: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.code_verification_send_another_code)) }
