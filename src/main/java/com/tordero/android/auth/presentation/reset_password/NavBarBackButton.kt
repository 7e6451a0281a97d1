/*
 * Draws a Material 3 top bar with a title. Its back arrow finds the hosting Activity behind the
 * composition's context and calls onBackPressed on it.
 */
package com.tordero.android.auth.presentation.reset_password

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R

/**
 * Top bar with a title and a back arrow; the arrow goes back the way the system back button does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NavBarBackButton(title: String) {
    // LocalContext may be a ContextWrapper around the Activity, so baseContext is followed until
    // an Activity is reached. If the chain ends at a context that is not a wrapper, activity stays
    // null and tapping the arrow does nothing.
    var context = LocalContext.current
    while (context !is Activity && context is ContextWrapper) context = context.baseContext
    val activity = context as? Activity
    TopAppBar(
        title = { Text(text = title, style = MaterialTheme.typography.titleMedium) },
        navigationIcon = {
            IconButton(onClick = { activity?.onBackPressed() }) {
                // With contentDescription set to null, accessibility services do not announce the
                // icon.
                Icon(
                    painter = painterResource(R.drawable.nic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
    )
}
