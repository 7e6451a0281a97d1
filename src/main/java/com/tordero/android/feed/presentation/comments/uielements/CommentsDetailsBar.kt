/*
 * Shows one label with the comment count in a row aligned to the start and top, formatting the
 * number for the locale and inserting it into a plural string resource.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight

import com.tordero.android.R
import com.tordero.android.core.presentation.util.LocalizationHelper

@Composable
fun CommentsDetailsBar(
    commentsCount: Int,
    modifier: Modifier = Modifier,
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The formatted text becomes the receiver, so `this` below is the string passed as the
        // format argument. The raw `commentsCount` still picks the plural category: in English, 1
        // selects the singular form and 5 the plural.
        with(LocalizationHelper.numberFormat.format(commentsCount)) {
            Text(
                text = pluralStringResource(
                    id = R.plurals.publication_details_comments_count,
                    count = commentsCount,
                    formatArgs = arrayOf(this),
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
