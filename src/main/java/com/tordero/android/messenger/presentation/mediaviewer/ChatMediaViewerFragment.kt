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
import com.tordero.android.core.presentation.extension.getStatusBarChanger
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

class ChatMediaViewerFragment : BaseComposeMvvmFragment() {

    private val screenResolver: ScreenResolver by inject()

    private val args: Screens.ChatMediaViewer by lazy {
        // Resolved lazily on first use, which is when the view model is built. The cast throws if
        // the resolved screen is not a ChatMediaViewer.
        screenResolver.getScreen(this) as Screens.ChatMediaViewer
    }

    override val viewModel: ChatMediaViewerViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        ChatMediaViewerScreen(
            viewModel = viewModel,
            onCurrentMediaItemChange = ::setCurrentMediaItem,
            onImageTap = ::toggleFullScreen,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hidden system bars can be swiped back in temporarily instead of staying hidden.
        getWindowInsetsController()?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun setCurrentMediaItem(currentItem: MessageMediaDataModel, index: Int) {
        viewModel.setCurrentMediaItem(currentItem, index)
        // Video keeps the screen awake and pins the current orientation. Other media drop both, so
        // rotation follows the sensor again.
        when (currentItem.type) {
            MessageMediaType.Video -> {
                setKeepScreenOnFlag()
                lockCurrentOrientation()
            }

            else -> {
                clearKeepScreenOnFlag()
                setRequestedOrientation(SCREEN_ORIENTATION_SENSOR)
            }
        }
    }

    // Landscape is treated as full-screen mode, so toggling switches orientation
    private fun toggleFullScreen() {
        setRequestedOrientation(
            if (isInFullScreenMode()) {
                // Leaving full screen hands orientation back to the system rather than forcing
                // portrait.
                SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                SCREEN_ORIENTATION_LANDSCAPE
            },
        )
    }

    override fun onResume() {
        super.onResume()
        getStatusBarChanger()?.changeStatusBarColor(android.R.color.black)

        getWindowInsetsController()?.apply {
            // Bar visibility follows orientation and is reapplied on every resume: hidden in
            // landscape, shown otherwise.
            if (isInFullScreenMode()) {
                hide(WindowInsetsCompat.Type.systemBars())
            } else {
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onPause() {
        viewModel.pauseVideoPlayback()
        super.onPause()
    }

    override fun onStop() {
        // The keep-on flag is dropped on any stop, including rotation.
        clearKeepScreenOnFlag()

        // Skipped during rotation, so a requested landscape survives the configuration change.
        if (isNotChangingConfigurations()) {
            resetRequestedOrientation()
        }

        super.onStop()
    }

    private fun isInFullScreenMode(): Boolean {
        // With no activity attached this is false, which counts as not full screen.
        return activity?.resources?.configuration?.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
    }
}
