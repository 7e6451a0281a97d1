/*
 * Draws one blocked-user row in the lazy list. Tapping the row calls onUserClicked, and the
 * unblock action is a BlacklistUnblockUserAction bound to this entry. animateItemPlacement
 * animates the row when entries move, for example after handleUserBlockAction adds or removes a
 * user. index and the blacklist size decide whether a divider is drawn.
 */
package com.tordero.android.settings.presentation.blacklist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.user.domain.model.BasicUserModel

internal class BlacklistUserItemContent(
    private val entry: Map.Entry<Key, BlacklistUserItem>,
    private val onUserClicked: (BasicUserModel) -> Unit,
    private val index: Int,
    private val blacklist: BlacklistData,
    private val onUnblockUser: (BlacklistUserItem) -> Unit
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun LazyItemScope.invoke() {
        // Divider example: with a size of 3, indices 0 and 1 draw a divider and index 2 does not.
        // index must be counted against this same blacklist for that to hold.
        UserItemRow(
            model = entry.value.user,
            onUnblockClick = BlacklistUnblockUserAction(
                onUnblockUser = onUnblockUser,
                entry = entry
            ),
            onUserClick = onUserClicked,
            modifier = Modifier.animateItemPlacement(),
            // The last row is drawn without a divider
            drawDivider = index != blacklist.size - 1
        )
    }
}
