/*
 * Renders a small translate toggle whose label, color and click target follow the
 * Translatable.State it is given. TranslationButton picks between two layouts: the plain
 * icon-and-label row, or, for the Error state, that same row plus a red error banner arranged by a
 * custom Layout. The error variant hands measuring and placing to
 * TranslationButtonWithErrorMeasurePolicy and tags each child with a TranslationButtonLayoutId
 * value so the policy can find it. A preview stacks the Default, Success and Error variants.
 */
package com.tordero.android.common.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
fun TranslationButton(
    state: Translatable.State,
    onTranslateClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Default and Loading render the same way: a translate label that calls onTranslateClick.
    // Loading has no separate visual cue, so a tap during loading still reaches onTranslateClick.
    when (state) {
        Translatable.State.Default,
        Translatable.State.Loading -> {
            BasicTranslationButton(
                text = stringResource(R.string.translate),
                onClick = onTranslateClick,
                modifier = modifier,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Translatable.State.Error -> {
            // Error keeps the same label, color and back action as Success. The only difference is
            // the extra error banner supplied by the custom layout.
            BasicTranslationButtonWithError(
                text = stringResource(R.string.translate_show_original),
                onClick = onBackClick,
                modifier = modifier,
                contentColor = MaterialTheme.colorScheme.tertiary
            )
        }

        Translatable.State.Success -> {
            BasicTranslationButton(
                text = stringResource(R.string.translate_show_original),
                onClick = onBackClick,
                modifier = modifier,
                contentColor = MaterialTheme.colorScheme.tertiary
            )
        }
    }
}

@Composable
private fun BasicTranslationButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    // Clickable is chained after the caller's modifier, so any padding the caller adds sits
    // outside the tap area. Inside it, the icon, spacer and text together form one click target.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon reuses the label as its content description. It also shares contentColor, so
        // icon and text always match in every state.
        Icon(
            painter = painterResource(R.drawable.nic_translate),
            contentDescription = text,
            modifier = Modifier.size(12.dp),
            tint = contentColor
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            color = contentColor,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun TranslationError(
    modifier: Modifier = Modifier
) {
    // The rounded background comes before any padding, so the icon and text paddings below stay
    // inside the tinted area.
    Row(
        modifier = modifier
            .background(
                color = TranslationErrorBackgroundColor,
                shape = AppShapes.RoundedCornerShape10
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Vertical padding of 12dp on each side sets the banner's height. The text has no vertical
        // padding and is centered against this icon. Horizontally the row reads 16dp, a 16dp icon,
        // 8dp, the text, then 16dp.
        Icon(
            painter = painterResource(R.drawable.nic_warning),
            contentDescription = stringResource(id = R.string.translate_error),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 16.dp, end = 8.dp)
                .size(16.dp),
            tint = MaterialTheme.colorScheme.error
        )
        Text(
            text = stringResource(id = R.string.translate_error),
            modifier = Modifier.padding(end = 16.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun BasicTranslationButtonWithError(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    // Remember has no keys, so the policy is built once and kept across recompositions. That only
    // holds while the padding is a fixed constant. If it became a parameter, it would need to be a
    // key.
    val measurePolicy = remember {
        TranslationButtonWithErrorMeasurePolicy(TranslationErrorPopupVerticalPadding)
    }

    // Children are emitted button first, banner second, each tagged with a layoutId for the
    // policy. wrapContentWidth lets the banner keep its natural width instead of being stretched
    // to a minimum width passed down.
    Layout(
        content = {
            BasicTranslationButton(
                text = text,
                onClick = onClick,
                modifier = Modifier.layoutId(TranslationButtonLayoutId.Content),
                contentColor = contentColor
            )
            TranslationError(
                modifier = Modifier
                    .wrapContentWidth()
                    .layoutId(TranslationButtonLayoutId.Error)
            )
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * A fixed color outside MaterialTheme.colorScheme, so the banner background does not follow theme
 * changes.
 */
private val TranslationErrorBackgroundColor = Color(0xFFFBEDED)
/**
 * Its only use is as the constructor argument of the measure policy above.
 */
private val TranslationErrorPopupVerticalPadding = 6.dp

@Preview
@Composable
private fun TranslateButton() {
    // PreviewTordeRoTheme supplies the colorScheme and typography that the buttons read.
    PreviewTordeRoTheme {
        Column(Modifier.padding(16.dp)) {
            TranslationButton(
                state = Translatable.State.Default,
                onTranslateClick = {},
                onBackClick = {}
            )
            TranslationButton(
                state = Translatable.State.Success,
                onTranslateClick = {},
                onBackClick = {}
            )
            TranslationButton(
                state = Translatable.State.Error,
                onTranslateClick = {},
                onBackClick = {}
            )
        }
    }
}
