/*
 * Renders another user's profile screen. A fragment resolves its navigation arguments and passes
 * them to a Koin-built view model. Profile2Screen collects that view model's UI state and shows
 * one of three things: a spinner, an error view with retry, or the full profile. The profile
 * branch fills ProfileScaffold slots with a top bar and options menu, a messages container, and a
 * header. The header is either the normal card (follow and message buttons, personal info,
 * investor status, stats, shorts) or a reduced blocked card with an unblock button. User actions
 * go to the view model as method references, and the only mutable UI state kept here is the
 * options menu's open flag.
 */
package com.tordero.android.user.presentation.profile

import androidx.compose.foundation.background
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.menu.DropdownMenu
import com.tordero.android.core.presentation.design_system.menu.SimpleDropdownMenuItem
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.common.ProfileShortsData
import com.tordero.android.user.presentation.uielements.BasicProfileTopAppBar
import com.tordero.android.user.presentation.uielements.ProfileDescription
import com.tordero.android.user.presentation.uielements.ProfileHeaderContainerCard
import com.tordero.android.user.presentation.uielements.ProfilePersonalInfoBlock
import com.tordero.android.user.presentation.uielements.ProfileScaffold
import com.tordero.android.user.presentation.uielements.ProfileShorts
import com.tordero.android.user.presentation.uielements.ProfileStats
import com.tordero.android.user.presentation.uielements.ProfileStatsBar
import com.tordero.android.user.presentation.uielements.ProfileTopAppBarButton
import com.tordero.android.user.presentation.uielements.ProfileUmmaTokenInvestorStatus
import com.tordero.android.user.presentation.utils.investorLevel
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment host that wires navigation arguments into the view model and delegates all drawing to
 * Profile2Screen.
 */
class Profile2Fragment : BaseComposeMvvmFragment() {

    private val screenResolver: ScreenResolver by inject()
    /**
     * Resolved lazily on first access, which happens when the view model is first created. The
     * cast throws ClassCastException if the resolved screen is not Screens.Profile2.
     */
    private val args: Screens.Profile2 by lazy { screenResolver.getScreen(this) as Screens.Profile2 }

    /**
     * The parameter lambda runs only when Koin first builds the view model, so args is read once
     * and handed over as the view model's constructor parameter.
     */
    override val viewModel: Profile2ViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        Profile2Screen(model = viewModel)
    }
}

@Composable
internal fun Profile2Screen(
    model: Profile2ViewModel,
) {
    // Collection is tied to the lifecycle, so state updates are only observed while the screen is
    // at least started.
    val state by model.uiState.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order matters: loading is checked before hasError, so if both flags are set the
        // spinner wins and the error view is not shown.
        when {
            state.loading -> {
                CircularProgressIndicator()
            }
            state.hasError -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    messageRes = R.string.profile_redirect_error,
                    onRetryClick = model::reloadProfile,
                )
            }
            else -> {
                // This branch assumes a finished, error-free state always carries a user. If
                // profileUser is null here, requireNotNull throws IllegalArgumentException and the
                // screen crashes instead of showing the error view.
                val profileUser = requireNotNull(state.profileUser)
                // isMyProfile is fixed to false because this screen only shows other users. When
                // the user is blocked, the feed is hidden and the header switches to the blocked
                // card.
                ProfileScaffold(
                    userId = profileUser.id,
                    isMyProfile = false,
                    coverUrl = profileUser.cover,
                    feedListEventSink = model::feedListEventSink,
                    topAppBar = {
                        ProfileTopAppBar(
                            isUserBlocked = profileUser.isBlocked,
                            isUserBlockable = profileUser.isBlockable,
                            onBackClick = model::onBackClick,
                            onCopyProfileLinkClick = model::onCopyProfileLinkClick,
                            onBlockClick = model::onUpdateBlockStateClick,
                            onReportClick = model::reportUser,
                        )
                    },
                    uiMessagesContainer = {
                        UiMessagesContainer(
                            messagesChannel = model.uiMessagesChannel,
                        )
                    },
                    profileHeaderContent = {
                        if (profileUser.isBlocked) {
                            // Unblocking here calls the same onUpdateBlockStateClick as the
                            // top-bar menu's block/unblock item, so both entry points toggle the
                            // same state in the view model.
                            BlockedProfileHeaderCard(
                                user = profileUser,
                                onUserAvatarClick = model::onUserAvatarClick,
                                onNameClick = model::onUserNameClick,
                                onUnblockClick = model::onUpdateBlockStateClick,
                            )
                        } else {
                            ProfileHeaderContent(
                                model = profileUser,
                                data = state.shorts,
                                canSendMessage = state.canSendMessage,
                                onUserAvatarClick = model::onUserAvatarClick,
                                onNameClick = model::onUserNameClick,
                                onFollowClick = model::onFollowClick,
                                onMessageClick = model::onMessageClick,
                                onMoreInfoClick = model::onMoreInfoClick,
                                onPersonalWebsiteClick = model::onUrlClick,
                                onFollowersClick = model::onFollowersClick,
                                onFollowingsClick = model::onFollowingsClick,
                                onShortVideoClick = model::onShortVideoClick,
                                onWatchAllShortsClick = model::onWatchAllShortsClick,
                            )
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    showProfileFeed = !profileUser.isBlocked,
                )
            }
        }
    }
}

/**
 * Stacks the full header card and, when present, the shorts strip. Every callback is passed
 * straight through without handling anything here.
 */
@Composable
private fun ProfileHeaderContent(
    model: UserModel,
    data: ProfileShortsData?,
    canSendMessage: Boolean,
    onUserAvatarClick: (UserModel) -> Unit,
    onNameClick: (String) -> Unit,
    onFollowClick: () -> Unit,
    onMessageClick: () -> Unit,
    onMoreInfoClick: () -> Unit,
    onPersonalWebsiteClick: (String) -> Unit,
    onFollowersClick: () -> Unit,
    onFollowingsClick: () -> Unit,
    onShortVideoClick: (ShortVideoModel) -> Unit,
    onWatchAllShortsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProfileHeaderCard(
            model = model,
            canSendMessage = canSendMessage,
            onUserAvatarClick = onUserAvatarClick,
            onNameClick = onNameClick,
            onFollowClick = onFollowClick,
            onMessageClick = onMessageClick,
            onMoreInfoClick = onMoreInfoClick,
            onPersonalWebsiteClick = onPersonalWebsiteClick,
            onFollowersClick = onFollowersClick,
            onFollowingsClick = onFollowingsClick,
            modifier = Modifier.fillMaxWidth(),
        )

        // This 16dp gap is always drawn below the card, even when the shorts section below is
        // skipped.
        Spacer(modifier = Modifier.height(16.dp))

        // Shorts and their trailing spacer appear only when data is non-null and non-empty. With
        // no shorts, the content ends with the single 16dp spacer above.
        if (!data.isNullOrEmpty()) {
            ProfileShorts(
                shorts = data,
                onShortVideoClick = onShortVideoClick,
                onWatchAllClick = onWatchAllShortsClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )
            // Trailing gap after the shorts strip, so the content below it gets 16dp of separation
            // just as the card does.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun ProfileHeaderCard(
    model: UserModel,
    canSendMessage: Boolean,
    onUserAvatarClick: (UserModel) -> Unit,
    onNameClick: (String) -> Unit,
    onFollowClick: () -> Unit,
    onMessageClick: () -> Unit,
    onMoreInfoClick: () -> Unit,
    onPersonalWebsiteClick: (String) -> Unit,
    onFollowersClick: () -> Unit,
    onFollowingsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on model, so the stats object is rebuilt only when a UserModel that is not equal to
    // the previous one arrives, not on every recomposition.
    val stats = remember(model) {
        ProfileStats(
            posts = model.stats.postCount,
            followers = model.stats.followersCount,
            followings = model.stats.followingCount,
            followRequests = model.stats.followerRequestsCount,
        )
    }
    // Cached per model like stats. The 80.dp size pairs with userAvatarRadius = 40f below, which
    // is half of it.
    val userAvatarConfig = remember(model) {
        UserAvatarConfig.fromUserModel(
            user = model,
            size = 80.dp,
        )
    }
    // Not remembered, so it is read again on every recomposition. It can be null, which hides the
    // investor block further down.
    val investorLevel = model.investorLevel
    // Card corner and avatar radius values are identical to those in BlockedProfileHeaderCard, so
    // both headers share the same outline.
    ProfileHeaderContainerCard(
        userAvatarRadius = 40f,
        cardCornerRadius = 20f,
        modifier = modifier,
    ) {
        UserAvatar(
            config = userAvatarConfig,
            onClick = { onUserAvatarClick(model) },
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The name click callback receives a String supplied by UserDisplayNameWithBadges, not the
        // whole model.
        UserDisplayNameWithBadges(model.fullName, model.isVerified, onClick = onNameClick)

        // The description is skipped both for null and for whitespace-only text. For example, an
        // about of "   " shows nothing.
        model.about?.takeIf { it.isNotBlank() }?.let {
            ProfileDescription(
                description = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 8.dp),
            )
        }

        // The bar is drawn only if at least one button will appear. This avoids an empty Row that
        // would still take up its 20dp vertical padding.
        if (model.canFollow || canSendMessage) {
            ProfileHeaderButtonsBar(
                canFollow = model.canFollow,
                canSendMessage = canSendMessage,
                state = model.followingState,
                onFollowClick = onFollowClick,
                onMessageClick = onMessageClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
            )
        }

        // Personal info is always shown on the unblocked card. Link and "more info" clicks are
        // forwarded up to the view model unchanged.
        ProfilePersonalInfoBlock(
            user = model,
            onMoreInfoClick = onMoreInfoClick,
            onPersonalWebsiteClick = onPersonalWebsiteClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        // The investor status needs both the isInvestor flag and a non-null level. A flagged
        // investor whose level cannot be derived shows nothing.
        if (model.isInvestor && investorLevel != null) {
            ProfileUmmaTokenInvestorStatus(
                level = investorLevel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
            )
        }

        // The wider horizontal inset (35dp, against 16dp elsewhere) makes the divider shorter than
        // the content around it.
        HorizontalDivider(modifier = Modifier.padding(vertical = 20.dp, horizontal = 35.dp))

        ProfileStatsBar(
            stats = stats,
            onFollowersClick = onFollowersClick,
            onFollowingsClick = onFollowingsClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        // Bottom padding inside the card, below the stats bar.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Reduced header for a blocked user. It keeps the avatar, name and about text, but drops the
 * follow and message buttons, personal info, investor status and stats, and adds an unblock
 * button.
 */
@Composable
fun BlockedProfileHeaderCard(
    user: UserModel,
    onUserAvatarClick: (UserModel) -> Unit,
    onNameClick: (String) -> Unit,
    onUnblockClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same avatar configuration as the full card, cached per user.
    val userAvatarConfig = remember(user) {
        UserAvatarConfig.fromUserModel(
            user = user,
            size = 80.dp,
        )
    }

    ProfileHeaderContainerCard(
        userAvatarRadius = 40f,
        cardCornerRadius = 20f,
        modifier = modifier,
    ) {
        UserAvatar(
            config = userAvatarConfig,
            onClick = { onUserAvatarClick(user) },
        )

        Spacer(modifier = Modifier.height(12.dp))

        UserDisplayNameWithBadges(user.fullName, user.isVerified, onClick = onNameClick)

        // The same blank check as the full card: null or whitespace-only text is hidden.
        user.about?.takeIf { it.isNotBlank() }?.let {
            ProfileDescription(
                description = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 8.dp),
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The button calls whatever unblock handler it is given. Profile2Screen passes the
        // block-state toggle.
        FilledTonalButton(onClick = onUnblockClick) {
            Text(stringResource(R.string.profile_unblock_label))
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun ProfileHeaderButtonsBar(
    canFollow: Boolean,
    canSendMessage: Boolean,
    state: FollowUserState,
    onFollowClick: () -> Unit,
    onMessageClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each present button gets weight 1f. With both shown, they split the row equally around the
    // 8dp gap; with only one, it fills the whole width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier,
    ) {
        if (canFollow) {
            FollowButton(
                state = state,
                modifier = Modifier.weight(1f),
                onClick = onFollowClick,
            )
        }
        if (canSendMessage) {
            MessageButton(
                onClick = onMessageClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun FollowButton(
    state: FollowUserState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // This when is exhaustive over the three FollowUserState entries, so adding an entry forces a
    // branch here. Only IS_NOT_FOLLOWING has no icon, which is why iconRes is nullable.
    val (iconRes, stringResId) = when (state) {
        FollowUserState.IS_FOLLOWING -> R.drawable.nic_check to R.string.profile_header_button_unfollow
        FollowUserState.IS_NOT_FOLLOWING -> null to R.string.profile_header_button_follow
        FollowUserState.PENDING_CONFIRMATION -> R.drawable.nic_clock to R.string.profile_header_button_request_sent
    }
    // Following and pending states both use the secondary container colours, to set them apart
    // from the default-coloured follow action.
    val buttonColors = when (state) {
        FollowUserState.IS_FOLLOWING,
        FollowUserState.PENDING_CONFIRMATION,
        -> ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        )
        FollowUserState.IS_NOT_FOLLOWING -> ButtonDefaults.buttonColors()
    }
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        colors = buttonColors,
    ) {
        // The label comes first; the icon, when present, follows after an 8dp gap.
        Text(stringResource(stringResId))
        if (iconRes != null) {
            Spacer(modifier = Modifier.width(8.dp))
            // The icon reuses the button label as its content description.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = stringResource(stringResId),
                modifier = Modifier.size(14.dp),
            )
        }
    }
}

@Composable
private fun MessageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the container colour is overridden to tertiary. The content colour stays at the
    // ButtonDefaults value.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.tertiary,
        ),
    ) {
        Text(stringResource(R.string.profile_header_button_message))
    }
}

@Composable
private fun ProfileTopAppBar(
    isUserBlocked: Boolean,
    isUserBlockable: Boolean,
    onBackClick: () -> Unit,
    onCopyProfileLinkClick: () -> Unit,
    onBlockClick: () -> Unit,
    onReportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the open flag across configuration changes. A menu that was open
    // before a rotation is shown open again.
    val isMoreMenuVisible = rememberSaveable { mutableStateOf(false) }
    BasicProfileTopAppBar(
        onBackClick = onBackClick,
        modifier = modifier,
        actions = {
            Box(contentAlignment = Alignment.TopStart) {
                // Only this button opens the menu. The menu's own dismiss callback is the only
                // thing that closes it.
                ProfileTopAppBarButton(
                    iconRes = R.drawable.nic_more_horiz,
                    contentDescription = stringResource(R.string.action_show_more),
                    onClick = { isMoreMenuVisible.value = true },
                )
                // Placed in the same TopStart-aligned Box as the button, so the dropdown is
                // positioned relative to the button.
                ProfileOptionsMenu(
                    isVisible = isMoreMenuVisible.value,
                    isUserBlocked = isUserBlocked,
                    isUserBlockable = isUserBlockable,
                    onCopyProfileLinkClick = onCopyProfileLinkClick,
                    onBlockClick = onBlockClick,
                    onReportClick = onReportClick,
                    onDismissRequest = { isMoreMenuVisible.value = false },
                )
            }
        },
    )
}

@Composable
private fun ProfileOptionsMenu(
    isVisible: Boolean,
    isUserBlocked: Boolean,
    isUserBlockable: Boolean,
    onCopyProfileLinkClick: () -> Unit,
    onBlockClick: () -> Unit,
    onReportClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Nudged 5dp right and down from its anchor.
    DropdownMenu(
        expanded = isVisible,
        onDismissRequest = onDismissRequest,
        offset = DpOffset(
            x = 5.dp,
            y = 5.dp,
        ),
    ) {
        // Each item closes the menu before running its action, so the menu is already dismissed
        // whatever the action does next, for example navigating away.
        SimpleDropdownMenuItem(
            text = stringResource(R.string.profile_options_menu_copy_link),
            iconRes = R.drawable.nic_link,
            onClick = {
                onDismissRequest.invoke()
                onCopyProfileLinkClick.invoke()
            },
        )
        // The block/unblock item and its divider appear only for blockable users. Its label and
        // colour follow the current block state: error colour for "block", onSurface for
        // "unblock".
        if (isUserBlockable) {
            val label =
                if (isUserBlocked) R.string.profile_options_menu_unblock
                else R.string.profile_options_menu_block
            val labelTextColor = if (isUserBlocked) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.error
            }
            // This divider sits inside the condition, so a non-blockable user gets exactly one
            // divider, between copy-link and report.
            HorizontalDivider(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
            )
            SimpleDropdownMenuItem(
                text = stringResource(label),
                iconRes = R.drawable.nic_block,
                onClick = {
                    onDismissRequest.invoke()
                    onBlockClick.invoke()
                },
                contentColor = labelTextColor,
            )
        }
        // The report item is always present, whatever the block state, and always uses the error
        // colour.
        HorizontalDivider(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
        )
        SimpleDropdownMenuItem(
            text = stringResource(R.string.profile_options_report),
            iconRes = R.drawable.nic_warning,
            onClick = {
                onDismissRequest.invoke()
                onReportClick.invoke()
            },
            contentColor = MaterialTheme.colorScheme.error,
        )
    }
}
