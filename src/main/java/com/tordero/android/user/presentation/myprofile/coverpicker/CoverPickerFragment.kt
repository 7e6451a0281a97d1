package com.tordero.android.user.presentation.myprofile.coverpicker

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
 * These are top-level values, so each lambda is created once per process, not on every
 * recomposition.
 */
private val lambda1: @Composable (() -> Unit) = { Text(stringResource(R.string.cover_picker_title_cover), style = MaterialTheme.typography.titleMedium) }

private val lambda2: @Composable (() -> Unit) = { Icon(painterResource(R.drawable.nic_arrow_back), stringResource(R.string.action_go_back)) }

/**
 * RowScope receivers let these lambdas be passed where row-scoped content is expected.
 */
private val lambda3: @Composable (RowScope.() -> Unit) = { Text(text = stringResource(R.string.cover_picker_done), style = MaterialTheme.typography.titleMedium) }

private val lambda4: @Composable (RowScope.() -> Unit) = { Text(text = stringResource(R.string.cover_picker_change), style = MaterialTheme.typography.titleSmall) }

/**
 * Text takes weight(1F), so it fills the width left after the fixed 20dp icon and keeps the icon
 * at the row's end. Both share the remove-cover label.
 */
private val lambda5: @Composable (RowScope.() -> Unit) = { Text(
                                                        text = stringResource(R.string.cover_picker_remove_cover),
                                                        modifier = Modifier.weight(1F),
                                                        style = MaterialTheme.typography.bodyMedium,
                                                    )
                                                    Icon(
                                                        painter = painterResource(R.drawable.nic_delete_2),
                                                        contentDescription = stringResource(R.string.cover_picker_remove_cover),
                                                        modifier = Modifier.size(20.dp),
                                                    )
                                                }
