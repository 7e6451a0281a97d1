/*
 * Listener that reacts to audio device changes only by logging the newly selected device; the set
 * of available devices is received but not written out.
 */
package com.tordero.android.messenger.data.webrtc.audio

import io.getstream.log.taggedLogger

/**
 * Default implementation of [AudioDeviceChangeListener].
 *
 * It logs audio device changes.
 */
internal object DefaultAudioDeviceChangeListener : AudioDeviceChangeListener {
    private val logger by taggedLogger("[WebRTC] DefaultAudioDeviceChangeListener")

    override fun onAudioDeviceChange(selectedAudioDevice: AudioDevice?, audioDevices: Set<AudioDevice>) {
        // A null selection appears as the text null through string templating.
        logger.i { "onAudioDeviceChange() selectedAudioDevice=$selectedAudioDevice" }
    }
}
