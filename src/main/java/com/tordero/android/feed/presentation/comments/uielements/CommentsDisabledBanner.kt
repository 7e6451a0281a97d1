/*
 * Draws a rounded notice on a surface-variant background: a padded, full-width column holds one
 * centered, light-weight line showing a title string resource.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * The caller's modifier only sizes and places the outer Surface; the inner padding of 10 dp
 * sideways and 8 dp vertically is fixed.
 */
@Composable
fun CommentsDisabledBanner(
    modifier: Modifier = Modifier,
) {

    // The Surface clips to the theme shape and paints the background; the column inside fills its
    // width, so horizontal centering spans the whole banner.
    Surface(
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        color = MaterialTheme.colorScheme.surfaceVariant,
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(space = 2.dp),
            ) {
                // The text also fills the width and centers itself, so wrapped lines stay
                // centered; the column's 2 dp spacing adds nothing while this is its only child.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.publication_details_comments_disabled_banner_title),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Light,
                )
            }
        }
    )
}
