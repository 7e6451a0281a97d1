/*
 * Renders a user's display name as single-line text that ends in an ellipsis when too long, and
 * can show a verification icon drawn as inline text content. Both public functions build an
 * AnnotatedString and pass it to BasicUserDisplayName. That function chooses between a plain Text
 * and a clickable variant that shrinks while pressed, depending on whether onClick is null. The
 * badge path needs two inputs built from the same tag string and flags: the annotated string and
 * the inline content map. The map is remembered for each combination of flags and badge size.
 */
package com.tordero.android.core.presentation.design_system.user

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.design_system.text.appendUserDisplayNameAndBadges
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Выводит имя пользователя.
 *
 * @param name Имя пользователя.
 * @param modifier Внешний `modifier` элемента.
 * @param style Стиль текста имени пользователя.
 */
@Composable
fun UserDisplayName(
    name: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    onClick: ((String) -> Unit)? = null,
) {
    // Wraps the plain name with no inline content attached, so this variant never draws a badge
    // but still shares the rendering path of the badge variant.
    val annotated = buildAnnotatedString {
        append(name)
    }

    // The line limit is fixed at 1, so a long name is truncated with an ellipsis rather than
    // wrapping.
    BasicUserDisplayName(
        string = annotated,
        maxLines = 1,
        modifier = modifier,
        style = style,
        onClick = onClick,
    )
}

/**
 * Выводит имя пользователя с бейджами, в том числе с отметкой о подтверждении.
 *
 * @param name Имя пользователя.
 * @param isVerified Подтвержден ли пользователь.
 * @param modifier Внешний `modifier` компонента.
 * @param style Стиль текста имени пользователя.
 * @param showVerificationStatus Показывать ли иконку подтверждения.
 * Если [showVerificationStatus] равен `false`, то [isVerified] не учитывается при рендеринге.
 * @param badgeSize Размер отображаемых бейджей.
 */
@Composable
fun UserDisplayNameWithBadges(
    name: String,
    isVerified: Boolean,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    showVerificationStatus: Boolean = true,
    badgeSize: TextUnit = style.fontSize,
    onClick: ((String) -> Unit)? = null,
) {
    // This tag goes to the text builder, while the inline content map below is keyed by the
    // literal "verificationBadge". The two strings must stay equal for Text to find the icon
    // content.
    val tag = "verificationBadge"
    val annotated = buildAnnotatedString {
        appendUserDisplayNameAndBadges(
            userDisplayName = name,
            isVerified = isVerified,
            tag = tag,
            showVerificationIcon = showVerificationStatus,
        )
    }
    // Uses the badgeSize default of style.fontSize, so the icon box matches the text size. For
    // example, displayLarge in the preview gives a badge exactly as tall as that style's font
    // size.
    val inlineContent = rememberUserBadgesInlineContent(
        isVerified = isVerified,
        showVerificationStatus = showVerificationStatus,
        badgeSize = badgeSize,
    )
    BasicUserDisplayName(
        string = annotated,
        maxLines = 1,
        modifier = modifier,
        style = style,
        onClick = onClick,
        inlineContent = inlineContent,
    )
}

@Composable
private fun BasicUserDisplayName(
    string: AnnotatedString,
    maxLines: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    onClick: ((String) -> Unit)? = null,
    inlineContent: ImmutableMap<String, InlineTextContent> = persistentMapOf(),
) {
    // With no callback, no clickable modifier or interaction source is attached, so the name has
    // no click semantics and no press animation.
    if (onClick == null) {
        Text(
            text = string,
            modifier = modifier,
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            inlineContent = inlineContent,
        )
    } else {
        // Receives the same text, style, line limit and inline content as the plain branch, so
        // both branches lay out the same apart from click handling and scaling.
        ClickableUserDisplayName(
            string = string,
            style = style,
            maxLines = maxLines,
            onClick = onClick,
            modifier = modifier,
            inlineContent = inlineContent,
        )
    }
}

/**
 * Rebuilt only when one of the three remember keys changes, so recompositions with the same badge
 * settings reuse the same map instance.
 */
@Composable
private fun rememberUserBadgesInlineContent(
    isVerified: Boolean,
    showVerificationStatus: Boolean,
    badgeSize: TextUnit,
): ImmutableMap<String, InlineTextContent> = remember(isVerified, showVerificationStatus, badgeSize) {
    // Both flags must hold: isVerified = true with showVerificationStatus = false still gives an
    // empty map, which keeps the documented rule that isVerified is ignored when status display is
    // off.
    if (!isVerified || !showVerificationStatus) {
        persistentMapOf()
    } else {
        // The placeholder reserves a square box of badgeSize by badgeSize inside the text line,
        // centred vertically, and the icon is drawn within that box.
        persistentMapOf(
            "verificationBadge" to InlineTextContent(
                Placeholder(
                    width = badgeSize,
                    height = badgeSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                ),
            ) {
                // A null contentDescription means accessibility services do not announce the icon.
                // The tint is a fixed colour rather than a theme colour, so it is the same in
                // light and dark themes.
                Icon(
                    imageVector = Icons.Default.Verified,
                    contentDescription = null,
                    tint = Color(0xFF307FE2),
                )
            },
        )
    }
}

@Composable
private fun ClickableUserDisplayName(
    string: AnnotatedString,
    style: TextStyle,
    maxLines: Int,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    inlineContent: ImmutableMap<String, InlineTextContent> = persistentMapOf(),
) {
    // Remembered so press state survives recomposition. clickable writes press interactions into
    // it and collectIsPressedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Slightly shrink the name while it is pressed
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        label = "ClickableUserDisplayName:scale",
    )
    // Keyed on onClick and string, so clickable gets the same lambda across recompositions until
    // either changes. It reports string.text, the characters of the annotated string without its
    // spans.
    val onAnnotatedStringClick = remember(onClick, string) { { onClick(string.text) } }
    // Passes indication = null, so the scale animation is the only press feedback. Because
    // clickable comes before scale in the chain, the shrink changes only how the text is drawn,
    // not its touch area.
    Text(
        text = string,
        modifier = modifier.then(
            Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onAnnotatedStringClick,
                )
                .scale(scale)
        ),
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        inlineContent = inlineContent,
    )
}

/**
 * Rendered once in the light theme and once in the dark theme.
 */
@PreviewLightDark
@Composable
private fun UserDisplayNamePreview() {
    PreviewTordeRoTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // Shows the plain variant above the two badge variants at the same style for
            // comparison.
            UserDisplayName(
                name = "Имя",
                style = MaterialTheme.typography.displayLarge,
            )
            UserDisplayNameWithBadges(
                name = "Имя",
                isVerified = false,
                style = MaterialTheme.typography.displayLarge,
            )
            // The only row whose inline content map is non-empty, so it is the only one that draws
            // the icon.
            UserDisplayNameWithBadges(
                name = "Имя",
                isVerified = true,
                style = MaterialTheme.typography.displayLarge,
            )
        }
    }
}
