package com.tordero.android.user.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
internal fun ProfileUmmaTokenInvestorStatus(
    level: InvestorLevel,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        // SpaceBetween pushes the label to the start and the badge to the end of the full-width
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.profile_umma_investor_status_label),
                modifier = Modifier.padding(12.dp),
                style = MaterialTheme.typography.labelMedium
            )

            ProfileUmmaTokenInvestorBadge(
                level = level,
                modifier = Modifier.padding(4.dp)
            )
        }
    }
}

@Composable
internal fun ProfileUmmaTokenInvestorBadge(
    level: InvestorLevel,
    modifier: Modifier = Modifier
) {
    // The brush is looked up again only when level changes; each level maps to one shared
    // top-level Brush.
    val brush = remember(level) { level.gradient }
    Box(
        modifier = modifier
            .background(
                brush = brush,
                shape = AppShapes.RoundedCornerShape8
            ),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // White overrides the Surface's onSurface content color for both Text and Icon so they
            // stay legible on the gradient.
            CompositionLocalProvider(
                LocalContentColor provides InvestorBadgeContentColor
            ) {
                Text(
                    text = stringResource(id = level.titleStringResId),
                    style = MaterialTheme.typography.labelMedium,
                )

                // The title text already names the level, so the icon carries no content
                // description.
                Icon(
                    modifier = Modifier.size(size = 16.dp),
                    painter = painterResource(id = level.iconResourceId),
                    contentDescription = null,
                )
            }
        }
    }
}

@Preview
@Composable
internal fun ProfileUmmaTokenInvestorBadgePreview() {
    PreviewTordeRoTheme {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            ProfileUmmaTokenInvestorBadge(
                level = InvestorLevel.Emerald
            )

            ProfileUmmaTokenInvestorBadge(
                level = InvestorLevel.Purple
            )
        }
    }
}

private val InvestorBadgeContentColor = Color.White

/**
 * Gradients are built once at file level and shared by every badge instead of per composition.
 */
private val EmeraldInvestorBadgeGradient =
    Brush.linearGradient(listOf(Color(0xFF066D86), Color(0xFF00A3C8)))

private val PurpleInvestorBadgeGradient =
    Brush.linearGradient(listOf(Color(0xFF9945DA), Color(0xFF812BC5)))

/**
 * This when has no else branch, so a new InvestorLevel value fails to compile until it gets a
 * gradient here.
 */
internal val InvestorLevel.gradient: Brush
    get() = when (this) {
        InvestorLevel.Emerald -> EmeraldInvestorBadgeGradient
        InvestorLevel.Purple -> PurpleInvestorBadgeGradient
    }
