/*
 * Binds true to the place-call request, giving a no-argument action.
 */
package com.tordero.android.messenger.presentation.chat

internal fun PlaceCallRequestTrue(
        onRequestPlaceCall: (Boolean) -> Unit,
): () -> Unit = {
    onRequestPlaceCall(true)
}
