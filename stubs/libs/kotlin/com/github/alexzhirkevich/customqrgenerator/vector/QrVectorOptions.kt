// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions and
// createQrVectorOptions { … } (custom-qr-generator, not served here): how a QrCodeDrawable looks.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape

/**
 * [padding]: the margin around the code as a share of the drawable's size; the logo's [QrVectorLogo.size]
 * is a share of the code's size.
 */
class QrVectorOptions(
    val padding: Float,
    val logo: QrVectorLogo,
    val colors: QrVectorColors,
    val shapes: QrVectorShapes
)

class QrVectorLogo(val drawable: Drawable?, val size: Float, val padding: QrVectorLogoPadding)

/**
 * Only a dark colour is kept here, and it is used for the modules and the finder patterns alike,
 * unlike the library, whose colour set also has light, ball and frame colours.
 */
class QrVectorColors(val dark: QrVectorColor)

class QrVectorShapes(
    val frame: QrVectorFrameShape,
    val ball: QrVectorBallShape,
    val darkPixel: QrVectorPixelShape
)

fun createQrVectorOptions(block: QrVectorOptionsBuilder.() -> Unit): QrVectorOptions =
    QrVectorOptionsBuilder().apply(block).build()

@DslMarker
annotation class QrVectorOptionsDsl

/**
 * Only padding, logo, colours and shapes can be set here, unlike the library's builder, which also
 * takes a background and an error-correction level.
 */
@QrVectorOptionsDsl
class QrVectorOptionsBuilder {
    var padding = 0f
    private val logo = QrVectorLogoBuilder()
    private val colors = QrVectorColorsBuilder()
    private val shapes = QrVectorShapesBuilder()

    fun logo(block: QrVectorLogoBuilder.() -> Unit) = logo.block()

    fun colors(block: QrVectorColorsBuilder.() -> Unit) = colors.block()

    fun shapes(block: QrVectorShapesBuilder.() -> Unit) = shapes.block()

    internal fun build() = QrVectorOptions(
        padding,
        QrVectorLogo(logo.drawable, logo.size, logo.padding),
        QrVectorColors(colors.dark),
        QrVectorShapes(shapes.frame, shapes.ball, shapes.darkPixel)
    )
}

@QrVectorOptionsDsl
class QrVectorLogoBuilder {
    var drawable: Drawable? = null
    var size = 0.2f
    var padding: QrVectorLogoPadding = QrVectorLogoPadding.Natural(0f)
}

@QrVectorOptionsDsl
class QrVectorColorsBuilder {
    var dark: QrVectorColor = QrVectorColor.Solid(Color.BLACK)
}

@QrVectorOptionsDsl
class QrVectorShapesBuilder {
    var frame: QrVectorFrameShape = QrVectorFrameShape.RoundCorners(0f)
    var ball: QrVectorBallShape = QrVectorBallShape.RoundCorners(0f)
    var darkPixel: QrVectorPixelShape = QrVectorPixelShape.RoundCornersVertical(0f)
}
