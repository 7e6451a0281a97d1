/*
 * Turns a string into a styled QR code image for Compose, with a tinted logo in the centre and
 * rounded shapes for the corner markers and dark cells. The composable builds a QrCodeDrawable
 * from the options that createQROptions returns and draws it with a drawable painter. The image is
 * kept square.
 */
package com.tordero.android.wallet.presentation.connect.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.createQrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.tordero.android.R

private val WalletConnectLogoColor = Color(0xFF3396FF)

@Composable
fun WalletConnectQRCode(
    qrData: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    logoColor: Color = WalletConnectLogoColor,
) {
    val context = LocalContext.current
    // The drawable is rebuilt only when the data, context or either colour changes, so a
    // recomposition with the same inputs reuses the generated code and loaded logo.
    val qrCode = remember(qrData, context, color, logoColor) {
        QrCodeDrawable(
            data = QrData.Url(qrData),
            options = createQROptions(context, color, logoColor)
        )
    }

    // The square aspect ratio comes first and the caller's modifier is chained after it.
    Image(
        painter = rememberDrawablePainter(qrCode),
        contentDescription = "content description",
        modifier = Modifier
            .aspectRatio(1f)
            .then(modifier)
    )
}

private fun createQROptions(
    context: Context,
    color: Color,
    logoColor: Color,
): QrVectorOptions = createQrVectorOptions {
    // With zero padding the code has no added margin inside the drawable.
    padding = .0f

    logo {
        // requireNotNull throws if the logo resource cannot be loaded. The drawable is wrapped so
        // that DrawableCompat can apply the tint.
        drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.nic_wallet_connect_qr_logo))
            .let(DrawableCompat::wrap)
            .also { drawable -> DrawableCompat.setTint(drawable, logoColor.toArgb()) }
        size = 0.2f
        padding = QrVectorLogoPadding.Natural(.2f)
    }
    colors {
        // Only the dark colour is set, so light cells keep the library's default.
        dark = QrVectorColor.Solid(color.toArgb())
    }
    shapes {
        frame = QrVectorFrameShape.RoundCorners(.2f)
        ball = QrVectorBallShape.RoundCorners(.2f)
        darkPixel = QrVectorPixelShape.RoundCornersVertical(.95f)
    }
}
