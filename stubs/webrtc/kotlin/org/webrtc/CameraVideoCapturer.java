// Stand-in for org.webrtc.CameraVideoCapturer (io.getstream:stream-webrtc-android 1.3.8, native engine
// not loadable here): a camera capturer and its event and switch handlers.
package org.webrtc;

import android.content.Context;

/**
 * Unlike the library's interface, this one does not extend VideoCapturer, so it declares no
 * changeCaptureFormat or isScreencast.
 */
public interface CameraVideoCapturer {

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
