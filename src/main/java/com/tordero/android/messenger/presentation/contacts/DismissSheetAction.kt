/*
 * Tells the view model the picker was dismissed and then closes the bottom sheet, in the same way
 * as the chat-creation action but without a user.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal class DismissSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val viewModel: NewChatUserPickerViewModel,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            viewModel.dismiss()
            // The sheet calls start only after dismiss() returns, and they run concurrently.
            awaitAll(
                async { bottomSheetState.partialExpand() },
                async { bottomSheetState.hide() },
            )
        }
    }
}
