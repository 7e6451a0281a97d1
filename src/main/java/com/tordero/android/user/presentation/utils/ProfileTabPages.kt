/*
 * Builds one profile feed tab for each FeedPublicationsType, in the enum's declaration order.
 * Every page gets the profile-specific title, 20 dp item spacing, list dividers and the item
 * creator for its type. The list is remembered without keys, so it is computed once per
 * composition, and the titles are resolved only at that moment.
 */
package com.tordero.android.user.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.presentation.feedlist.FeedPage
import com.tordero.android.feed.presentation.feedlist.feedListItemCreatorForType
import com.tordero.android.feed.presentation.util.titleResForProfile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun rememberProfileFeedPages(): ImmutableList<FeedPage> {
    val context = LocalContext.current
    return remember {
        // mapIndexed makes each page's index match its tab position. For example, the second enum
        // entry gets index 1.
        FeedPublicationsType.entries
            .mapIndexed { index, publicationsType ->
                FeedPage(
                    index = index,
                    title = context.getString(publicationsType.titleResForProfile),
                    feedType = publicationsType,
                    feedListItemsSpacing = FeedListItemsSpacing,
                    drawFeedListDividers = true,
                    feedListItemUiDelegate = feedListItemCreatorForType(type = publicationsType)
                )
            }
            .toImmutableList()
    }
}

/**
 * All profile feed pages share this single spacing value.
 */
private val FeedListItemsSpacing = 20.dp
