// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
// (custom-qr-generator, not served here): the 3x3 centre of the three finder patterns.
package com.github.alexzhirkevich.customqrgenerator.vector.style

sealed interface QrVectorBallShape {

    /** [corner]: 0 square … 1 fully round. */
    class RoundCorners(val corner: Float) : QrVectorBallShape
}
