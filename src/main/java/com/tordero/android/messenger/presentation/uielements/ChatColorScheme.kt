/*
 * Holds the colour palette for chat message UI, with a default for every slot. The selector
 * functions pick between paired own-message and peer-message colours using an isMine flag, so
 * callers pass that flag rather than reading the fields directly. Call-message colours also depend
 * on whether the call was missed.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.ui.graphics.Color

/**
 * Any default can be overridden by a named argument, and as a data class, copy() gives a variant
 * with only some colours changed.
 */
data class ChatColorScheme(
    val myMessageBackground: Color = Color(0xFF5352C0),
    val peerMessageBackground: Color = Color.White,
    val myMessageContentColor: Color = Color.White,
    val peerMessageContentColor: Color = Color(0xFF1F1F1F),
    val myMessageAccent: Color = Color.White,
    val peerMessageAccent: Color = Color(0xFF49A399),
    val myMessageSecondaryContentColor: Color = Color.White,
    val peerMessageSecondaryContentColor: Color = Color(0xFF9D9D9D),
    val myMessageSecondaryBackground: Color = Color(0xFF8484E7),
    val peerMessageSecondaryBackground: Color = Color(0xFF49A399),
    val myMessageOnSecondaryBackground: Color = Color.White,
    val peerMessageOnSecondaryBackground: Color = Color.White,
    val messageMediaBackgroundColor: Color = Color(0xFFF1F1F1),
    val peerCallMessageMissedColor: Color = Color(0xFFFBEDED),
    val peerCallMessageCompletedColor: Color = Color(0xFFEDF6F5),
    val chatBackgroundContainerColor: Color = Color(0x807490D7),
    val onChatBackgroundContainerColor: Color = Color.White,
    val swipeToReplyIconColor: Color = Color.White,
    val swipeToReplyIconContainerColor: Color = Color(0x4D1F1F1F),
    val checkBoxCheckedColor: Color = Color(0xFF5352C0)
) {
    /**
     * Each selector returns the my-prefixed field when isMine is true and the peer-prefixed field
     * otherwise.
     */
    fun backgroundColor(isMine: Boolean) = if (isMine) myMessageBackground else peerMessageBackground
    fun contentColor(isMine: Boolean) = if (isMine) myMessageContentColor else peerMessageContentColor
    fun accentColor(isMine: Boolean) = if (isMine) myMessageAccent else peerMessageAccent
    fun secondaryBackground(isMine: Boolean) = if (isMine) myMessageSecondaryBackground else peerMessageSecondaryBackground
    fun onSecondaryBackground(isMine: Boolean) = if (isMine) myMessageOnSecondaryBackground else peerMessageOnSecondaryBackground
    fun secondaryContent(isMine: Boolean) = if (isMine) myMessageSecondaryContentColor else peerMessageSecondaryContentColor
    /**
     * Own call messages ignore isMissed and reuse myMessageSecondaryBackground, so only peer calls
     * differ: isMine=false with isMissed=true gives peerCallMessageMissedColor, and isMissed=false
     * gives peerCallMessageCompletedColor.
     */
    fun callMessageSecondaryBackgroundColor(isMine: Boolean, isMissed: Boolean) =
        if (isMine) myMessageSecondaryBackground else if (isMissed) peerCallMessageMissedColor else peerCallMessageCompletedColor
}
