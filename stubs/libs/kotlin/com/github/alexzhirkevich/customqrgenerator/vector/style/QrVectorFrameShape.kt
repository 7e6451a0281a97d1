// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
// (custom-qr-generator, not served here): the outer ring of the three finder patterns.
package com.github.alexzhirkevich.customqrgenerator.vector.style

sealed interface QrVectorFrameShape {

    /** [corner]: 0 square … 1 fully round. */
    class RoundCorners(val corner: Float) : QrVectorFrameShape
}
