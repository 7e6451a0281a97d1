// Stand-in for org.webrtc.Camera2Enumerator (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here; there is no camera): lists a back ("0") and a front ("1") camera and makes capturers
// that keep their state (camera, capturing, disposed), report to their handlers and capture nothing.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator {

    private static final String BACK_CAMERA = "0";
    private static final String FRONT_CAMERA = "1";

    public Camera2Enumerator(Context context) {
    }

    /**
     * Always these two names in this stub, unlike the library, which lists the camera ids that
     * Android's camera manager reports.
     */
    public String[] getDeviceNames() {
        return new String[] {BACK_CAMERA, FRONT_CAMERA};
    }

    public boolean isFrontFacing(String deviceName) {
        return FRONT_CAMERA.equals(deviceName);
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(deviceName, eventsHandler);
    }

    private static final class Capturer implements CameraVideoCapturer {

        private final CameraEventsHandler eventsHandler;
        private String cameraName;
        private CapturerObserver capturerObserver;
        private boolean capturing;
        private boolean disposed;

        Capturer(String cameraName, CameraEventsHandler eventsHandler) {
            this.cameraName = cameraName;
            this.eventsHandler = eventsHandler;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                               CapturerObserver capturerObserver) {
            this.capturerObserver = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            synchronized (this) {
                if (capturerObserver == null) throw new IllegalStateException("CameraVideoCapturer is not initialized");
                if (disposed || capturing) return;
                capturing = true;
            }
            eventsHandler.onCameraOpening(cameraName);
            // Reports a successful start at once and no frames ever follow, unlike the library,
            // which opens the camera first and then delivers frames to the observer.
            capturerObserver.onCapturerStarted(true);
        }

        @Override
        public void stopCapture() {
            synchronized (this) {
                if (!capturing) return;
                capturing = false;
            }
            capturerObserver.onCapturerStopped();
            eventsHandler.onCameraClosed();
        }

        @Override
        public void dispose() {
            stopCapture();
            synchronized (this) {
                disposed = true;
            }
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            boolean reopen;
            String name;
            synchronized (this) {
                if (disposed) {
                    if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchError("Camera capturer is disposed");
                    return;
                }
                cameraName = FRONT_CAMERA.equals(cameraName) ? BACK_CAMERA : FRONT_CAMERA;
                name = cameraName;
                reopen = capturing;
            }
            if (reopen) eventsHandler.onCameraOpening(name);
            if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(FRONT_CAMERA.equals(name));
        }
    }
}
