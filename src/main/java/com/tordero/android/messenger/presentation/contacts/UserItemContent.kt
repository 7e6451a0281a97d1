/*
 * Draws one user row of the picker list by index. The row shows the item's contactUser, forwards
 * clicks with that user, and spans the full width while animating its position when items move.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordero.android.user.domain.model.BasicUserModel

class UserItemContent(
    private val items: List<ChatUserPickerItem>,
    private val onUserClick: (BasicUserModel) -> Unit,
) :  @Composable (LazyItemScope, Int) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        UserItem(
            model = items[index].contactUser,
            onUserClick = onUserClick,
            // animateItemPlacement is only available with the item scope as receiver
            modifier = scope.run {
                Modifier
                    .fillMaxWidth()
                    .animateItemPlacement()
            }
        )
    }
}
