/*
 * Shows a chat's messages' images and videos as a full-screen swipeable pager, with a confirm
 * dialog for deleting a message. The fragment resolves its screen arguments, builds the view model
 * from them and hands ChatMediaViewerScreen two callbacks: page changes and the full-screen
 * toggle. Each page change goes to the view model and to window settings: videos keep the screen
 * on and lock the orientation, other media release both. Landscape is the only full-screen signal,
 * used by the fragment for system bars and by the composables for the video controls. A single
 * VideoPlayerController from the view model is shared by every video page, and only the focused
 * page attaches it to its view.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.tordero.android.core.presentation.extension.clearKeepScreenOnFlag
import com.tordero.android.core.presentation.extension.statusBarChanger
import com.tordero.android.core.presentation.extension.getWindowInsetsController
import com.tordero.android.core.presentation.extension.isNotChangingConfigurations
import com.tordero.android.core.presentation.extension.lockCurrentOrientation
import com.tordero.android.core.presentation.extension.resetRequestedOrientation
import com.tordero.android.core.presentation.extension.setKeepScreenOnFlag
import com.tordero.android.core.presentation.extension.setRequestedOrientation
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.presentation.uielements.DeleteChatMessageConfirmationDialog
import com.tordero.android.videoplayer.VideoPlayerController
import com.tordero.android.videoplayer.ui.VideoPlayerControls
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.engawapg.lib.zoomable.ScrollGesturePropagation
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

class ChatMediaViewerFragment : BaseComposeMvvmFragment() {

    private val screenResolver: ScreenResolver by inject()

    /**
     * Resolved lazily on first access, so the fragment must be attached to navigation before args
     * or viewModel is read; the cast throws if the resolved screen is another type.
     */
    private val args: Screens.ChatMediaViewer by lazy {
        screenResolver.getScreen(this) as Screens.ChatMediaViewer
    }

    /**
     * The view model is created from args, so its first access is also what triggers screen
     * resolution.
     */
    override val viewModel: ChatMediaViewerViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        ChatMediaViewerScreen(
            viewModel = viewModel,
            onCurrentMediaItemChanged = ::setCurrentMediaItem,
            onToggleFullScreenClick = ::toggleFullScreen,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this behavior, bars hidden in landscape come back temporarily on a swipe from the
        // edge instead of staying visible.
        getWindowInsetsController()?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Called for the initially shown page as well as for every swipe. The view model is updated
     * before the window flags, so its state already reflects the new item when the flags change.
     */
    private fun setCurrentMediaItem(currentItem: MessageMediaDataModel, index: Int) {
        viewModel.setCurrentMediaItem(currentItem, index)
        when (currentItem.type) {
            MessageMediaType.Video -> {
                // A video keeps the screen on and freezes the orientation at whatever it currently
                // is, so a user who pressed full screen stays in landscape while moving between
                // videos.
                setKeepScreenOnFlag()
                lockCurrentOrientation()
            }

            else -> {
                // Images and any other type drop the keep-on flag and hand rotation back to the
                // sensor, which undoes a lock left by an earlier video page.
                clearKeepScreenOnFlag()
                setRequestedOrientation(SCREEN_ORIENTATION_SENSOR)
            }
        }
    }

    // Landscape is treated as full-screen mode, so toggling switches orientation
    private fun toggleFullScreen() {
        // Example: in landscape the request becomes UNSPECIFIED, leaving the orientation to the
        // system; in portrait it becomes LANDSCAPE, which then makes isInFullScreenMode true.
        setRequestedOrientation(
            if (isInFullScreenMode()) {
                SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                SCREEN_ORIENTATION_LANDSCAPE
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Forces a black status bar on each resume; if statusBarChanger is null nothing is
        // changed.
        statusBarChanger?.changeStatusBarColor(android.R.color.black)

        // Bars are re-evaluated on every resume so they follow the current orientation: hidden in
        // landscape, shown otherwise.
        getWindowInsetsController()?.apply {
            if (isInFullScreenMode()) {
                hide(WindowInsetsCompat.Type.systemBars())
            } else {
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onPause() {
        // Playback is paused before the base class handles the pause, so video does not keep
        // playing while the fragment is not in the foreground.
        viewModel.pauseVideoPlayback()
        super.onPause()
    }

    override fun onStop() {
        // The keep-screen-on flag set for videos is always cleared once the fragment stops.
        clearKeepScreenOnFlag()

        // The requested orientation is reset only when this stop is not part of a configuration
        // change, so a rotation triggered by toggleFullScreen is not undone by the stop it causes.
        if (isNotChangingConfigurations) {
            resetRequestedOrientation()
        }

        super.onStop()
    }

    /**
     * Returns false when the fragment has no activity, so the non-full-screen branch is taken in
     * that case.
     */
    private fun isInFullScreenMode(): Boolean {
        return activity?.resources?.configuration?.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
    }
}

@Composable
internal fun ChatMediaViewerScreen(
    viewModel: ChatMediaViewerViewModel,
    onCurrentMediaItemChanged: (media: MessageMediaDataModel, index: Int) -> Unit,
    onToggleFullScreenClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The UI state is collected with lifecycle awareness; every field read below comes from
        // this single snapshot per recomposition.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val media = uiState.media
        val deleteMessageDialogState = uiState.deleteMessageDialogState

        val configuration = LocalConfiguration.current
        // Same landscape rule as the fragment's isInFullScreenMode, read from the composition's
        // configuration so it recomposes on rotation.
        val isFullScreen = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Nothing but the optional dialog is drawn until the media list is available.
        if (media != null) {
            val pagerState = rememberPagerState(
                initialPage = uiState.initialIndex,
                pageCount = {
                    media.size
                }
            )

            // The effect is keyed only on pagerState and reads the latest media list through
            // updated state. snapshotFlow emits the current page once on start and then on every
            // later page or list change. The initial selection is therefore reported too, not only
            // swipes.
            val currentMedia by rememberUpdatedState(media)
            // getOrNull skips emissions where the page lies past the end of a shorter list, so no
            // callback fires for an index without an item.
            LaunchedEffect(key1 = pagerState) {
                snapshotFlow { pagerState.currentPage to currentMedia }
                    .onEach { (page, items) ->
                        items.getOrNull(page)?.let { item ->
                            onCurrentMediaItemChanged(
                                item,
                                page,
                            )
                        }
                    }
                    .launchIn(this)
            }

            // With reverseLayout the pages are placed in reverse order, so page 0 sits at the far
            // end and later indices are reached by swiping the opposite way from a normal pager.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                reverseLayout = true,
                key = { page ->
                    requireNotNull(media[page].messageRemoteId)
                }
            ) { page ->
                val item = media[page]
                // Only images and videos can be shown; any other type fails the composition via
                // error().
                when (item.type) {
                    MessageMediaType.Image -> {
                        MediaViewerImage(
                            src = item.src,
                            authorName = item.author.name,
                            formattedTime = item.formattedTime,
                            formattedDate = item.formattedDate,
                            isControlsVisible = uiState.isUiControlsVisible,
                            onTap = { viewModel.toggleUiControlsVisibility() },
                            onDeleteClick = { viewModel.requestDeleteMessage(item) },
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    // Focus is decided by uiState.currentIndex rather than the pager's page, so
                    // only the page equal to it attaches the shared player.
                    MessageMediaType.Video -> {
                        MediaViewerVideo(
                            playerController = viewModel.videoPlayerController,
                            hasFocus = page == uiState.currentIndex,
                            isControlsVisible = uiState.isUiControlsVisible,
                            isFullScreen = isFullScreen,
                            onTap = { viewModel.toggleUiControlsVisibility() },
                            onToggleFullScreenClick = onToggleFullScreenClick,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    else -> error("Unsupported media type ${item.type}")
                }
            }

            // The top bar fades with the same visibility flag as the image and video bottom
            // controls, so one tap toggles them all.
            AnimatedVisibility(
                visible = uiState.isUiControlsVisible,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                MediaViewerTopBar(
                    totalMediaCount = uiState.media?.size,
                    currentMediaItemIndex = pagerState.currentPage,
                    onBackClick = { viewModel.goBack() },
                )
            }
        }

        // The dialog is drawn outside the media branch and appears whenever the state holds a
        // delete request, regardless of whether media has loaded.
        if (deleteMessageDialogState != null) {
            val chatInfo = viewModel.chatInfo
            DeleteChatMessageConfirmationDialog(
                chatName = chatInfo.name,
                showDeleteForAllOption = deleteMessageDialogState.showDeleteForAllOption,
                isDeleteForAllChecked = deleteMessageDialogState.isDeleteForAllChecked,
                onConfirmClick = { viewModel.onConfirmDeleteMessageClick() },
                onDismissClick = { viewModel.onCancelDeleteMessageClick() },
                onDeleteForAllToggled = { viewModel.onToggleDeleteMessageForAll() },
                modifier = Modifier.padding(horizontal = 24.dp)
            )
        }
    }
}

/**
 * Image page: a zoomable image with a bottom bar of author, date and time, and a delete button.
 */
@Composable
private fun MediaViewerImage(
    src: String?,
    authorName: String,
    formattedTime: String,
    formattedDate: String,
    isControlsVisible: Boolean,
    onTap: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Zoom state is remembered per page composition, so each page keeps its own zoom while it
        // stays composed.
        val zoomState = rememberZoomState()

        AsyncImage(
            model = src,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .zoomable(
                    zoomState = zoomState,
                    scrollGesturePropagation = ScrollGesturePropagation.NotZoomed,
                    onTap = { onTap() },
                ),
            contentScale = ContentScale.Fit,
        )

        AnimatedVisibility(
            visible = isControlsVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            MediaViewerImageBottomBar(
                authorName = authorName,
                formattedTime = formattedTime,
                formattedDate = formattedDate,
                onDeleteClick = onDeleteClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Video page: a player view plus playback controls over it, with taps toggling the controls.
 */
@OptIn(UnstableApi::class)
@Composable
private fun MediaViewerVideo(
    playerController: VideoPlayerController,
    hasFocus: Boolean,
    isControlsVisible: Boolean,
    isFullScreen: Boolean,
    onTap: () -> Unit,
    onToggleFullScreenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .pointerInput(onTap) {
                detectTapGestures(onTap = { onTap() })
            },
        contentAlignment = Alignment.TopStart,
    ) {

        // set the player view only if the video has focus
        AndroidView(
            factory = {
                PlayerView(it)
            },
            modifier = Modifier.fillMaxSize(),
            onReset = {
                it.player = null
            },
            onRelease = {
                it.player = null
            },
            update = {
                if (hasFocus) {
                    // Only the focused page binds the shared controller to its PlayerView; every
                    // other video page sets player to null, leaving at most one bound view at a
                    // time.
                    playerController.setupVideoPlayerView(it)
                } else {
                    it.player = null
                }
            }
        )

        AnimatedVisibility(
            visible = isControlsVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The controls get the full-screen state and callback, so their toggle ends up in the
            // fragment's orientation request.
            VideoPlayerControls(
                playerController = playerController,
                isFullScreen = isFullScreen,
                onToggleFullScreenClick = onToggleFullScreenClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

private val MediaViewerBarContainerColor = Color(0xB31F1F1F)

private val MediaViewerBarContentColor = Color.White

/**
 * Shows a position counter and a back button on a translucent dark bar with white content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MediaViewerTopBar(
    totalMediaCount: Int?,
    currentMediaItemIndex: Int?,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CenterAlignedTopAppBar(
        title = {
            Text(
                stringResource(
                    R.string.counter,
                    (currentMediaItemIndex?.plus(1)) ?: "-",
                    totalMediaCount ?: "-"
                ),
                style = MaterialTheme.typography.titleMedium,
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackClick,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MediaViewerBarContainerColor,
            titleContentColor = MediaViewerBarContentColor,
            navigationIconContentColor = MediaViewerBarContentColor,
            actionIconContentColor = MediaViewerBarContentColor,
        )
    )
}

/**
 * Image footer: author name and a combined date and time line, centred, with a delete button at
 * the end.
 */
@Composable
internal fun MediaViewerImageBottomBar(
    authorName: String,
    formattedTime: String,
    formattedDate: String,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Date is passed before time as the string's format arguments.
    val formattedDateTime = stringResource(
        R.string.chat_media_viewer_item_date_time,
        formattedDate,
        formattedTime
    )

    // Provides the white content color so the Texts and the Icon below, which set no color of
    // their own, draw white on the dark bar.
    CompositionLocalProvider(LocalContentColor provides MediaViewerBarContentColor) {
        Box(
            modifier = modifier
                .background(MediaViewerBarContainerColor),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(12.dp),
            ) {
                Text(
                    text = authorName,
                    style = MaterialTheme.typography.labelLarge,
                )
                Text(
                    text = formattedDateTime,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // The delete button is aligned to the end edge and overlays the centred text rather
            // than taking space from it.
            IconButton(
                onClick = onDeleteClick,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 10.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null,
                )
            }
        }
    }
}

@Preview
@Composable
private fun MediaViewerTopBarPreview() {
    PreviewTordeRoTheme {
        // Index 1 with count 2 renders the counter as 2 and 2, the last-page case.
        MediaViewerTopBar(
            currentMediaItemIndex = 1,
            totalMediaCount = 2,
            onBackClick = {},
        )
    }
}

@Preview
@Composable
private fun MediaViewerImageBottomBarPreview() {
    PreviewTordeRoTheme {
        // Renders the image footer with sample author, time and date strings.
        MediaViewerImageBottomBar(
            authorName = "Authro name",
            formattedTime = "00:00",
            formattedDate = "10.04.2024",
            onDeleteClick = {},
        )
    }
}
