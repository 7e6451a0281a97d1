/*
 * Voice-message handler that does nothing with the voice message it receives.
 */
package com.tordero.android.messenger.presentation.uielements

import com.tordero.android.messenger.presentation.chat.ChatUiItem

object IgnoreVoiceMessage : (ChatUiItem.VoiceMessage) -> Unit {
    override fun invoke(it: ChatUiItem.VoiceMessage) = Unit
}
