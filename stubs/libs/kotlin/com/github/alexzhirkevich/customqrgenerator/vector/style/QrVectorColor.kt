// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
// (custom-qr-generator, not served here).
package com.github.alexzhirkevich.customqrgenerator.vector.style

import androidx.annotation.ColorInt

sealed interface QrVectorColor {

    class Solid(@ColorInt val color: Int) : QrVectorColor
}
