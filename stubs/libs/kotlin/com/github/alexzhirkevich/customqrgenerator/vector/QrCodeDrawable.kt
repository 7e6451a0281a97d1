// Stand-in for com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable (custom-qr-generator,
// not served here): draws the real QR code of the data, encoded by com.google.zxing:core at the
// highest error correction (so the logo may cover the centre), in the shapes and colour of the options.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

class QrCodeDrawable(data: QrData, private val options: QrVectorOptions) : Drawable() {

    /**
     * The code is always encoded at the highest error-correction level, whatever the options say,
     * unlike the library, whose options carry an error-correction level setting that this stub has
     * no field for.
     */
    private val matrix: ByteMatrix = Encoder.encode(
        data.encode(),
        ErrorCorrectionLevel.H,
        mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")
    ).matrix

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = when (val dark = options.colors.dark) {
            is QrVectorColor.Solid -> dark.color
        }
    }

    override fun draw(canvas: Canvas) {
        val side = min(bounds.width(), bounds.height()).toFloat()
        val count = matrix.width
        val module = side * (1 - 2 * options.padding) / count
        val codeSide = module * count
        val left = bounds.left + (bounds.width() - codeSide) / 2
        val top = bounds.top + (bounds.height() - codeSide) / 2

        // Modules whose centre falls in the logo's square (with its padding) are left out.
        val logo = options.logo.drawable
        val logoSide = if (logo != null) codeSide * options.logo.size else 0f
        val clearSide = logoSide * (1 + when (val padding = options.logo.padding) {
            is QrVectorLogoPadding.Natural -> padding.value
        })
        val clearRange = (codeSide - clearSide) / 2..(codeSide + clearSide) / 2
        fun isDarkPixel(x: Int, y: Int) = matrix.get(x, y).toInt() == 1 && !isInFinder(x, y, count) &&
            !(clearSide > 0 && (x + 0.5f) * module in clearRange && (y + 0.5f) * module in clearRange)

        val pixelRadius = when (val shape = options.shapes.darkPixel) {
            is QrVectorPixelShape.RoundCornersVertical -> shape.corner.coerceIn(0f, 1f) * module / 2
        }
        for (x in 0 until count) {
            var y = 0
            while (y < count) {
                if (!isDarkPixel(x, y)) {
                    y++
                    continue
                }
                val start = y
                while (y < count && isDarkPixel(x, y)) y++
                canvas.drawRoundRect(
                    left + x * module, top + start * module, left + (x + 1) * module, top + y * module,
                    pixelRadius, pixelRadius, paint
                )
            }
        }

        for ((column, row) in listOf(0 to 0, count - FINDER to 0, 0 to count - FINDER)) {
            drawFinder(canvas, left + column * module, top + row * module, module)
        }

        logo?.run {
            val logoStart = (codeSide - logoSide) / 2
            setBounds(
                (left + logoStart).toInt(), (top + logoStart).toInt(),
                (left + logoStart + logoSide).toInt(), (top + logoStart + logoSide).toInt()
            )
            draw(canvas)
        }
    }

    /** A 7x7 ring one module thick around a 3x3 ball, each with its own rounding. */
    private fun drawFinder(canvas: Canvas, x: Float, y: Float, module: Float) {
        val frameCorner = when (val shape = options.shapes.frame) {
            is QrVectorFrameShape.RoundCorners -> shape.corner.coerceIn(0f, 1f)
        }
        val ballCorner = when (val shape = options.shapes.ball) {
            is QrVectorBallShape.RoundCorners -> shape.corner.coerceIn(0f, 1f)
        }
        val outer = FINDER * module
        val inner = (FINDER - 2) * module
        val frame = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRoundRect(RectF(x, y, x + outer, y + outer), frameCorner * outer / 2, frameCorner * outer / 2, Path.Direction.CW)
            addRoundRect(
                RectF(x + module, y + module, x + module + inner, y + module + inner),
                frameCorner * inner / 2, frameCorner * inner / 2, Path.Direction.CW
            )
        }
        canvas.drawPath(frame, paint)
        val ball = 3 * module
        canvas.drawRoundRect(
            x + 2 * module, y + 2 * module, x + 2 * module + ball, y + 2 * module + ball,
            ballCorner * ball / 2, ballCorner * ball / 2, paint
        )
    }

    private fun isInFinder(x: Int, y: Int, count: Int) =
        (x < FINDER && y < FINDER) || (x >= count - FINDER && y < FINDER) || (x < FINDER && y >= count - FINDER)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        /** Side of a finder pattern, in modules. */
        const val FINDER = 7
    }
}
