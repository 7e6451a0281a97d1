/*
 * Binds false to the place-call request, giving a no-argument action.
 */
package com.tordero.android.messenger.presentation.chat

internal fun PlaceCallRequestFalse(
        onRequestPlaceCall: (Boolean) -> Unit,
): () -> Unit = {
    onRequestPlaceCall(false)
}
