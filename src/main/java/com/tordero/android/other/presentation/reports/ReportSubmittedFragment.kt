/*
 * Fragment with Compose content showing a dimmed full-screen backdrop and a centred confirmation
 * card. Back presses, taps on the backdrop and the OK button all call viewModel.goBack. Taps on
 * the card itself are absorbed so they never reach the backdrop, which means only the three listed
 * exits close the screen.
 */
package com.tordero.android.other.presentation.reports

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.theme.AppShapes
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Thanks the user once a report has been sent; OK, back or a tap outside closes it.
 */
class ReportSubmittedFragment : BaseComposeFullScreenHostMvvmFragment() {

    /**
     * Koin creates the view model, scoped to this fragment.
     */
    override val viewModel: ReportSubmittedViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        // System back is routed to the view model like the other exits, replacing the default back
        // handling.
        BackHandler(onBack = viewModel::goBack)
        // A 50% black backdrop fills the screen; its clickable has no indication, so a tap outside
        // the card closes it without a ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = viewModel::goBack
                ),
            contentAlignment = Alignment.Center
        ) {
            // Modifier order matters here: the first padding insets the card 32dp from the screen
            // edges before the background is drawn, and padding(24.dp) after clickable insets the
            // text inside the card. The no-op clickable consumes taps on the card so that the
            // backdrop's goBack does not fire.
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, AppShapes.RoundedCornerShape16)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    )
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.thanks_dialog_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                // The vertical padding separates the message from the title above and the button
                // below.
                Text(
                    text = stringResource(R.string.thanks_dialog_complaint_sent_successfully),
                    modifier = Modifier.padding(top = 12.dp, bottom = 20.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                // Uses the same goBack as back and outside taps, so every exit takes one path.
                Button(
                    onClick = viewModel::goBack,
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.RoundedCornerShape10
                ) {
                    Text(text = stringResource(R.string.thanks_dialog_ok))
                }
            }
        }
    }
}
