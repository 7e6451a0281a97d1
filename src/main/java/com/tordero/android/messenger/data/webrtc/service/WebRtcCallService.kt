package com.tordero.android.messenger.data.webrtc.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.content.IntentCompat
import com.tordero.android.core.data.notification.CallNotificationBuilder
import com.tordero.android.core.data.notification.CallNotificationType
import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.audio.AudioDeviceChangeListener
import com.tordero.android.messenger.data.webrtc.audio.CallAudioManager
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.telecom.AndroidTelecomManager
import com.tordero.android.util.startForegroundServiceCompat
import io.getstream.log.taggedLogger
import org.koin.android.ext.android.getKoinScope

/**
 * Service linked to a call - it starts a foreground service notification so it can keep
 * the call alive.
 */
internal class  WebRtcCallService : Service(), AudioDeviceChangeListener {

    private val logger by taggedLogger()

    /**
     * Resolved from the Koin scope on first use, not when the service is created.
     */
    private val webRtcCallManager: WebRtcCallManagerV2 by lazy {
        getKoinScope().get()
    }

    private val telecomManager: AndroidTelecomManager by lazy {
        getKoinScope().get<AndroidTelecomManager>()
    }

    private val callNotificationBuilder: CallNotificationBuilder by lazy {
        getKoinScope().get()
    }
    /**
     * This service is the listener, so device changes arrive in onAudioDeviceChange.
     */
    private val callAudioManager: CallAudioManager by lazy {
        CallAudioManager(
            context = this,
            telecomManager = telecomManager,
            audioDeviceChangeListener = this
        )
    }

    // Once the service is stopping, further foreground starts are ignored.
    private var isStopping = false

    // We save the last notification so we can bring back the foreground service to the state the user
    // is currently seeing.
    private var lastForegroundNotification: Notification? = null

    override fun onCreate() {
        logger.i { "onCreate()" }
        super.onCreate()
    }

    override fun onDestroy() {
        logger.i { "onDestroy()" }
        super.onDestroy()
        // The audio manager is created lazily, so touching it here creates it if no command used
        // it before.
        callAudioManager.shutdown()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.i { "onStartCommand() action=${intent?.action}" }
        when (val action = intent?.action) {
            ACTION_STOP_SERVICE -> {
                // The stopping notification must be posted before safeStop, because once
                // isStopping is set safeStartForeground ignores every later call.
                setStoppingNotification()
                safeStop()
            }
            ACTION_EXECUTE_AUDIO_COMMAND -> {
                // Each action re-posts a foreground notification first, since the companion starts
                // this service through startForegroundServiceCompat. If no call notification was
                // shown yet, the service stops here.
                setLastCallNotification()
                // The intent cannot be null here because its action matched.
                executeAudioCommand(requireNotNull(intent))
                return START_STICKY
            }
            ACTION_UPDATE_SERVICE -> {
                setCallInProgressNotification(requireNotNull(intent))
                return START_STICKY
            }
            ACTION_LOCAL_END_CALL -> {
                setLastCallNotification()
                webRtcCallManager.endActiveCall()
            }
            ACTION_DECLINE_CALL -> {
                setLastCallNotification()
                webRtcCallManager.declineIncomingCall()
            }
            // A sticky service restarted by the system gets a null intent. With no call state left
            // to show, it stops.
            null -> {
                setStoppingNotification()
                safeStop()
            }
            else -> error("Unknown action $action")
        }

        // Stopping and call-ending actions don't want the system to restart the service.
        return START_NOT_STICKY
    }

    private fun executeAudioCommand(intent: Intent) {
        // The command must be present; a missing extra throws.
        val command = requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_AUDIO_COMMAND, CallAudioManager.Command::class.java))
        logger.i { "executeAudioCommand() command=$command" }
        callAudioManager.executeCommand(command)
    }

    /**
     * Transform the service into a call service for an ongoing call.
     *
     * @param intent The intent that was used to start the service.
     */
    private fun setCallInProgressNotification(intent: Intent) {
        val isVideoCall = intent.getBooleanExtra(EXTRA_IS_VIDEO_CALL, false)
        // Falls back to -1 when the extra is missing, and that value is passed on to the builder
        // unchanged.
        val notificationType =
            intent.getIntExtra(EXTRA_UPDATE_NOTIFICATION_TYPE, EXTRA_INVALID_NOTIFICATION_TYPE)
        // The peer info must be present; update always puts it under this key.
        val remotePeerInfo = requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_REMOTE_PEER_INFO, RemotePeerInfo::class.java))
        val notification = callNotificationBuilder.createCallNotification(
            type = notificationType,
            peerInfo = remotePeerInfo,
            isVideoCall = isVideoCall
        )
        // Saved before posting so later audio, end and decline actions can show the same
        // notification again.
        lastForegroundNotification = notification
        safeStartForeground(notification)
    }

    /**
     * Sets the last foreground notification as the current service notification, or stops the
     * service if there is none.
     */
    private fun setLastCallNotification() {
        // Copy it to a local so the null check holds for the call below.
        val notification = lastForegroundNotification
        if (notification != null) {
            safeStartForeground(notification)
        } else {
            setStoppingNotification()
            safeStop()
        }
    }

    /**
     * Sets the final notification of the service that will be seen by the user.
     */
    private fun setStoppingNotification() {
        val notification = callNotificationBuilder.createStoppingNotification()
        safeStartForeground(notification)
    }

    /**
     * Stops the service and makes sure to remove the notification regardless of API level.
     */
    private fun safeStop() {
        // Set first, so any foreground start arriving after this point is dropped.
        isStopping = true
        // API 24 added the flag overload; older levels use the deprecated boolean form with the
        // same removing effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        stopSelf()
    }

    /**
     * This safely starts the service as a foreground service with the service type for API level 30
     * and above.
     */
    private fun safeStartForeground(notification: Notification) {
        // Once the service is stopping, a late command cannot promote it to the foreground again,
        // so the removed notification stays removed.
        if (isStopping) return
        // Only on API 30 and above is the microphone and camera type passed; older levels use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                CALL_NOTIFICATION_ID,
                notification,
                SERVICE_TYPE
            )
        } else {
            startForeground(
                CALL_NOTIFICATION_ID,
                notification
            )
        }
    }

    override fun onAudioDeviceChange(selectedAudioDevice: AudioDevice?, audioDevices: Set<AudioDevice>) {
        logger.i { "onAudioDeviceChange() selectedAudioDevice=$selectedAudioDevice, audioDevices=$audioDevices" }
        // Device changes are forwarded unchanged to the call manager.
        webRtcCallManager.onAudioDeviceChange(selectedAudioDevice, audioDevices)
    }

    override fun onBind(intent: Intent): IBinder? {
        // WebRtcCallService doesn't support binding.
        return null
    }

    companion object {
        private const val ACTION_EXECUTE_AUDIO_COMMAND =
            "com.tordero.android.actions.WebRtcCallService.audioCommand"
        private const val ACTION_UPDATE_SERVICE =
            "com.tordero.android.actions.WebRtcCallService.update"
        private const val ACTION_STOP_SERVICE =
            "com.tordero.android.actions.WebRtcCallService.stop"
        private const val ACTION_LOCAL_END_CALL =
            "com.tordero.android.actions.WebRtcCallService.localEndCall"
        private const val ACTION_DECLINE_CALL =
            "com.tordero.android.actions.WebRtcCallService.declineCall"

        private const val EXTRA_REMOTE_PEER_INFO =
            "com.tordero.android.extras.WebRtcCallService.remotePeerInfo"
        private const val EXTRA_IS_VIDEO_CALL =
            "com.tordero.android.extras.WebRtcCallService.isVideoCall"
        private const val EXTRA_AUDIO_COMMAND =
            "com.tordero.android.extras.WebRtcCallService.audioCommand"
        private const val EXTRA_UPDATE_NOTIFICATION_TYPE =
            "com.tordero.android.extras.WebRtcCallService.updateType"

        /**
         * This value is only used on API level 30 and above. Otherwise, we leave it out.
         */
        private const val SERVICE_TYPE =
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA

        // Id of the call foreground notification.
        private const val CALL_NOTIFICATION_ID = 1112

        private const val EXTRA_INVALID_NOTIFICATION_TYPE = -1

        /**
         * Updates the state of the service to reflect the current call state.
         *
         * @param context The context to start the service.
         * @param notificationType The state of the call we're currently in.
         * @param peerInfo The participants of the call.
         * @param isVideoCall If the call is a video call (as opposed to audio only).
         */
        fun update(
            context: Context,
            @CallNotificationType notificationType: Int,
            peerInfo: RemotePeerInfo,
            isVideoCall: Boolean
        ) {
            val intent = Intent(context, WebRtcCallService::class.java)
            intent.action = ACTION_UPDATE_SERVICE
            intent.putExtra(EXTRA_UPDATE_NOTIFICATION_TYPE, notificationType)
            intent.putExtra(EXTRA_IS_VIDEO_CALL, isVideoCall)
            intent.putExtra(EXTRA_REMOTE_PEER_INFO, peerInfo)
            context.startForegroundServiceCompat(intent)
        }

        /**
         * Stops the service ensuring any current notification is removed.
         *
         * @param context An instance of [Context] used to access system resources.
         */
        fun stop(context: Context) {
            val intent = Intent(context, WebRtcCallService::class.java)
            intent.action = ACTION_STOP_SERVICE
            // Stopping also goes through a foreground start; the handler posts the stopping
            // notification before it stops.
            context.startForegroundServiceCompat(intent)
        }

        fun declineIncomingCall(context: Context) {
            context.startForegroundServiceCompat(getDeclineIntent(context))
        }

        fun endCall(context: Context) {
            context.startForegroundServiceCompat(getEndCallIntent(context))
        }

        /**
         * Executes an action receiver for [audioCommand].
         *
         * @param context An instance of [Context] used to access system resources.
         * @param audioCommand The [CallAudioManager.Command] to execute on the audio manager.
         */
        fun executeAudioCommand(context: Context, audioCommand: CallAudioManager.Command) {
            val intent = Intent(context, WebRtcCallService::class.java)
            intent.action = ACTION_EXECUTE_AUDIO_COMMAND
            intent.putExtra(EXTRA_AUDIO_COMMAND, audioCommand)
            context.startForegroundServiceCompat(intent)
        }

        /**
         * Only builds the intent; declineIncomingCall starts this same intent.
         */
        fun getDeclineIntent(context: Context): Intent =
            Intent(context, WebRtcCallService::class.java).apply {
                action = ACTION_DECLINE_CALL
            }

        /**
         * Only builds the intent; endCall starts this same intent.
         */
        fun getEndCallIntent(context: Context): Intent =
            Intent(context, WebRtcCallService::class.java).apply {
                action = ACTION_LOCAL_END_CALL
            }
    }
}
