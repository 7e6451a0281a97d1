// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
// (custom-qr-generator, not served here): the space kept clear of modules around the logo.
package com.github.alexzhirkevich.customqrgenerator.vector.style

sealed interface QrVectorLogoPadding {

    /** [value]: the clear margin as a share of the logo's size. */
    class Natural(val value: Float) : QrVectorLogoPadding
}
