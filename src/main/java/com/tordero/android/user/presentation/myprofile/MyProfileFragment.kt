/*
 * Renders the signed-in user's own profile screen in Jetpack Compose, inside a fragment that gets
 * its view model from Koin. MyProfileScreen collects three view model flows (the profile UI state,
 * the avatar change state and the upload progress summary) and shows a spinner, an error view or
 * the full profile scaffold. Data flows down through MyProfileHeaderContent, MyProfileHeaderCard
 * and MyProfileUserAvatar. User actions flow back up as view model method references passed down
 * as callbacks. The two dropdown menus keep their open or closed flag locally with
 * rememberSaveable, so the view model never sees menu visibility.
 */
package com.tordero.android.user.presentation.myprofile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.content_creation.data.model.ActiveUploadsProgressSummary
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.contentupload.AnimatedContentUploadProgressIndicator
import com.tordero.android.core.presentation.design_system.menu.DropdownMenu
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenu
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenuOption
import com.tordero.android.core.presentation.design_system.menu.SimpleDropdownMenuItem
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.design_system.wallet.MyWallet
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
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
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment host for the screen: it overrides ComposeContent to render MyProfileScreen, passing in
 * the view model it owns.
 */
class MyProfileFragment : BaseComposeMvvmFragment() {

    /**
     * Koin's viewModel() delegate resolves the instance lazily on first access and scopes it to
     * this fragment, so it survives configuration changes.
     */
    override val viewModel: MyProfileViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        MyProfileScreen(model = viewModel)
    }
}

@Composable
internal fun MyProfileScreen(
    model: MyProfileViewModel,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Each
    // delegated read below therefore sees the latest value emitted while the screen was visible.
    val state by model.uiState.collectAsStateWithLifecycle()
    val avatarChangeState by model.avatarChangeState.collectAsStateWithLifecycle()
    val contentUploadingProgress by model.contentUploadProgressState.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order matters: loading is checked first, so a state that has both loading and
        // hasError set shows the spinner, not the error view.
        when {
            state.loading -> {
                CircularProgressIndicator()
            }
            state.hasError -> {
                // Retrying calls reloadProfile on the view model. This screen has no other way to
                // leave the error state.
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    messageRes = R.string.profile_redirect_error,
                    onRetryClick = model::reloadProfile,
                )
            }
            else -> {
                // Reached only when neither loading nor hasError is set. If user is still null
                // here, requireNotNull throws IllegalArgumentException, so the view model must
                // fill in user whenever both flags are false.
                val user = requireNotNull(state.user)
                // isMyProfile is hard-coded to true, because this screen only ever shows the
                // current user's profile.
                ProfileScaffold(
                    userId = user.id,
                    isMyProfile = true,
                    coverUrl = user.cover,
                    feedListEventSink = model::feedListEventSink,
                    topAppBar = {
                        MyProfileTopAppBar(
                            onBackClick = model::onBackClick,
                            onSearchClick = model::onSearchClick,
                            onCreateNewPostClick = model::onCreateNewPostClick,
                            onSettingsClick = model::onSettingsClick,
                            onBookmarksClick = model::onBookmarksClick,
                            onChangeCoverClick = model::onChangeCoverClick,
                            onCopyProfileLinkClick = model::onCopyProfileLinkClick,
                        )
                    },
                    uiMessagesContainer = {
                        UiMessagesContainer(model.uiMessagesChannel)
                    },
                    profileHeaderContent = {
                        MyProfileHeaderContent(
                            model = user,
                            data = state.shorts,
                            onNewAvatarSelected = model::onNewAvatarSelected,
                            onDeleteAvatarClick = model::onDeleteAvatarClick,
                            onNameClick = model::onUserNameClick,
                            onMoreInfoClick = model::onMoreInfoClick,
                            onWalletClick = model::onWalletClick,
                            onCopyWalletAddressClick = model::onCopyWalletAddressClick,
                            onPersonalWebsiteClick = model::onUrlClick,
                            onFollowersClick = model::onFollowersClick,
                            onFollowingsClick = model::onFollowingsClick,
                            onShortVideoClick = model::onShortVideoClick,
                            onWatchAllShortsClick = model::onWatchAllShortsClick,
                            avatarChangeStateProvider = { avatarChangeState },
                            contentUploadProgressProvider = { contentUploadingProgress },
                        )
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Stacks the header card, an optional shorts row and the upload progress indicator in a
 * top-aligned column. It forwards every callback and provider unchanged to the children that use
 * them.
 */
@Composable
private fun MyProfileHeaderContent(
    model: UserModel,
    data: ProfileShortsData?,
    onNewAvatarSelected: (Uri) -> Unit,
    onDeleteAvatarClick: () -> Unit,
    onNameClick: (referralCode: String) -> Unit,
    onMoreInfoClick: () -> Unit,
    onWalletClick: () -> Unit,
    onCopyWalletAddressClick: () -> Unit,
    onPersonalWebsiteClick: (link: String) -> Unit,
    onFollowersClick: () -> Unit,
    onFollowingsClick: () -> Unit,
    onShortVideoClick: (ShortVideoModel) -> Unit,
    onWatchAllShortsClick: () -> Unit,
    avatarChangeStateProvider: () -> MyProfileAvatarChangeState,
    contentUploadProgressProvider: () -> ActiveUploadsProgressSummary?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MyProfileHeaderCard(
            model = model,
            onNewAvatarSelected = onNewAvatarSelected,
            onDeleteAvatarClick = onDeleteAvatarClick,
            onNameClick = onNameClick,
            onMoreInfoClick = onMoreInfoClick,
            onWalletClick = onWalletClick,
            onCopyWalletAddressClick = onCopyWalletAddressClick,
            onPersonalWebsiteClick = onPersonalWebsiteClick,
            onFollowersClick = onFollowersClick,
            onFollowingsClick = onFollowingsClick,
            avatarChangeStateProvider = avatarChangeStateProvider,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // A null shorts list and an empty one are treated the same: the shorts row and its
        // trailing spacer are both skipped.
        if (data != null && data.isNotEmpty()) {
            ProfileShorts(
                shorts = data,
                onShortVideoClick = onShortVideoClick,
                onWatchAllClick = onWatchAllShortsClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Always composed. The indicator itself returns without drawing anything when the provider
        // yields null.
        ContentUploadProgressIndicator(
            contentUploadProgressProvider = contentUploadProgressProvider,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }
}

/**
 * Builds the card with the avatar, name, optional description, wallet, personal info, optional
 * investor status and stats bar, in that fixed vertical order.
 */
@Composable
private fun MyProfileHeaderCard(
    model: UserModel,
    onNewAvatarSelected: (Uri) -> Unit,
    onDeleteAvatarClick: () -> Unit,
    onNameClick: (referralCode: String) -> Unit,
    onMoreInfoClick: () -> Unit,
    onWalletClick: () -> Unit,
    onCopyWalletAddressClick: () -> Unit,
    onPersonalWebsiteClick: (link: String) -> Unit,
    onFollowersClick: () -> Unit,
    onFollowingsClick: () -> Unit,
    avatarChangeStateProvider: () -> MyProfileAvatarChangeState,
    modifier: Modifier = Modifier,
) {
    // Keyed on model, so ProfileStats is rebuilt only when a UserModel that is not equal to the
    // previous one arrives. Otherwise the same instance is reused across recompositions.
    val stats = remember(model) {
        ProfileStats(
            posts = model.stats.postCount,
            followers = model.stats.followersCount,
            followings = model.stats.followingCount,
            followRequests = model.stats.followerRequestsCount,
        )
    }
    // investorLevel is an extension property from the utils package. It can be null, and that case
    // is handled below.
    val investorLevel = model.investorLevel

    // The 40f avatar radius equals half the 80.dp avatar size that MyProfileUserAvatar sets.
    ProfileHeaderContainerCard(
        userAvatarRadius = 40f,
        cardCornerRadius = 20f,
        modifier = modifier,
    ) {
        MyProfileUserAvatar(
            user = model,
            onNewAvatarSelected = onNewAvatarSelected,
            onDeleteAvatarClick = onDeleteAvatarClick,
            avatarChangeStateProvider = avatarChangeStateProvider,
        )

        Spacer(modifier = Modifier.height(12.dp))

        UserDisplayNameWithBadges(
            name = model.fullName,
            isVerified = model.isVerified,
            onClick = onNameClick,
        )

        // takeIf maps a blank description to null. For example, about = "   " or "" gives null,
        // which skips both the description and its spacer, just like a null about.
        val about = model.about?.takeIf(String::isNotBlank)
        if (about != null) {
            Spacer(modifier = Modifier.height(8.dp))
            ProfileDescription(
                description = about,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            )
        }

        // Wallet address, UMMA balance and USD balance all come from model.wallet. Tapping the
        // wallet and copying its address go to separate callbacks.
        MyWallet(
            walletAddress = model.wallet.walletAddress,
            ummaBalance = model.wallet.ummaBalance,
            balanceInUsd = model.wallet.balanceInUsd,
            onWalletClick = onWalletClick,
            onCopyWalletAddressClick = onCopyWalletAddressClick,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
        )

        // Receives the whole user model. Only the "more info" and personal website actions are
        // exposed as callbacks.
        ProfilePersonalInfoBlock(
            user = model,
            onMoreInfoClick = onMoreInfoClick,
            onPersonalWebsiteClick = onPersonalWebsiteClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        // Both conditions are needed: a user flagged as investor whose level resolves to null
        // shows no investor status, and neither does a non-investor.
        if (model.isInvestor && investorLevel != null) {
            Spacer(modifier = Modifier.height(16.dp))
            ProfileUmmaTokenInvestorStatus(
                level = investorLevel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 35.dp, vertical = 20.dp)
        )

        // Uses the remembered stats. Only the followers and followings counts have click handlers
        // here.
        ProfileStatsBar(
            stats = stats,
            onFollowersClick = onFollowersClick,
            onFollowingsClick = onFollowingsClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Shows the 80.dp avatar. Tapping it opens an options menu for changing or deleting the avatar. A
 * change goes through the system content picker and hands the picked Uri to onNewAvatarSelected.
 * While the avatar change state is Loading, a small spinner is drawn centred over the avatar.
 */
@Composable
fun MyProfileUserAvatar(
    user: UserModel,
    onNewAvatarSelected: (Uri) -> Unit,
    onDeleteAvatarClick: () -> Unit,
    avatarChangeStateProvider: () -> MyProfileAvatarChangeState,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the menu open or closed across configuration changes and saved-state
    // restoration.
    var isMenuVisible by rememberSaveable { mutableStateOf(false) }

    // GetContent delivers null when the user backs out of the picker. That result is dropped, so
    // onNewAvatarSelected only ever receives a real Uri.
    val imagePickerLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            onNewAvatarSelected(uri)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // Keyed on user, so the avatar config is rebuilt only when the user model changes, not
            // on every recomposition.
            val avatarConfig = remember(user) {
                UserAvatarConfig.fromUserModel(
                    user = user,
                    size = 80.dp,
                )
            }

            // Invoking the provider here makes this composable, not MyProfileScreen, read the
            // avatar change state.
            val avatarChangeState = avatarChangeStateProvider.invoke()

            UserAvatar(
                config = avatarConfig,
                onClick = {
                    isMenuVisible = true
                }
            )

            // Only the Loading state draws the overlay. Because the inner box centres its content,
            // the 24.dp spinner sits in the middle of the 80.dp avatar.
            if (avatarChangeState is MyProfileAvatarChangeState.Loading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }

        // Sits in the outer, top-start aligned box next to the avatar's box. Its visibility is
        // driven only by isMenuVisible.
        MyProfileAvatarOptionsMenu(
            isVisible = isMenuVisible,
            onChangeAvatarClick = {
                imagePickerLauncher.launch("image/*")
            },
            onDeleteAvatarClick = onDeleteAvatarClick,
            onDismissRequest = {
                isMenuVisible = false
            },
        )
    }
}

/**
 * Top bar with search and new-post buttons plus a "more" button that toggles the profile options
 * menu. Every action is forwarded through the given callbacks.
 */
@Composable
private fun MyProfileTopAppBar(
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onCreateNewPostClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onBookmarksClick: () -> Unit,
    onChangeCoverClick: () -> Unit,
    onCopyProfileLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Saved across configuration changes, like the avatar menu flag.
    var moreMenuVisible by rememberSaveable { mutableStateOf(false) }

    BasicProfileTopAppBar(onBackClick = onBackClick, modifier = modifier) {
        ProfileTopAppBarButton(
            iconRes = R.drawable.nic_search,
            contentDescription = stringResource(R.string.action_search),
            onClick = onSearchClick,
        )
        ProfileTopAppBarButton(
            iconRes = R.drawable.nic_add_post,
            contentDescription = stringResource(R.string.action_add_post),
            onClick = onCreateNewPostClick,
        )
        // Wraps the "more" button and its menu in one box, so the menu is composed together with
        // the button that opens it.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            ProfileTopAppBarButton(
                iconRes = R.drawable.nic_more_horiz,
                contentDescription = stringResource(R.string.action_show_more),
                onClick = {
                    moreMenuVisible = true
                },
            )
            // Unlike the avatar menu, the option handlers here do not reset moreMenuVisible
            // themselves. The flag only returns to false through onDismissRequest.
            MyProfileOptionsMenu(
                isVisible = moreMenuVisible,
                onSettingsClick = onSettingsClick,
                onBookmarksClick = onBookmarksClick,
                onChangeCoverClick = onChangeCoverClick,
                onCopyProfileLinkClick = onCopyProfileLinkClick,
                onDismissRequest = {
                    moreMenuVisible = false
                },
            )
        }
    }
}

/**
 * Maps every MyProfileOptionsMenuOption entry to a dropdown option with its own title and icon.
 * The chosen enum value is then routed to the matching callback.
 */
@Composable
private fun MyProfileOptionsMenu(
    isVisible: Boolean,
    onSettingsClick: () -> Unit,
    onBookmarksClick: () -> Unit,
    onChangeCoverClick: () -> Unit,
    onCopyProfileLinkClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Built once per composition with no key. Menu order follows the enum's declaration order, and
    // the list is made immutable before it is handed to the menu.
    val menuOptions = remember {
        MyProfileOptionsMenuOption.entries
            .map { option ->
                EnumDropdownMenuOption(
                    enumValue = option,
                    titleRes = option.titleRes,
                    iconRes = option.iconRes,
                )
            }
            .toImmutableList()
    }
    EnumDropdownMenu(
        isVisible = isVisible,
        options = menuOptions,
        onClick = { selectedOption ->
            when (selectedOption) {
                MyProfileOptionsMenuOption.Settings -> onSettingsClick()
                MyProfileOptionsMenuOption.Bookmarks -> onBookmarksClick()
                MyProfileOptionsMenuOption.ChangeCover -> onChangeCoverClick()
                MyProfileOptionsMenuOption.CopyProfileLink -> onCopyProfileLinkClick()
            }
        },
        onDismissRequest = onDismissRequest,
    )
}

/**
 * Two-item menu for changing or deleting the avatar. Each item closes the menu before it runs its
 * action.
 */
@Composable
private fun MyProfileAvatarOptionsMenu(
    isVisible: Boolean,
    onChangeAvatarClick: () -> Unit,
    onDeleteAvatarClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    DropdownMenu(
        expanded = isVisible,
        onDismissRequest = onDismissRequest,
    ) {
        // onDismissRequest runs first and hides the menu, then onChangeAvatarClick launches the
        // image picker.
        SimpleDropdownMenuItem(
            text = stringResource(R.string.profile_avatar_options_change),
            iconRes = R.drawable.nic_image,
            onClick = {
                onDismissRequest()
                onChangeAvatarClick()
            },
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
        )
        // Drawn in the theme's error colour. The delete request goes straight to the callback,
        // with no confirmation step in this code.
        SimpleDropdownMenuItem(
            text = stringResource(R.string.profile_avatar_options_delete),
            iconRes = R.drawable.nic_delete,
            onClick = {
                onDismissRequest()
                onDeleteAvatarClick()
            },
            contentColor = MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * Draws the upload progress bar from the latest summary, or nothing when no summary is available.
 */
@Composable
private fun ContentUploadProgressIndicator(
    contentUploadProgressProvider: () -> ActiveUploadsProgressSummary?,
    modifier: Modifier = Modifier,
) {
    // A null summary makes the function return early, so nothing at all is composed for it.
    val contentUploadingProgress = contentUploadProgressProvider.invoke() ?: return

    AnimatedContentUploadProgressIndicator(
        total = contentUploadingProgress.total,
        completed = contentUploadingProgress.completed,
        totalProgress = contentUploadingProgress.totalProgress,
        isVisible = contentUploadingProgress.totalProgress < 1f,
        modifier = modifier,
    )
}
