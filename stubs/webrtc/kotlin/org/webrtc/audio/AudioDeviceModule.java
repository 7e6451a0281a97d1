// Stand-in for org.webrtc.audio.AudioDeviceModule (io.getstream:stream-webrtc-android 1.3.8, native engine
// not loadable here): the audio device module handed to PeerConnectionFactory.Builder.
package org.webrtc.audio;

public interface AudioDeviceModule {
}
