/*
 * Shows the call screen and drives call answering. At creation it keeps the screen on, locks
 * orientation, sends volume keys to the voice-call stream, shows over the lock screen and swallows
 * back presses, then renders CallScreenRoot. An answer, from the UI or from a launch intent with
 * the answer action, checks the call permissions for audio or video and either accepts through the
 * view model at once or requests them first. The companion tracks the live instance so outside
 * code can finish it, and it builds the launch intents.
 */
package com.tordero.android.messenger.presentation.call

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import com.tordero.android.core.presentation.base.BaseActivity
import com.tordero.android.core.presentation.theme.DefaultTordeRoTheme
import com.tordero.android.util.Permissions
import com.tordero.android.util.setShowWhenLockedCompat
import com.tordero.android.util.setTurnScreenOnCompat
import io.getstream.log.taggedLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebRtcCallActivity : BaseActivity() {

    private val viewModel: WebRtcCallViewModel by viewModel()

    private val logger by taggedLogger()

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are ignored while the call screen is shown.
        }
    }

    private val answerCallPermissionsRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::handlePermissionsRequestResult,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in the companion until onDestroy so that the static finish() can reach the activity
        // that is showing.
        instance = this

        setUpActivityForCall()
        // Runs before setContent, so an answer intent starts accepting the call, or asking for
        // permissions, as soon as the activity is created.
        handleLaunchIntent(intent)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                scrim = Color.TRANSPARENT,
            ),
        )

        setContent {
            DefaultTordeRoTheme {
                CallScreenRoot(
                    viewModel = viewModel,
                    onAnswerIncomingCall = ::answerIncomingCall,
                    onDeclineIncomingCall = ::finish,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent delivered to the running instance, such as an answer tap while the screen is
        // already up, goes through the same path. A null intent is ignored.
        intent?.let(::handleLaunchIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    private fun setUpActivityForCall() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // LOCKED keeps whatever orientation the device had when the call screen opened, rather
        // than forcing portrait or landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        volumeControlStream = AudioManager.STREAM_VOICE_CALL

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        setShowWhenLockedCompat()
        setTurnScreenOnCompat()
    }

    private fun handleLaunchIntent(intent: Intent) {
        // Intents without this action, such as those from getIntent, only show the screen. A
        // missing extra counts as an audio-only call.
        if (intent.action == ACTION_ANSWER_CALL) {
            answerIncomingCall(intent.getBooleanExtra(EXTRA_IS_VIDEO_CALL, false))
        }
    }

    private fun answerIncomingCall(isVideoCall: Boolean) {
        // The same isVideoCall flag selects both the permission check and the requested set, so
        // the launcher result covers exactly what this check needed.
        if (Permissions.isCallPermissionsGranted(this, isVideoCall)) {
            viewModel.acceptIncomingCall()
        } else {
            answerCallPermissionsRequestLauncher.launch(Permissions.getRequiredCallPermissions(isVideoCall))
        }
    }

    private fun handlePermissionsRequestResult(permissions: Map<String, Boolean>) {
        logger.d { "handlePermissionsRequestResult() $permissions" }

        // A single denied permission declines the call. An empty result, as from a cancelled
        // request, declines it as well.
        val allPermissionsGranted = permissions.isNotEmpty() && permissions.all { it.value }
        // For example, {RECORD_AUDIO=true, CAMERA=false} yields false, and the call is declined.
        if (allPermissionsGranted) {
            viewModel.acceptIncomingCall()
        } else {
            viewModel.declineIncomingCall()
        }
    }

    companion object {
        private const val ACTION_ANSWER_CALL = "com.tordero.android.actions.WebRtcCallActivity.answer"
        private const val EXTRA_IS_VIDEO_CALL = "com.tordero.android.extras.WebRtcCallActivity.isVideoCall"

        /**
         * Currently tracked activity instance to handle "finish()" method call.
         */
        @Volatile
        private var instance: WebRtcCallActivity? = null

        /**
         * Finishes the current [WebRtcCallActivity] instance if there is one.
         *
         * @see instance
         */
        @Synchronized
        fun finish() {
            // Does nothing when no activity is alive.
            instance?.finish()
        }

        /**
         * Creates a new [Intent] to launch the [WebRtcCallActivity].
         */
        fun getIntent(context: Context, customize: Intent.() -> Unit = {}) = Intent(context, WebRtcCallActivity::class.java)
            .apply(customize)
            .apply {
                // This is assigned after customize has run, so it replaces any flags that
                // customize set. NEW_TASK allows a non-activity context to start the activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }

        /**
         * Creates a new [Intent] to answer a call by launching [WebRtcCallActivity].
         */
        fun answerIntent(context: Context, isVideoCall: Boolean) = Intent(context, WebRtcCallActivity::class.java)
            .apply {
                // The action and extra set here are what handleLaunchIntent reads to answer the
                // call straight away.
                action = ACTION_ANSWER_CALL
                putExtra(EXTRA_IS_VIDEO_CALL, isVideoCall)
            }
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }
    }
}
