package com.tordero.android.messenger.data.webrtc.audio

/**
 * Interface that can be used to be notified when audio devices change.
 */
interface AudioDeviceChangeListener {

    /**
     * Method that is called when current audio devices are changed.
     *
     * @param selectedAudioDevice the current selected audio device
     * @param audioDevices all audio devices that are available
     */
    fun onAudioDeviceChange(selectedAudioDevice: AudioDevice?, audioDevices: Set<AudioDevice>)
}
