package com.tordero.android.messenger.data.webrtc.audio

import android.media.AudioDeviceInfo
import android.os.Parcelable
import android.telecom.CallAudioState
import kotlinx.parcelize.Parcelize

/**
 * Audio device management allows a user to switch between different types of audio routes.
 *
 * @see android.media.AudioDeviceInfo
 */
@Parcelize
enum class AudioDevice : Parcelable {
    Earpiece, Speakerphone, WiredHeadset, BluetoothHeadset;

    companion object {
        /**
         * Several platform types collapse into one device. A type listed under two devices would
         * resolve to the first one in declaration order.
         */
        private val audioDeviceMap: Map<AudioDevice, Set<Int>> = mapOf(
            Earpiece to setOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
            Speakerphone to setOf(
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE
            ),
            WiredHeadset to setOf(
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_USB_HEADSET
            ),
            BluetoothHeadset to setOf(
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLE_HEADSET,
                AudioDeviceInfo.TYPE_HEARING_AID
            )
        )

        /**
         * Returns list of known, supported platform audio device info types that can be used
         * to identify corresponding audio devices and used for routing.
         *
         * Description of the audio device types can be found in the [AudioDeviceInfo].
         */
        fun AudioDevice.getPlatformAudioDeviceInfo(): Set<Int> {
            // Every constant has a map entry, so the empty fallback is not reached with the
            // current map.
            return audioDeviceMap[this] ?: emptySet()
        }

        /**
         * Gets [AudioDevice] based on the definitions from [AudioDeviceInfo]
         */
        fun fromPlatformDeviceInfo(deviceType: Int): AudioDevice? {
            // Returns null for platform types missing from the map, so callers must handle devices
            // outside these four groups.
            return entries.firstOrNull { deviceType in it.getPlatformAudioDeviceInfo() }
        }

        /**
         * Gets platform audio route that can be used to select this type of audio device.
         */
        fun AudioDevice.getPlatformAudioRoute(): Int {
            // The when is exhaustive, so adding an enum constant will not compile until it gets a
            // route.
            return when (this) {
                Earpiece -> CallAudioState.ROUTE_EARPIECE
                Speakerphone -> CallAudioState.ROUTE_SPEAKER
                WiredHeadset -> CallAudioState.ROUTE_WIRED_HEADSET
                BluetoothHeadset -> CallAudioState.ROUTE_BLUETOOTH
            }
        }
    }
}
