/*
 * Implements the camera capturer's callbacks by logging only: errors and freezes at error level,
 * and opening, closing, disconnect and first-frame events at debug level. No event changes the
 * capture.
 */
package com.tordero.android.messenger.data.webrtc.utils

import io.getstream.log.taggedLogger
import org.webrtc.CameraVideoCapturer

/**
 * Logs the camera capturer's events.
 */
class DefaultCameraEventsHandler : CameraVideoCapturer.CameraEventsHandler {

    private val logger by taggedLogger("[WebRTC] CameraEventsHandler")

    override fun onCameraError(errorDescription: String?) {
        logger.e { "onCameraError() errorDescription=$errorDescription" }
    }

    override fun onCameraDisconnected() {
        logger.d { "onCameraDisconnected()" }
    }

    override fun onCameraFreezed(errorDescription: String?) {
        logger.e { "onCameraFreezed() errorDescription=$errorDescription" }
    }

    override fun onCameraOpening(cameraName: String?) {
        logger.d { "onCameraOpening() cameraName=$cameraName" }
    }

    override fun onFirstFrameAvailable() {
        logger.d { "onFirstFrameAvailable()" }
    }

    override fun onCameraClosed() {
        logger.d { "onCameraClosed()" }
    }
}
