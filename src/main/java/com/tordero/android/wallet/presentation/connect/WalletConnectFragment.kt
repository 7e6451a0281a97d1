/*
 * A fragment hosts a Compose modal bottom sheet for connecting a wallet. It collects the view
 * model's UI state and its one-shot messages, shows a toast for each toast message, and routes
 * every user action to a view model method. The sheet body switches on state.content, with a
 * cross-fade and a size animation, between status texts, a searchable wallet list, a QR code pane
 * and an error pane. The QR and wallet panes read state.pairing and state.wallets through
 * requireNotNull, so the view model must fill those fields before it sets the matching content
 * value.
 */
package com.tordero.android.wallet.presentation.connect

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.search.SearchBar
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.isLight
import com.tordero.android.wallet.domain.model.WalletListingItem
import com.tordero.android.wallet.presentation.connect.ui.WalletConnectQRCode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment whose whole screen is the composable returned by ComposeContent; all state and actions
 * live in the view model.
 */
class WalletConnectFragment : BaseComposeFullScreenHostMvvmFragment() {

    /**
     * Koin resolves the view model on first access.
     */
    override val viewModel: WalletConnectViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        val context = LocalContext.current
        // Collection is tied to the fragment lifecycle, so state updates stop while the lifecycle
        // is below the started state and resume after.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // Messages start as NoOp, so nothing is shown before the channel emits its first real
        // message.
        val messageEvent by viewModel.messagesChannel.messages.collectAsStateWithLifecycle(initialValue = UiMessage.NoOp)

        // The effect restarts only when the collected message changes, so a message equal to the
        // previous key does not run it again.
        LaunchedEffect(messageEvent) {
            // Copied into a local val because the delegated property cannot be smart-cast to
            // UiMessage.Toast in the when below.
            val message = messageEvent
            if (message != UiMessage.NoOp) {
                when (message) {
                    is UiMessage.Toast -> {
                        // Maps the message's two duration values to the platform Toast length
                        // constants; for example, Duration.Long becomes Toast.LENGTH_LONG.
                        val length = when (message.duration) {
                            UiMessage.Toast.Duration.Short -> Toast.LENGTH_SHORT
                            UiMessage.Toast.Duration.Long -> Toast.LENGTH_LONG
                        }
                        // Uses the composition's context captured above; message kinds other than
                        // Toast fall into the else branch and show nothing.
                        Toast.makeText(context, message.content, length).show()
                    }
                    else -> Unit
                }
            }
        }

        // Each callback is a view model method reference, except the wallet click, which also
        // hands over the composition's context along with the chosen item.
        WalletConnectBottomSheet(
            state = state,
            onDismiss = viewModel::onDismiss,
            onCopyUriClick = viewModel::copyPairingUri,
            onScanQrCodeClick = viewModel::showQrCode,
            onShowWalletsListingClick = viewModel::showWalletsSelection,
            onSearchQueryChange = viewModel::onNewSearchQuery,
            onWalletClick = { viewModel.onWalletSelected(context, it) }
        )
    }
}

/**
 * Delay before the incoming content fades in, so the outgoing fade has started first; with the 250
 * ms duration, the old content fades over 0 to 250 ms and the new one over 90 to 340 ms.
 */
private const val WalletConnectScreenContentFadeAnimationDelayMillis = 90

private const val WalletConnectScreenContentFadeAnimationDurationMillis = 250
private const val WalletConnectScreenContentSizeInAnimationDurationMillis = 300
/**
 * Duration of the container size animation, used for every content change whether the sheet grows
 * or shrinks.
 */
private const val WalletConnectScreenContentSizeOutAnimationDurationMillis = 400

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WalletConnectBottomSheet(
    state: WalletConnectScreenState,
    onDismiss: () -> Unit,
    onCopyUriClick: () -> Unit,
    onScanQrCodeClick: () -> Unit,
    onShowWalletsListingClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onWalletClick: (WalletListingItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Skipping the partially expanded state makes the sheet open fully and dismiss straight from
    // full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // onDismissRequest fires when the user swipes the sheet down or taps the scrim; only the
    // bottom navigation bar inset is applied, and the scrim is the theme scrim at 40% alpha.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        windowInsets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom),
        tonalElevation = 0.dp,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.4f),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // The error pane's OK button reuses the same dismiss callback as the sheet, so both paths
        // end in viewModel.onDismiss.
        WalletConnectScreenContent(
            state = state,
            onCopyUriClick = onCopyUriClick,
            onScanQrCodeClick = onScanQrCodeClick,
            onShowWalletsListingClick = onShowWalletsListingClick,
            onSearchQueryChange = onSearchQueryChange,
            onWalletClick = onWalletClick,
            onRequestDismiss = onDismiss,
            modifier = Modifier
                .fillMaxWidth(),
        )
    }
}

/**
 * Renders the body for one WalletConnectScreenState; only state.content picks the pane, while the
 * pairing URI, wallets and search query are read from the current state when a pane is shown.
 */
@Composable
fun WalletConnectScreenContent(
    state: WalletConnectScreenState,
    onCopyUriClick: () -> Unit,
    onScanQrCodeClick: () -> Unit,
    onShowWalletsListingClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onWalletClick: (WalletListingItem) -> Unit,
    onRequestDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on state.content alone, so a new search query or wallet list recomposes the current
    // pane without a transition. Each change fades the old pane out over 250 ms, fades the new one
    // in after 90 ms, and animates the container size over 400 ms with LinearOutSlowInEasing; clip
    // = false lets both panes draw outside the animating bounds while the size changes.
    AnimatedContent(
        targetState = state.content,
        modifier = modifier,
        transitionSpec = {
            val enterAnimation = fadeIn(
                animationSpec = tween(
                    durationMillis = WalletConnectScreenContentFadeAnimationDurationMillis,
                    delayMillis = WalletConnectScreenContentFadeAnimationDelayMillis,
                    easing = LinearEasing,
                )
            )
            val exitAnimation = fadeOut(
                animationSpec = tween(
                    durationMillis = WalletConnectScreenContentFadeAnimationDurationMillis,
                    easing = LinearEasing,
                )
            )
            enterAnimation.togetherWith(exitAnimation)
                .using(
                    sizeTransform = SizeTransform(
                        clip = false,
                        sizeAnimationSpec = { _, _ ->
                            tween(
                                durationMillis = WalletConnectScreenContentSizeOutAnimationDurationMillis,
                                easing = LinearOutSlowInEasing,
                            )
                        },
                    )
                )
        },
        label = "WalletConnectScreenContent",
    ) { content ->
        when (content) {
            // Idle and Connecting show the same connecting text.
            WalletConnectScreenState.Content.Idle,
            WalletConnectScreenState.Content.Connecting,
                -> TextMessage(stringResource(id = R.string.wallet_connect_state_connecting))

            WalletConnectScreenState.Content.LoadingWallets ->
                TextMessage(stringResource(id = R.string.wallet_connect_state_loading_wallets))

            WalletConnectScreenState.Content.ProcessingApprovedSession ->
                TextMessage(stringResource(id = R.string.wallet_connect_state_session_approved_processing))

            // Precondition: pairing must be set when content is QrCode, otherwise requireNotNull
            // throws IllegalArgumentException during composition. The back button returns to the
            // wallet listing.
            WalletConnectScreenState.Content.QrCode -> QrCode(
                qrData = requireNotNull(state.pairing).uri,
                onCopyUriClick = onCopyUriClick,
                onBackClick = onShowWalletsListingClick,
            )

            // Precondition: wallets must be non-null when content is Wallets; the list shown is
            // exactly state.wallets, since no filtering is done here.
            WalletConnectScreenState.Content.Wallets -> WalletsContent(
                searchQuery = state.searchQuery,
                wallets = requireNotNull(state.wallets),
                onScanQrCodeClick = onScanQrCodeClick,
                onSearchQueryChange = onSearchQueryChange,
                onWalletClick = onWalletClick,
            )

            // The error pane's only action asks for the sheet to be dismissed.
            WalletConnectScreenState.Content.Error -> Error(onDismiss = onRequestDismiss)
            else -> Unit
        }
    }
}

/**
 * Stacks a header image, a title row with a QR button, the search bar, then either the wallet list
 * or an empty-list message, and finally a spacer as tall as the bottom navigation bar inset.
 */
@Composable
private fun WalletsContent(
    searchQuery: String,
    wallets: Wallets,
    onScanQrCodeClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onWalletClick: (WalletListingItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative header image, so it has no content description.
        Image(
            painter = painterResource(R.drawable.select_wallet_header_image),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 15.dp, bottom = 5.dp)
                .size(100.dp)
        )

        // Overlaying the title and the button in one full-width Box keeps the title centered on
        // the whole width, whatever the button's size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(id = R.string.wallet_connect_select_wallet_title),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.titleMedium,
            )
            // Pinned to the end edge with 10 dp of padding and tinted with the primary color;
            // tapping it switches the sheet to the QR code pane through the view model.
            IconButton(
                onClick = onScanQrCodeClick,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = MaterialTheme.colorScheme.primary,
                ),
            ) {
                Icon(
                    painter = painterResource(R.drawable.qr_code_scanner),
                    contentDescription = null,
                )
            }
        }

        // Controlled field: it shows searchQuery and reports each edit through
        // onSearchQueryChange, so the text only changes once new state comes back.
        SearchBar(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            placeholder = {
                Text(text = stringResource(R.string.wallet_connect_select_wallet_search_placeholder))
            },
        )

        // An empty collection, for example a query that matches nothing, shows the empty-list
        // message instead of the list.
        if (wallets.isEmpty()) {
            NoWallets(modifier = Modifier.fillMaxSize())
        } else {
            WalletsList(
                wallets = wallets,
                onWalletClick = onWalletClick,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Reserves space equal to the bottom navigation bar inset at the end of the column.
        Spacer(
            modifier = Modifier.windowInsetsBottomHeight(
                WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)
            )
        )
    }
}

/**
 * Lazily lays out one clickable row per wallet.
 */
@Composable
private fun WalletsList(
    wallets: Wallets,
    onWalletClick: (WalletListingItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list has 20 dp of padding on every side and 8 dp gaps between rows.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(all = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows are keyed by wallet id so each row keeps its identity when the list is filtered;
        // LazyColumn requires these keys to be unique and throws on a duplicate.
        items(
            items = wallets,
            key = { it.id },
        ) { item ->
            WalletListItem(
                item = item,
                onClick = { onWalletClick(item) },
            )
        }
    }
}

/**
 * Shows the empty-list text near the top of whatever area it is given, with 24 dp of padding.
 */
@Composable
fun NoWallets(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        Text(
            text = stringResource(R.string.wallet_connect_select_wallet_empty_list),
            modifier = Modifier.padding(24.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * A bordered, rounded surface that is clickable as a whole and shows the wallet logo beside its
 * name.
 */
@Composable
internal fun WalletListItem(
    item: WalletListingItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Coil loads the logo from item.logoUrls.md and cross-fades it in once it arrives.
    val imageRequest = ImageRequest.Builder(context)
        .data(item.logoUrls.md)
        .crossfade(true)
        .build()

    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Row(
            modifier = Modifier.padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The 50 dp box clips the logo to rounded corners; ContentScale.Fit keeps the whole
            // logo visible, leaving empty space when its aspect ratio is not square.
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(AppShapes.RoundedCornerShape10)
            ) {
                AsyncImage(
                    model = imageRequest,
                    contentDescription = item.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // Long wallet names are cut to one line with an ellipsis.
            Text(
                text = item.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Shows a header row with back, title and copy-URI actions above the QR code for the pairing URI;
 * the opt-in covers navigationBarsIgnoringVisibility.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun QrCode(
    qrData: String,
    onCopyUriClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_navigate_back),
                    contentDescription = null,
                )
            }
            // weight(1f) gives the title all the width left between the two buttons, so it centers
            // between them.
            Text(
                text = stringResource(R.string.wallet_connect_scan_qr_code_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            IconButton(onClick = onCopyUriClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = stringResource(R.string.wallet_connect_scan_qr_code_copy_code),
                )
            }
        }

        // Chooses between the light and dark layouts below, based on the surface color.
        val isLight = MaterialTheme.colorScheme.surface.isLight()
        // Modifier order matters: the 20 dp padding comes before the white background, so that
        // outer margin stays transparent, while the inset padding lies inside the white area, so
        // the white extends over the bottom navigation bar height even when the bar is hidden.
        WalletConnectQRCode(
            qrData = qrData,
            modifier = Modifier
                .clip(AppShapes.RoundedCornerShape16)
                .padding(all = 20.dp)
                .background(
                    color = Color.White,
                    shape = AppShapes.RoundedCornerShape16,
                )
                .windowInsetsPadding(
                    WindowInsets.navigationBarsIgnoringVisibility
                        .only(WindowInsetsSides.Bottom)
                )
                // On a dark surface the code gets an extra inner margin inside its white background
                .then(if (isLight) Modifier else Modifier.padding(all = 20.dp)),
        )
    }
}

/**
 * A default error text with an OK button, centered in a block at least half the available height.
 */
@Composable
private fun Error(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // maxHeight comes from BoxWithConstraints; for example, with 600 dp available the column
        // is at least 300 dp tall, with its contents centered in it.
        Column(
            modifier = Modifier.defaultMinSize(minHeight = maxHeight * 0.5f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.default_error),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.default_ok))
            }
        }
    }
}

/**
 * Centers a single status message in a box at least half the available height, so switching
 * between status texts keeps a similar sheet size.
 */
@Composable
private fun TextMessage(
    message: String,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier.defaultMinSize(minHeight = maxHeight * 0.5f),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = message,
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
