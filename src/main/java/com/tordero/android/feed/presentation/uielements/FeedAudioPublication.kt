/*
 * Draws a rounded, tinted block with a play icon next to an audio label for a feed publication.
 * The Surface itself is the click target, so a tap anywhere inside it calls onPlayClick; the
 * composable holds no state of its own.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * The audio block of a feed publication: a play row that hands playback to onPlayClick (the
 * publication opens in the browser, as the audio placeholder of the view-based feed does).
 */
@Composable
fun FeedAudioPublication(
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the 14dp horizontal padding is added after it, so any
    // padding set by the caller lies outside this inset.
    Surface(
        onClick = onPlayClick,
        modifier = modifier.padding(horizontal = 14.dp),
        shape = AppShapes.RoundedCornerShape10,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // The inner padding and the 10dp gap keep the icon and the label apart from each other and
        // from the rounded edge.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null because the label next to it already names the block for
            // accessibility.
            Icon(
                painter = painterResource(R.drawable.nic_player_play),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = stringResource(R.string.feed_tab_audio),
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
}
