/*
 * Draws the main menu: a fragment hosts MainMenuScreen, which builds a Scaffold with a settings
 * action, a snackbar area fed by the view model's message channel, and content built from its
 * collected uiState. MainMenuScreenContent picks one view from that state: a spinner while
 * loading, an error view with retry, a spinner when there is no user yet, or a scrolling list. The
 * list shows the user's avatar, name, profile button and wallet, then one row per menu item. Each
 * click is forwarded to a MainMenuViewModel method passed down as a lambda, and the composables
 * keep no state beyond the remembered avatar config.
 */
package com.tordero.android.menu.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.design_system.wallet.MyWallet
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.isLight

/**
 * The fragment only supplies the view model and renders the screen with it.
 */
internal class MainMenuFragment : BaseComposeMvvmFragment() {

    /**
     * Obtained through the core viewModel() delegate; it is declared with override, which the base
     * fragment requires.
     */
    override val viewModel: MainMenuViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        // All UI for this fragment is built from here, with the fragment's view model as the
        // single source of state and callbacks.
        MainMenuScreen(model = viewModel)
    }
}

@Composable
fun MainMenuScreen(
    model: MainMenuViewModel
) {
    // The settings action and the message container read from the view model directly; everything
    // else goes through MainMenuScreenContent, so that function depends only on plain state and
    // callbacks.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { AppBarTitleRoundedContainer() },
                actions = {
                    MainTopAppBarIconButton(
                        iconRes = R.drawable.nic_settings,
                        onClick = model::onSettingsClick
                    )
                }
            )
        },
        snackbarHost = {
            UiMessagesContainer(messagesChannel = model.messagesChannel)
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        val uiState = model.uiState.collectAsStateWithLifecycle()
        // uiState is collected with collectAsStateWithLifecycle, so collection pauses while the
        // lifecycle is below STARTED; the Scaffold padding is applied before fillMaxSize so the
        // content starts below the top bar.
        MainMenuScreenContent(
            state = uiState.value,
            onRefreshClick = model::onRefreshClick,
            onMenuItemClick = model::onMenuItemClick,
            onProfileClick = model::onProfileClick,
            onWalletClick = model::onWalletClick,
            onCopyWalletAddressClick = model::onCopyWalletAddressClick,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        )
    }
}

@Composable
private fun MainMenuScreenContent(
    state: MainMenuScreenState,
    onRefreshClick: () -> Unit,
    onMenuItemClick: (MainMenuItemDetails) -> Unit,
    onProfileClick: () -> Unit,
    onWalletClick: () -> Unit,
    onCopyWalletAddressClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Center alignment places the spinners in the middle of the screen, while the error view and
    // the list fill the box themselves.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        // Branch order sets priority: a state with both loading and hasError true shows the
        // spinner, and hasError is checked before currentUser, so even a present user is hidden
        // behind the error view.
        when {
            // The error view is shown whenever loading has stopped with an error, even if
            // currentUser is still null. The null check below lets the else branch read
            // state.currentUser without null handling.
            state.loading -> {
                CircularProgressIndicator()
            }

            state.hasError -> {
                // Retry reuses the refresh callback, so tapping it goes through the same
                // onRefreshClick path.
                ErrorView(
                    Modifier.fillMaxSize(),
                    messageRes = R.string.menu_error_loading_user_details,
                    onRetryClick = onRefreshClick
                )
            }

            // Reached only when the state is neither loading nor errored yet has no user; a
            // spinner is shown instead of an empty list.
            state.currentUser == null -> {
                CircularProgressIndicator()
            }

            else -> {
                val avatarSize = 70.dp
                // Keyed on currentUser, so the config is rebuilt only when the user value changes
                // by equals; recompositions caused by other state fields reuse it.
                val avatarConfig = remember(state.currentUser) {
                    UserAvatarConfig.fromUserModel(
                        user = state.currentUser,
                        size = avatarSize
                    )
                }
                // Items appear top to bottom in declaration order: avatar, name, profile button,
                // wallet, then the menu rows, all centered horizontally.
                LazyColumn(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxSize()
                ) {
                    item {
                        UserAvatar(
                            config = avatarConfig,
                            onClick = onProfileClick
                        )
                    }

                    // The avatar, this name and the button below all call onProfileClick, giving
                    // three ways to open the profile.
                    item {
                        UserDisplayNameWithBadges(
                            name = state.currentUser.fullName,
                            isVerified = state.currentUser.isVerified,
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .padding(horizontal = 24.dp),
                            style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp),
                            onClick = { onProfileClick() }
                        )
                    }

                    item {
                        OpenProfileButton(
                            onClick = onProfileClick,
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .height(30.dp)
                        )
                    }

                    // All three wallet values come from currentUser.wallet; opening the wallet and
                    // copying its address are separate callbacks.
                    item {
                        MyWallet(
                            walletAddress = state.currentUser.wallet.walletAddress,
                            ummaBalance = state.currentUser.wallet.ummaBalance,
                            balanceInUsd = state.currentUser.wallet.balanceInUsd,
                            onWalletClick = onWalletClick,
                            onCopyWalletAddressClick = onCopyWalletAddressClick,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(
                                    top = 20.dp,
                                    bottom = 10.dp
                                )
                                .fillMaxWidth()
                        )
                    }

                    // Rows are keyed by item id, so ids must be unique: LazyColumn throws on
                    // duplicate keys, and stable keys keep each row's state attached to its item
                    // when the list changes.
                    items(
                        items = state.menuItems,
                        key = { it.id }
                    ) { itemDetails ->
                        MainMenuListItem(
                            itemDetails = itemDetails,
                            onClick = { onMenuItemClick(itemDetails) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Container color for the profile button on light surfaces only; on dark surfaces the primary
 * color is used instead.
 */
private val OpenProfileButtonLightThemeColor = Color(0xFFDBEDEB)

@Composable
private fun OpenProfileButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors are chosen by surface brightness: on a light surface the button is pale with
    // primary-colored text, on a dark one it is filled with primary and uses onPrimary text for
    // contrast.
    val (containerColor, contentColor) = if (MaterialTheme.colorScheme.surface.isLight()) {
        OpenProfileButtonLightThemeColor to MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.primary to MaterialTheme.colorScheme.onPrimary
    }

    FilledTonalButton(
        onClick = onClick,
        shape = AppShapes.RoundedCornerShape10,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        content = {
            Text(text = stringResource(id = R.string.menu_go_to_user_profile_button))
        },
        modifier = modifier
    )
}

@Composable
private fun MainMenuListItem(
    itemDetails: MainMenuItemDetails,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title is resolved once and reused as the row text and as the content description of both
    // icons.
    val title = stringResource(id = itemDetails.title)
    Surface(
        onClick = onClick,
        modifier = modifier
            .then(
                if (itemDetails.inDevelopment && itemDetails.url == null) {
                    Modifier.alpha(0.5f)
                } else {
                    Modifier
                }
            )
            .then(
                Modifier.height(IntrinsicSize.Min)
            )
    ) {
        // The weighted Column takes all leftover width, which pushes the arrow icon to the end of
        // the row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = 16.dp,
                alignment = Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 10.dp)
        ) {
            // Modifier order matters: the background fills the whole 40dp circle first, then the
            // padding insets the glyph, e.g. 40 - 2 × 10 = 20dp of icon inside the colored circle.
            Icon(
                painter = painterResource(id = itemDetails.icon),
                contentDescription = title,
                tint = itemDetails.iconColor,
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = itemDetails.color,
                        shape = CircleShape
                    )
                    .padding(10.dp)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(
                    space = 2.dp,
                    alignment = Alignment.CenterVertically
                ),
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Uses the same condition as the alpha check above, so the subtitle appears on
                // exactly the dimmed rows.
                if (itemDetails.inDevelopment && itemDetails.url == null) {
                    Text(
                        text = stringResource(R.string.menu_feature_under_development),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The trailing arrow is 16dp and has no tint argument, so it is not colored with
            // itemDetails.iconColor like the leading icon.
            Icon(
                painter = painterResource(id = R.drawable.nic_arrow_forward),
                contentDescription = title,
                modifier = Modifier
                    .size(16.dp)
            )
        }
    }
}
