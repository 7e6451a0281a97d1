package com.tordero.android.core.presentation.design_system.contentupload

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.util.LocalizationHelper
import kotlin.math.roundToInt

// Content of the button that toggles the upload progress state.
private val toggleButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Toggle")
}

@Composable
fun AnimatedContentUploadProgressIndicator(
    total: Int,
    completed: Int,
    totalProgress: Float,
    isVisible: Boolean,
    modifier: Modifier = Modifier
) {
    // Expanding and shrinking vertically lets nearby content slide instead of jumping when the
    // indicator shows or hides.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        ContentUploadProgressIndicator(
            total = total,
            completed = completed,
            totalProgress = totalProgress
        )
    }
}

@Composable
fun ContentUploadProgressIndicator(
    total: Int,
    completed: Int,
    totalProgress: Float,
    modifier: Modifier = Modifier
) {
    // Counts go through the same locale formatter as the percentage, so all digits shown use one
    // numbering style.
    val counterCompleted = LocalizationHelper.numberFormat.format(completed)
    val counterTotal = LocalizationHelper.numberFormat.format(total)

    val counter = stringResource(
        R.string.counter,
        counterCompleted,
        counterTotal
    )
    val progressText = "${stringResource(R.string.upload_indicator_title)} $counter"

    // totalProgress is a fraction, not a percent: 0.6f becomes 60, and 0.995f rounds up to 100.
    // roundToInt throws on NaN, so callers must pass a real number.
    val percentageInteger = (totalProgress * 100).roundToInt()
    val percentageFormatted = LocalizationHelper.numberFormat.format(percentageInteger)
    val percentage = stringResource(
        R.string.percentage,
        percentageFormatted
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the title take the remaining width, so the percentage always keeps
            // its own width at the end of the row.
            Text(
                text = progressText,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelLarge
            )
            Text(
                text = percentage,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }

        // Uses the same totalProgress as the percentage text, so the bar and the number always
        // agree.
        LinearProgressIndicator(
            progress = totalProgress,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun ContentUploadProgressIndicatorPreview() {
    // Starts hidden so the button can show the enter animation in an interactive preview.
    var isVisible by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedContentUploadProgressIndicator(
            total = 10,
            completed = 6,
            totalProgress = 0.6f,
            isVisible = isVisible,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.Center)
        )

        Button(
            onClick = { isVisible = !isVisible },
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            Text("Toggle visibility")
        }
    }
}
