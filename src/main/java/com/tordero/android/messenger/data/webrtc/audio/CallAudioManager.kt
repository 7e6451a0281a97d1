/*
 * Drives call audio on a single handler thread. Each public command is posted to `handler`, so the
 * initialize, start, stop, ringer and device-selection steps run one at a time, in posting order,
 * and share the mutable fields below without locks. Initialize saves the platform audio state,
 * requests focus and picks a device from the detected routes. Start switches to communication mode
 * and activates that device, and Stop restores the saved state and returns to UNINITIALIZED.
 * Activating a device is offered to the telecom manager first; otherwise it sets the speakerphone
 * flag and, from API 31, the communication device, then tells the listener.
 */
package com.tordero.android.messenger.data.webrtc.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import androidx.annotation.RequiresApi

import com.tordero.android.core.data.audio.AndroidAudioManagerCompat
import com.tordero.android.messenger.data.webrtc.audio.ringer.IncomingCallRinger
import com.tordero.android.messenger.data.webrtc.audio.ringer.OutgoingCallRinger
import com.tordero.android.messenger.data.webrtc.telecom.AndroidTelecomManager
import com.tordero.android.util.ThreadUtil

import io.getstream.log.taggedLogger

import kotlinx.parcelize.Parcelize

import org.webrtc.MediaConstraints

/**
 * Manages call audio: audio focus, audio mode, routing between the available audio devices and
 * the incoming and outgoing call ringers.
 *
 * All work is done on a dedicated handler thread; use [executeCommand] to drive it and
 * [shutdown] to release it.
 *
 * @param context used to create the [AndroidAudioManagerCompat] and the call ringers
 * @param audioDeviceChangeListener when passed, this is notified for change in the currently
 * selected and available audio devices.
 */
public class CallAudioManager(
    context: Context,
    private val telecomManager: AndroidTelecomManager,
    private var audioDeviceChangeListener: AudioDeviceChangeListener? = DefaultAudioDeviceChangeListener,
    private val audioManager: AndroidAudioManagerCompat = AndroidAudioManagerCompat(context),
) {
    private val logger by taggedLogger("[WebRTC] CallAudioManager")
    /**
     * The only thread that posted commands and shutdown run on; once shutdown quits its looper,
     * later posts are not run.
     */
    private var handlerThread = ThreadUtil.getAndStartHandlerThread(
        "call-audio",
        1,
    )
    private val handler: Handler = Handler(handlerThread.looper)

    /**
     * Read once in initialize and not updated elsewhere in this class; when true it adds
     * WiredHeadset and removes Earpiece from the detected routes.
     */
    private var isWiredHeadsetAvailable: Boolean = false

    /**
     * Device preferred when setting up audio devices, as long as it is still available.
     */
    private var userSelectedDevice: AudioDevice? = null

    /**
     * Transitions are UNINITIALIZED to INITIALIZED (initialize), then RUNNING (start), and back to
     * UNINITIALIZED on stop from any state; initialize and start return early when called out of
     * this order, so a Start before Initialize does nothing.
     */
    public enum class State {
        /** Audio management has not been initialized.  */
        UNINITIALIZED,

        /** Audio management has been initialized, but has not been started.  */
        INITIALIZED,

        /** Audio management is active.  */
        RUNNING,
    }

    private var state = State.UNINITIALIZED

    /** Currently selected audio device.  */
    private var selectedDevice: AudioDevice = AudioDevice.Earpiece

    /** Currently available audio devices */
    private val currentAudioDevices: MutableSet<AudioDevice> = mutableSetOf()

    /**
     * The order here sets priority: collectAvailableAudioDevices walks this list and mutableSetOf
     * keeps insertion order, so the first detected entry becomes the default device;
     * BluetoothHeadset falls to the else branch there and is not added.
     */
    private val preferredDeviceList = listOf(
        AudioDevice.BluetoothHeadset,
        AudioDevice.WiredHeadset,
        AudioDevice.Earpiece,
        AudioDevice.Speakerphone,
    )

    private val incomingCallRinger = IncomingCallRinger(context)
    private val outgoingCallRinger = OutgoingCallRinger(context)

    public sealed interface Command : Parcelable {
        @Parcelize
        public data object Initialize : Command

        @Parcelize
        public data object Start : Command

        @Parcelize
        public data object Stop : Command

        // Both defaults are passed unchanged to the incoming ringer; a null URI is forwarded as
        // null.
        @Parcelize
        public data class StartIncomingRinger(
            val ringtoneUri: Uri? = null,
            val vibrate: Boolean = true,
        ) : Command

        @Parcelize
        public data object StopIncomingRinger : Command

        @Parcelize
        public data class StartOutgoingRinger(val type: OutgoingCallRinger.Type = OutgoingCallRinger.Type.Ringing) :
            Command

        @Parcelize
        public data class SetAudioDevice(val audioDevice: AudioDevice) : Command
    }

    /**
     * Returns at once; the command runs later on the handler thread, after any commands posted
     * earlier. The when covers every subtype of the sealed interface, so adding a Command without
     * handling it here fails to compile.
     */
    public fun executeCommand(command: Command) {
        handler.post {
            when (command) {
                Command.Initialize -> initialize()
                Command.Start -> start()
                Command.Stop -> stop()
                Command.StopIncomingRinger -> stopIncomingRinger()
                is Command.SetAudioDevice -> setSelectedDevice(command.audioDevice)
                is Command.StartOutgoingRinger -> startOutgoingRinger(command.type)
                is Command.StartIncomingRinger -> startIncomingCallRinger(
                    command.ringtoneUri,
                    command.vibrate,
                )
            }
        }
    }

    /**
     * Commands queued before this task still run first; stop runs before quitSafely so audio focus
     * and the saved audio state are released on the audio thread itself.
     */
    public fun shutdown() {
        handler.post {
            logger.i { "shutdown()" }
            stop()
            handlerThread.quitSafely()
        }
    }

    private fun initialize() {
        logger.d { "initialize() currentState=$state" }

        if (state != State.UNINITIALIZED) {
            return
        }

        // Saved before any change below so stop can restore it; the state guard above keeps a
        // repeated Initialize from overwriting it with the in-call state.
        audioManager.saveInitialAudioState()
        isWiredHeadsetAvailable = audioManager.isWiredHeadsetOn()
        audioManager.setMicrophoneMute(false)
        audioManager.requestCallAudioFocus()
        setupAudioDevices()

        state = State.INITIALIZED
    }

    private fun start() {
        logger.d { "start() currentState=$state" }

        if (state != State.INITIALIZED) {
            return
        }

        // Stops any ringer before switching to communication mode, since the incoming ringer
        // leaves the mode at MODE_RINGTONE.
        incomingCallRinger.stop()
        outgoingCallRinger.stop()

        audioManager.requestCallAudioFocus()
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
        // Activates the device picked by setupAudioDevices or later replaced by a SetAudioDevice
        // command.
        activateDevice(selectedDevice)

        state = State.RUNNING
    }

    private fun stop() {
        logger.d { "stop() currentState=$state" }
        // Runs whatever the state, so the listener is dropped and both ringers are stopped even if
        // initialize never ran.
        removeListeners()
        incomingCallRinger.stop()
        outgoingCallRinger.stop()

        // Restoring only makes sense after initialize, which is where the initial audio state was
        // saved.
        if (state != State.UNINITIALIZED) {
            audioManager.restoreInitialAudioState()
            audioManager.abandonCallAudioFocus()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.clearCommunicationDevice()
            }
        }

        state = State.UNINITIALIZED
    }

    private fun startOutgoingRinger(type: OutgoingCallRinger.Type) {
        // The outgoing ringer plays in communication mode, while the incoming one below uses
        // MODE_RINGTONE.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
        outgoingCallRinger.start(type)
    }

    private fun startIncomingCallRinger(ringtoneUri: Uri?, vibrate: Boolean) {
        audioManager.setMode(AudioManager.MODE_RINGTONE)
        incomingCallRinger.start(ringtoneUri, vibrate = vibrate)
    }

    private fun stopIncomingRinger() {
        incomingCallRinger.stop()
    }

    /**
     * Selects one of the audio devices available on the device
     *
     * @param audioDevice the [AudioDevice] to be selected for usage
     */
    private fun setSelectedDevice(audioDevice: AudioDevice) {
        userSelectedDevice = audioDevice
        selectedDevice = audioDevice
        // Before initialize the choice is only stored; setupAudioDevices then keeps it if that
        // device was detected and clears it otherwise.
        if (state != State.UNINITIALIZED) {
            activateDevice(selectedDevice)
        }
    }

    private fun activateDevice(audioDevice: AudioDevice) {
        logger.d { "activateDevice() audioDevice=$audioDevice" }
        // When telecom accepts the device, the speakerphone flag and listener notification below
        // are skipped entirely.
        if (telecomManager.setAudioDevice(audioDevice)) {
            logger.d { "activateDevice() handled by telecom." }
            return
        }

        // Only the speakerphone route turns the speaker on
        when (audioDevice) {
            AudioDevice.Earpiece -> audioManager.setSpeakerphoneOn(false)
            AudioDevice.Speakerphone -> audioManager.setSpeakerphoneOn(true)
            AudioDevice.WiredHeadset -> audioManager.setSpeakerphoneOn(false)
            AudioDevice.BluetoothHeadset -> audioManager.setSpeakerphoneOn(false)
            else -> {}
        }

        // If API level >= 31 (S OS), route audio through the communication device API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 the listener hears about the change only if a matching communication
            // device is found and set successfully.
            activateDeviceAndroid31(audioDevice)
        } else {
            // Below API 31 there is no confirmation step, so the listener gets the recorded
            // selection and detected routes as they stand.
            audioDeviceChangeListener?.onAudioDeviceChange(
                selectedAudioDevice = selectedDevice,
                audioDevices = currentAudioDevices,
            )
        }
    }

    /** Changes selection of the currently active audio device.  */
    private fun setupAudioDevices() {
        logger.d { "setupAudioDevices()" }

        // toSet() copies the set because currentAudioDevices is cleared and refilled next;
        // comparing against the live set would always report no change.
        val currentRoutes = AudioDeviceState(
            audioDeviceList = currentAudioDevices.toSet(),
            selectedAudioDevice = selectedDevice,
        )

        collectAvailableAudioDevices()

        if (userSelectedDevice !in currentAudioDevices) {
            userSelectedDevice = null
        }

        // Example: with a wired headset, an earpiece and a speaker present and no user choice,
        // detection yields [WiredHeadset, Speakerphone] and WiredHeadset is picked; without the
        // headset it is [Earpiece, Speakerphone], giving Earpiece. Speakerphone is used only when
        // nothing was detected.
        val deviceToActivate = userSelectedDevice ?: currentAudioDevices.firstOrNull()
            ?: AudioDevice.Speakerphone

        selectedDevice = deviceToActivate
        logger.v { "enumerateDevices() deviceToActivate=$deviceToActivate" }

        val newRoutes = AudioDeviceState(
            audioDeviceList = currentAudioDevices,
            selectedAudioDevice = selectedDevice,
        )

        // Notifies only when the device set or selection differs; on a first initialize from an
        // empty set, any detected device or the Speakerphone fallback makes them differ.
        if (newRoutes != currentRoutes) {
            audioDeviceChangeListener?.onAudioDeviceChange(
                selectedAudioDevice = selectedDevice,
                audioDevices = currentAudioDevices,
            )
        }
    }

    /**
     * Collects and prioritizes available audio devices based on connected hardware.
     */
    private fun collectAvailableAudioDevices() {
        logger.d { "collectAvailableAudioDevices() wiredHeadsetAvailable=$isWiredHeadsetAvailable" }
        // Rebuilt from scratch on each call, so devices no longer reported disappear.
        currentAudioDevices.clear()

        preferredDeviceList.forEach { audioDevice ->
            logger.v { "collectAvailableAudioDevices() audioDevice=${audioDevice.name}" }

            when (audioDevice) {
                AudioDevice.WiredHeadset -> {
                    logger.d { "collectAvailableAudioDevices() WiredHeadset; wiredHeadsetAvailable=$isWiredHeadsetAvailable" }
                    if (isWiredHeadsetAvailable) {
                        currentAudioDevices.add(AudioDevice.WiredHeadset)
                    }
                }

                AudioDevice.Earpiece -> {
                    val hasEarpiece = audioManager.hasEarpiece()
                    logger.d { "collectAvailableAudioDevices() Earpiece; hasEarpiece=$hasEarpiece, wiredHeadsetAvailable=$isWiredHeadsetAvailable" }
                    // A connected wired headset takes the earpiece's place, so the two are never
                    // listed together.
                    if (hasEarpiece && !isWiredHeadsetAvailable) {
                        currentAudioDevices.add(AudioDevice.Earpiece)
                    }
                }

                AudioDevice.Speakerphone -> {
                    val hasSpeakerphone = audioManager.hasSpeakerphone()
                    logger.v { "collectAvailableAudioDevices() Speakerphone; hasSpeakerphone=$hasSpeakerphone" }
                    if (hasSpeakerphone) {
                        currentAudioDevices.add(AudioDevice.Speakerphone)
                    }
                }

                else -> {}
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun activateDeviceAndroid31(
        audioDevice: AudioDevice,
    ) {
        val devices = audioManager.getAvailableCommunicationDevices()
        // Picks the first platform device whose type maps to the requested route; if none matches,
        // nothing is set and no listener is called.
        val deviceToUse = devices.firstOrNull { AudioDevice.fromPlatformDeviceInfo(it.type) == audioDevice }
        if (deviceToUse != null) {
            if (audioManager.setCommunicationDevice(deviceToUse)) {
                val selectedAudioRoute = AudioDevice.fromPlatformDeviceInfo(deviceToUse.type)
                // Available routes come from the platform list, with unmapped types dropped, so
                // they can differ from currentAudioDevices.
                val availableAudioRoutes = devices.mapNotNull { AudioDevice.fromPlatformDeviceInfo(it.type) }.toSet()
                audioDeviceChangeListener?.onAudioDeviceChange(selectedAudioRoute, availableAudioRoutes)
            }
        }
    }

    private fun removeListeners() {
        audioDeviceChangeListener = null
    }

    /**
     * Captures the current state of audio, including the set of available devices and the currently selected one.
     *
     * @property audioDeviceList Stores the list of input and output audio devices which can be used by the
     *  call.
     * @property selectedAudioDevice Stores the currently selected audio device.
     */
    public data class AudioDeviceState(
        val audioDeviceList: Set<AudioDevice>,
        val selectedAudioDevice: AudioDevice,
    )

    public companion object {
        @Suppress("GoogControlConstant")
        public val audioConstraints: MediaConstraints by lazy {
            // Built on first access and then shared: every caller receives this same instance, so
            // changing its lists affects all later users.
            val result = MediaConstraints()

            // Every key is added as optional with the value "true"; the mandatory list stays
            // empty.
            result.optional.apply {
                add(MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "true"))
                add(MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "true"))
                add(MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "true"))
                add(MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "true"))
                add(
                    MediaConstraints.KeyValuePair(
                        AUDIO_TYPING_NOISE_DETECTION_CONSTRAINT,
                        "true",
                    ),
                )
                add(MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true"))
            }

            result
        }
    }

    public fun createSoundPool(): SoundPool {
        // Voice-communication attributes with the voice-call legacy stream make the pool play
        // through call audio rather than media.
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
            .build()
        // Each call builds a new pool that the caller owns and must release; one stream means only
        // one sound plays at a time.
        val soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(1)
            .build()
        return soundPool
    }
}

/** Web RTC Audio Manager constants. */
private const val AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation"
/**
 * Each value is used verbatim as a constraint key in audioConstraints, so its exact spelling is
 * what gets matched.
 */
private const val AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl"
private const val AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter"
private const val AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression"
private const val AUDIO_TYPING_NOISE_DETECTION_CONSTRAINT = "googTypingNoiseDetection"
private const val DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement"
