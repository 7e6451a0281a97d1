// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
// (custom-qr-generator, not served here): the dark modules outside the finder patterns.
package com.github.alexzhirkevich.customqrgenerator.vector.style

sealed interface QrVectorPixelShape {

    /** Vertically neighbouring dark modules join into one bar; [corner]: 0 square … 1 fully round ends. */
    class RoundCornersVertical(val corner: Float) : QrVectorPixelShape
}
