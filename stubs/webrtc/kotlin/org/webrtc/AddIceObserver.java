// Stand-in for org.webrtc.AddIceObserver (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): told whether PeerConnection.addIceCandidate took a remote candidate.
package org.webrtc;

public interface AddIceObserver {
    void onAddSuccess();

    void onAddFailure(String error);
}
