/*
 * Holds fixed composable slot content for the new-muvi publish screen as top-level lambdas, each
 * created once when the file's values initialize, so every caller shares the same instance. None
 * takes parameters; each reads only resources and the current theme.
 */
package com.tordero.android.muvi.presentation.creation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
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
 * Passes null as the content description, so accessibility services skip this arrow.
 */
internal val lambda1: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_arrow_forward ), null, modifier = Modifier.size(16.dp)) }

/**
 * The RowScope receiver means it can only be invoked inside a Row-scoped slot, such as a button's
 * content.
 */
internal val lambda2: @Composable RowScope.() -> Unit =
    { Text(stringResource(R.string.new_muvi_publish_publish_muvi), style = MaterialTheme.typography.titleSmall) }

internal val lambda3: @Composable () -> Unit =
    { Text(stringResource(R.string.new_muvi_publish_title_publish), style = MaterialTheme.typography.titleMedium) }

/**
 * Unlike the other icons here, it sets no size modifier, so it keeps the Icon default size.
 */
internal val lambda4: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_arrow_back), stringResource(R.string.go_back)) }

/**
 * This and the four icons below share the 16.dp size and each carries its own content description.
 */
internal val lambda5: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_person), stringResource(R.string.new_muvi_publish_tag_people),
              modifier = Modifier.size(16.dp)) }

internal val lambda6: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_location), stringResource(R.string.new_muvi_publish_add_location),
              modifier = Modifier.size(16.dp)) }

internal val lambda7: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_lock), stringResource(R.string.new_muvi_publish_who_can_view_this_muvi),
              modifier = Modifier.size(16.dp)) }

internal val lambda8: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_comment), stringResource(R.string.new_muvi_publish_allow_comments),
              modifier = Modifier.size(16.dp)) }

internal val lambda9: @Composable () -> Unit =
    { Icon(painterResource(R.drawable.nic_main_menu), stringResource(R.string.new_muvi_publish_choose_a_category),
              modifier = Modifier.size(16.dp)) }
