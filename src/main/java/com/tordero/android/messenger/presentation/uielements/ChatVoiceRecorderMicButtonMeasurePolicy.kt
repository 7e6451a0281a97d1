/*
 * Lays out the voice recorder's send button with a bubble above it, taking all the space the
 * parent allows. The first measurable must be the button and the second the bubble; any other
 * order swaps them.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

internal class ChatVoiceRecorderMicButtonMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {

        val totalWidth = constraints.maxWidth
        val totalHeight = constraints.maxHeight
        // The button is measured as a fixed square whose side is the send box width.
        val sendButtonSize = ChatBottomBarDefaults.SendButtonBoxWidth.roundToPx()

        val sendButtonMeasurable = measurables[0]
        val sendButtonPlaceable = sendButtonMeasurable.measure(
            constraints = Constraints.fixed(sendButtonSize, sendButtonSize)
        )

        val bubbleMeasurable = measurables[1]
        // The bubble gets its maximum intrinsic size as fixed constraints, whatever the parent's
        // limits are.
        val bubblePlaceable = bubbleMeasurable.measure(
            constraints = Constraints.fixed(
                width = bubbleMeasurable.maxIntrinsicWidth(totalHeight),
                height = bubbleMeasurable.maxIntrinsicHeight(totalWidth)
            )
        )
        // The button sits at the end, vertically centered; the bubble is centered horizontally above it.
        val sendButtonX = totalWidth - sendButtonSize
        val sendButtonY = ((totalHeight - sendButtonPlaceable.height) / 2f).toInt()

        val bubbleX =
            (sendButtonX + (sendButtonPlaceable.width - bubblePlaceable.width) / 2f).toInt()
        // Example: a 48 px button in a 300 px wide box sits at x 252, and a 100 px bubble gets x =
        // 252 + (48 - 100) / 2 = 226. bubbleY can go negative, which places the bubble above the
        // layout's top edge.
        val bubbleY =
            sendButtonY - bubblePlaceable.height - MicLockBottomPadding.roundToPx()

        return layout(constraints.maxWidth, constraints.maxHeight) {
            bubblePlaceable.place(x = bubbleX, y = bubbleY)
            sendButtonPlaceable.place(x = sendButtonX, y = sendButtonY)
        }
    }
}
