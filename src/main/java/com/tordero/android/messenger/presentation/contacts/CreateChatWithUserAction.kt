/*
 * Starts chat creation for a picked user, then closes the bottom sheet, all in one coroutine
 * launched on the given scope so that invoke returns at once.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.material3.SheetState
import com.tordero.android.user.domain.model.BasicUserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal class CreateChatWithUserAction(
    private val coroutineScope : CoroutineScope,
    private val bottomSheetState: SheetState,
    private val viewModel: NewChatUserPickerViewModel,
) : (BasicUserModel) -> Unit {

    override fun invoke(user: BasicUserModel) {
        coroutineScope.launch {
            viewModel.createChatWithUser(user)

            // Both sheet calls run concurrently, and the launched coroutine finishes only once
            // both complete.
            awaitAll(
                async { bottomSheetState.partialExpand() },
                async { bottomSheetState.hide() },
            )
        }
    }
}
