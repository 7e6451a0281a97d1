/*
 * Shows a static, scrollable explanation of investor status, wallet connection and the token
 * inside a full-width dialog. The fragment opens a Compose Dialog that wraps InvestorInfoScreen.
 * That screen puts one padded card inside a vertical scroll, and InvestorInfoScreenContent fills
 * the card top to bottom with headings, body text, numbered paragraphs and two level paragraphs.
 * Every string comes from resources, and the only state held is the scroll position.
 */
package com.tordero.android.wallet.presentation.investorinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.card.AdaptiveThemeCard
import com.tordero.android.core.presentation.design_system.wallet.NumberedTextParagraph
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostFragment
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.user.presentation.uielements.InvestorLevel
import com.tordero.android.user.presentation.uielements.gradient

/**
 * Hosts the info screen as a dialog, so it needs no view model. Closing the dialog goes through
 * the base class's dismiss().
 */
class InvestorInfoFragment : BaseComposeFullScreenHostFragment() {

    @Composable
    override fun ComposeContent() {
        // With usePlatformDefaultWidth = false the dialog content can span the full window width
        // instead of the platform's narrower default dialog width. The card's 16dp horizontal
        // padding then sets the side margins.
        Dialog(
            onDismissRequest = { dismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            InvestorInfoScreen()
        }
    }
}

@Composable
internal fun InvestorInfoScreen(
    modifier: Modifier = Modifier
) {
    // The scroll sits on the outer Box, so the whole card scrolls as one piece.
    // rememberScrollState keeps the scroll offset across recompositions.
    Box(
        modifier = modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        // The three padding calls add up: 16dp on each side, 70dp above the card and 20dp below
        // it.
        AdaptiveThemeCard(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dp
                )
                .padding(top = 70.dp)
                .padding(bottom = 20.dp),
            shape = AppShapes.RoundedCornerShape16
        ) {
            InvestorInfoScreenContent()
        }
    }
}

@Composable
internal fun InvestorInfoScreenContent(
    modifier: Modifier = Modifier
) {
    // The order of children is the reading order. The sections are investor status, wallet
    // connection, token reasons and the conclusion. Each section ends with a 24dp bottom padding,
    // which is larger than the 10–12dp used between items inside a section.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.investor_info_investor_status_title),
            modifier = Modifier.padding(bottom = 12.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            text = stringResource(R.string.investor_info_investor_status_description),
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        // Numbering is passed explicitly and restarts at 1 in each section. Adding or removing a
        // paragraph means renumbering the ones that follow by hand.
        NumberedTextParagraph(
            number = 1,
            title = stringResource(R.string.investor_info_wallet_integration),
            body = stringResource(R.string.investor_info_wallet_integration_description),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 2,
            title = stringResource(R.string.investor_info_prestigious_investor_status),
            body = stringResource(R.string.investor_info_prestigious_investor_status_description),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 3,
            title = stringResource(R.string.investor_info_prestigious_ranks),
            body = stringResource(R.string.investor_info_prestigious_ranks_description),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        // These two items use InvestorLevelParagraph, which shows a gradient dot for the given
        // level instead of a number.
        InvestorLevelParagraph(
            investorLevel = InvestorLevel.Emerald,
            title = stringResource(R.string.investor_info_silver_account),
            body = stringResource(R.string.investor_info_silver_account_description),
            modifier = Modifier.padding(bottom = 12.dp)
        )
        InvestorLevelParagraph(
            investorLevel = InvestorLevel.Purple,
            title = stringResource(R.string.investor_info_gold_account),
            body = stringResource(R.string.investor_info_gold_account_description),
            modifier = Modifier.padding(bottom = 24.dp)
        )

        Text(
            text = stringResource(R.string.investor_info_prestigious_ranks_description2),
            modifier = Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = stringResource(R.string.investor_info_investor_status_description2),
            modifier = Modifier.padding(bottom = 24.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        Text(
            text = stringResource(R.string.investor_info_wallet_connection_title),
            modifier = Modifier.padding(bottom = 12.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(R.string.investor_info_wallet_connection_description),
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        // Each of these steps passes title = null, so only the body string is given to
        // NumberedTextParagraph.
        NumberedTextParagraph(
            number = 1,
            title = null,
            body = stringResource(R.string.investor_info_wallet_connection_first_step),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 2,
            title = null,
            body = stringResource(R.string.investor_info_wallet_connection_second_step),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 3,
            title = null,
            body = stringResource(R.string.investor_info_wallet_connection_third_step),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 4,
            title = null,
            body = stringResource(R.string.investor_info_wallet_connection_fourth_step),
            modifier = Modifier.padding(bottom = 12.dp)
        )

        Text(
            text = stringResource(R.string.investor_info_wallet_connection_description2),
            modifier = Modifier.padding(bottom = 24.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        Text(
            text = stringResource(R.string.investor_info_why_buy_umma_token_title),
            modifier = Modifier.padding(bottom = 12.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(R.string.investor_info_why_buy_umma_token_description),
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        NumberedTextParagraph(
            number = 1,
            title = stringResource(R.string.investor_info_why_buy_umma_token_value_growth_title),
            body = stringResource(R.string.investor_info_why_buy_umma_token_value_growth_description),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 2,
            title = stringResource(R.string.investor_info_why_buy_umma_token_rewards_for_active_users_title),
            body = stringResource(R.string.investor_info_why_buy_umma_token_rewards_for_active_users_description),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        NumberedTextParagraph(
            number = 3,
            title = stringResource(R.string.investor_info_why_buy_umma_token_educational_possibilities_title),
            body = stringResource(R.string.investor_info_why_buy_umma_token_educational_possibilities_description),
            modifier = Modifier.padding(bottom = 24.dp)
        )

        // This last text is the only one with no bottom padding.
        Text(
            text = stringResource(R.string.investor_info_conclusion),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Builds one AnnotatedString: an inline icon placeholder first, then the semibold title, then the
 * plain body, all in a single paragraph with a hanging indent. The placeholder id used in the
 * builder must match the key in inlineContent. If they differ, Text cannot find the content and
 * shows the placeholder's alternate text instead of the dot.
 */
@Composable
private fun InvestorLevelParagraph(
    investorLevel: InvestorLevel,
    title: String,
    body: String,
    modifier: Modifier = Modifier
) {
    val paragraphText = buildAnnotatedString {
        // restLine = 20.sp indents every wrapped line by 20sp while the first line starts at the
        // dot. Wrapped body text therefore sits to the right of the icon instead of under it.
        withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 20.sp))) {
            appendInlineContent(id = "[investor-level-icon]")
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                // The two leading spaces separate the dot from the title. The trailing space keeps
                // the body from running into the title.
                append("  $title ")
            }
            append(body)
        }
    }
    val paragraphStyle = MaterialTheme.typography.bodyLarge
    // The icon placeholder is rendered as a small circle filled with the level's gradient
    val inlineContent = mapOf(
        Pair(
            "[investor-level-icon]",
            InlineTextContent(
                Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.Center)
            ) {
                // The Box fills the placeholder slot, is clipped to a circle and is then painted
                // with the level's gradient brush.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(brush = investorLevel.gradient)
                )
            }
        )
    )
    Text(
        modifier = modifier,
        text = paragraphText,
        inlineContent = inlineContent,
        style = paragraphStyle
    )
}

/**
 * Renders the full screen without the dialog, wrapped in the preview theme.
 */
@Preview
@Composable
private fun InvestorInfoScreenPreview() {
    PreviewTordeRoTheme {
        InvestorInfoScreen()
    }
}
