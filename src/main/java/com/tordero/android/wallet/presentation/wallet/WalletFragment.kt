/*
 * Shows the user's wallet screen. At the top is a header with avatar, name, account status and an
 * investor-info button. Below it is a card with the token balance, the wallet address and a
 * connect or disconnect button, followed by expandable sections that explain the token.
 * WalletFragment gets WalletViewModel from Koin. WalletScreen collects its uiState and passes that
 * snapshot, plus method references to the view model, down to stateless composables, so every user
 * action returns to the view model as a callback. The only local UI state is each section's
 * expanded flag.
 */
package com.tordero.android.wallet.presentation.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.BasicExpandableListItem
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.card.AdaptiveThemeCard
import com.tordero.android.core.presentation.design_system.text.HtmlText
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.design_system.wallet.CopyableWalletAddress
import com.tordero.android.core.presentation.design_system.wallet.NumberedTextParagraph
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.utils.iconRes
import com.tordero.android.user.presentation.utils.stringRes
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : BaseComposeMvvmFragment() {

    /**
     * Koin's viewModel() delegate creates the view model lazily and keeps it for the fragment's
     * lifetime.
     */
    override val viewModel: WalletViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        WalletScreen(viewModel)
    }

}

@Composable
private fun WalletScreen(
    model: WalletViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background. Reading through the delegate causes a
    // recomposition when a new state arrives.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The top bar holds only a back button. The snackbar host shows the messages the view model
    // sends through messagesChannel.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                MainTopAppBarIconButton(
                    iconRes = R.drawable.nic_arrow_back,
                    onClick = model::onBackClick,
                    modifier = Modifier.padding(16.dp)
                )
            }
        },
        snackbarHost = {
            UiMessagesContainer(model.messagesChannel)
        }
    ) { padding ->
        WalletScreenContent(
            state = state,
            onRefreshClick = model::onRefreshClick,
            onInvestorStatusInfoClick = model::onInvestorStatusInfoClick,
            onUpdateWalletConnectionClick = model::onUpdateWalletConnectionClick,
            onCopyWalletAddressClick = model::onCopyWalletAddressClick,
            onUrlClick = model::onUrlClick,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        )
    }
}

@Composable
private fun WalletScreenContent(
    state: WalletScreenState,
    onRefreshClick: () -> Unit,
    onInvestorStatusInfoClick: () -> Unit,
    onUpdateWalletConnectionClick: () -> Unit,
    onCopyWalletAddressClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        when {
            // The null check here is what keeps the `!!` below from throwing: whenever currentUser
            // is null the spinner or the error view shows. Loading also wins over hasError, so the
            // error view appears only once loading is done.
            state.isLoading || (state.currentUser == null && !state.hasError) -> CircularProgressIndicator()

            state.hasError -> ErrorView(
                modifier = Modifier.fillMaxSize(),
                onRetryClick = onRefreshClick
            )

            else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The list has three items: the header, the wallet card and one block holding all
                // the token info sections.
                item {
                    WalletScreenHeader(
                        model = state.currentUser!!,
                        onInvestorStatusInfoClick = onInvestorStatusInfoClick
                    )
                }

                item {
                    WalletDetails(
                        wallet = state.currentUser!!.wallet,
                        isUnlinkingWallet = state.isUnlinkingWallet,
                        onUpdateWalletConnectionClick = onUpdateWalletConnectionClick,
                        onCopyWalletAddressClick = onCopyWalletAddressClick
                    )
                }

                // All five expandable sections sit in one Column inside a single lazy item, so
                // they are composed together rather than as separate list items.
                item {
                    Column {
                        AboutUmmaTokenItem()
                        AboutUmmaTokenStepOneItem(onUrlClick)
                        AboutUmmaTokenStepTwoItem()
                        AboutUmmaTokenStepThreeItem()
                        AboutUmmaTokenConclusionItem(onUrlClick)
                    }
                }
            }
        }
    }
}

@Composable
private fun WalletScreenHeader(
    model: UserModel,
    onInvestorStatusInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The avatar config is rebuilt only when the UserModel changes by equality, not on every
    // recomposition.
    val avatarConfig = remember(model) {
        UserAvatarConfig.fromUserModel(
            user = model,
            size = 60.dp
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserAvatar(config = avatarConfig)

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
        ) {
            UserDisplayNameWithBadges(
                name = model.fullName,
                isVerified = model.isVerified,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AccountStatusBadge(
                    status = model.accountStatus,
                    modifier = Modifier.height(32.dp)
                )

                InvestorProgramInfoButton(
                    onClick = onInvestorStatusInfoClick,
                    modifier = Modifier.size(32.dp)
                )
            }
        }
    }
}

@Composable
private fun WalletDetails(
    wallet: UserModel.Wallet,
    isUnlinkingWallet: Boolean,
    onUpdateWalletConnectionClick: () -> Unit,
    onCopyWalletAddressClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A wallet counts as connected exactly when it has an address. This flag decides whether the
    // address row appears and which colour, icon and label the link button uses.
    val isWalletConnected = wallet.walletAddress != null

    AdaptiveThemeCard(
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        lightThemeShadowElevation = 5.dp,
        darkThemeShadowElevation = 10.dp
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 0.35 and 0.75 add up to 1.1. The title gets 0.35/1.1 ≈ 32% of the
                // width left after the 15dp gap, and the balance column gets ≈ 68%.
                Text(
                    text = stringResource(R.string.wallet_umma_balance_title),
                    modifier = Modifier.weight(0.35f),
                    style = MaterialTheme.typography.titleSmall
                )

                Column(
                    modifier = Modifier.weight(0.75f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The balance is inserted into a format string resource, so the resource
                    // controls its unit and layout. Up to two lines are allowed for long numbers.
                    Text(
                        text = stringResource(
                            R.string.my_wallet_balance_umma,
                            wallet.ummaBalance
                        ),
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = stringResource(
                            R.string.my_wallet_balance_usd,
                            wallet.balanceInUsd
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            if (isWalletConnected) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = 20.dp, bottom = 20.dp)
                )

                CopyableWalletAddress(
                    address = requireNotNull(wallet.walletAddress),
                    onCopyClick = onCopyWalletAddressClick
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(top = 20.dp, bottom = 8.dp)
            )

            WalletLinkUpdateButton(
                isWalletConnected = isWalletConnected,
                isUnlinking = isUnlinkingWallet,
                onClick = onUpdateWalletConnectionClick
            )

            HorizontalDivider(
                modifier = Modifier.padding(top = 8.dp, bottom = 20.dp)
            )

            // Three fixed feature lines with 16dp spacers between them. They are shown whether or
            // not a wallet is connected.
            WalletConnectionFeatureDescription(
                title = stringResource(R.string.wallet_connection_description_1)
            )

            Spacer(Modifier.height(16.dp))

            WalletConnectionFeatureDescription(
                title = stringResource(R.string.wallet_connection_description_2)
            )

            Spacer(Modifier.height(16.dp))

            WalletConnectionFeatureDescription(
                title = stringResource(R.string.wallet_connection_description_3)
            )
        }
    }
}

@Composable
private fun WalletLinkUpdateButton(
    isWalletConnected: Boolean,
    isUnlinking: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button is disabled while an unlink is running, so repeated taps cannot fire the action
    // again.
    val isEnabled = !isUnlinking
    // A connected wallet shows the disconnect action in the error colour. Otherwise the connect
    // action uses the primary colour.
    val colors = ButtonDefaults.textButtonColors(
        contentColor = if (isWalletConnected) MaterialTheme.colorScheme.error
        else MaterialTheme.colorScheme.primary
    )

    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        colors = colors
    ) {
        Icon(
            painter = painterResource(
                if (isWalletConnected) {
                    R.drawable.nic_disconnect_wallet
                } else {
                    R.drawable.nic_connect_wallet
                }
            ),
            contentDescription = stringResource(R.string.wallet_connect_wallet)
        )
        Spacer(Modifier.width(12.dp))
        Text(
            stringResource(
                if (isWalletConnected) {
                    R.string.wallet_diconnect_wallet
                } else {
                    R.string.wallet_connect_wallet
                }
            )
        )

        // While unlinking, a small error-coloured spinner appears after the label, inside the
        // disabled button.
        if (isUnlinking) {
            Spacer(Modifier.width(15.dp))

            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = MaterialTheme.colorScheme.error,
                strokeWidth = 2.dp
            )
        }
    }
}

@Composable
private fun AccountStatusBadge(
    status: UserModel.AccountStatus,
    modifier: Modifier = Modifier
) {
    // iconRes can be null for some statuses. In that case the badge shows only text, with no icon
    // and no spacer.
    val statusIconId: Int? = status.iconRes
    val statusString: String = stringResource(status.stringRes)
    val containerColor: Color = MaterialTheme.colorScheme.secondaryContainer
    // Regular is drawn in the muted onSurfaceVariant colour. Every other status is drawn in
    // primary.
    val contentColor: Color = when (status) {
        UserModel.AccountStatus.Regular -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.primary
    }

    Surface(
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape8,
        color = containerColor,
        contentColor = contentColor
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (statusIconId != null) {
                Icon(
                    painter = painterResource(statusIconId),
                    contentDescription = statusString
                )
                Spacer(Modifier.width(5.dp))
            }

            Text(
                text = statusString,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun InvestorProgramInfoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FilledTonalIconButton(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape8,
        colors = IconButtonDefaults.filledTonalIconButtonColors(
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        )
    ) {
        // contentDescription is null, so screen readers get no label for this button's icon.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null
        )
    }
}

@Composable
private fun WalletConnectionFeatureDescription(title: String) {
    // Providing LocalContentColor makes both the Icon and the Text, which default to that colour,
    // render in onSurfaceVariant without setting it on each one.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.nic_verified_outline),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )

            // Each feature line is limited to one line, so longer translations are cut off.
            Text(
                text = title,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A collapsible section whose whole title row toggles it. rememberSaveable keeps each section's
 * open flag through configuration changes and saved-state restore. Each section keeps its own flag
 * because each call sits at its own place in the composition.
 */
@Composable
private fun ExpandableUmmaTokenDetailsItem(
    title: String,
    content: @Composable () -> Unit
) {
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    BasicExpandableListItem(
        isExpanded,
        trigger = { expandedAmount ->
            Row(
                modifier = Modifier.clickable {
                    isExpanded = !isExpanded
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = 16.dp,
                            vertical = 20.dp
                        ),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )

                // The arrow's rotation is 180 times expandedAmount. An amount of 0 leaves it
                // unrotated, 0.5 turns it 90 degrees and 1 turns it 180 degrees.
                Icon(
                    painter = painterResource(R.drawable.nic_arrow_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .rotate(
                            180 * expandedAmount
                        ),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        content = content
    )
}

@Composable
private fun AboutUmmaTokenItem() {
    ExpandableUmmaTokenDetailsItem(
        title = stringResource(R.string.wallet_umma_token_info_about_title)
    ) {
        Text(
            text = stringResource(R.string.wallet_umma_token_info_about_content),
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 16.dp)
        )
    }
}

@Composable
private fun AboutUmmaTokenStepOneItem(onUrlClick: (String) -> Unit) {
    ExpandableUmmaTokenDetailsItem(
        title = stringResource(R.string.wallet_umma_token_info_step_one_title)
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.wallet_umma_token_info_step_one_content)
            )

            // This overload takes composable content instead of title and body strings. HtmlText
            // renders the resource's HTML and passes any link tap to onUrlClick.
            NumberedTextParagraph(number = 1) {
                HtmlText(
                    html = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_1),
                    onUrlClick = onUrlClick
                )
            }

            NumberedTextParagraph(
                number = 2,
                title = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_2),
                body = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_2_body)
            )

            NumberedTextParagraph(
                number = 3,
                title = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_3),
                body = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_3_body)
            )

            NumberedTextParagraph(
                number = 4,
                title = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_4),
                body = stringResource(R.string.wallet_umma_token_info_step_one_paragraph_4_body)
            )

            Text(
                text = stringResource(R.string.wallet_umma_token_info_step_one_if_successful_info)
            )
        }
    }
}

@Composable
private fun AboutUmmaTokenStepTwoItem() {
    ExpandableUmmaTokenDetailsItem(
        title = stringResource(R.string.wallet_umma_token_info_step_two_title)
    ) {
        Text(
            text = stringResource(R.string.wallet_umma_token_info_step_two_content),
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 16.dp)
        )
    }
}

@Composable
private fun AboutUmmaTokenStepThreeItem() {
    ExpandableUmmaTokenDetailsItem(
        title = stringResource(R.string.wallet_umma_token_info_step_three_title)
    ) {
        Text(
            text = stringResource(R.string.wallet_umma_token_info_step_three_content),
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 16.dp)
        )
    }
}

@Composable
private fun AboutUmmaTokenConclusionItem(onUrlClick: (String) -> Unit) {
    ExpandableUmmaTokenDetailsItem(
        title = stringResource(R.string.wallet_umma_token_info_step_conclusion_title)
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // withStyle here resolves to the private ParagraphStyle overload at the end of this
            // file, so each string becomes its own paragraph. also hands the finished string to
            // Text.
            buildAnnotatedString {
                withStyle(ParagraphStyle()) {
                    append(stringResource(R.string.wallet_umma_token_info_step_conclusion_content_1))
                    append('\n')
                }
                withStyle(ParagraphStyle()) {
                    append(stringResource(R.string.wallet_umma_token_info_step_conclusion_content_2))
                }
            }.also { content ->
                Text(content)
            }

            // Links in this HTML string are passed to the same onUrlClick that the view model's
            // onUrlClick receives.
            HtmlText(
                html = stringResource(
                    R.string.wallet_umma_token_info_step_conclusion_content_3
                ),
                onUrlClick = onUrlClick
            )
        }
    }
}

// Applies the paragraph style to everything appended in the block, then pops it again.
private inline fun <R> AnnotatedString.Builder.withStyle(
    style: ParagraphStyle,
    block: AnnotatedString.Builder.() -> R
): R {
    // pop(index) removes this style and any styles pushed inside the block that were not popped.
    // Because it runs in finally, the builder's style stack is restored even if the block throws.
    // The block's result is returned unchanged.
    val index = pushStyle(style)
    return try {
        block()
    } finally {
        pop(index)
    }
}
