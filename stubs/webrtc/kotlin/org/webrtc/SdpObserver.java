// Stand-in for org.webrtc.SdpObserver (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): results of PeerConnection's create/set description calls.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
