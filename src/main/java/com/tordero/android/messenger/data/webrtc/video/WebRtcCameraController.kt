/*
 * Wraps a WebRTC camera capturer: initialize picks a camera, creates a surface texture helper on
 * its own thread and binds the capturer to it. After that, setEnabled or toggleEnabled start and
 * stop capture, and switchCamera changes device. Camera events from the capturer pass through an
 * inner handler to the injected events handler. Before initialize there is no capturer, so capture
 * calls do nothing, while switchCamera reports an error.
 */
package com.tordero.android.messenger.data.webrtc.video

import android.content.Context
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.CameraVideoCapturer.CameraEventsHandler
import org.webrtc.CameraVideoCapturer.CameraSwitchHandler
import org.webrtc.CapturerObserver
import org.webrtc.EglBase
import org.webrtc.SurfaceTextureHelper

class WebRtcCameraController(
    private val context: Context,
    private val eventsHandler: CameraEventsHandler,
    private val switchHandler: CameraSwitchHandler,
) {
    private val cameraEnumerator by lazy { Camera2Enumerator(context) }
    private var delegate: CameraVideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    /**
     * Holds the last requested state, not confirmed capture; it is set even when no capturer
     * exists.
     */
    var isEnabled = false
        internal set

    class CameraVideoCapturerException(message: String) : Exception(message)

    fun initialize(
        eglBaseContext: EglBase.Context,
        capturerObserver: CapturerObserver,
        preferFrontFacingCamera: Boolean = true
    ) {
        /**
         * Throws CameraVideoCapturerException when the device lists no cameras, before any helper
         * is created.
         */
        initDelegate(preferFrontFacingCamera = preferFrontFacingCamera)
        val helper = SurfaceTextureHelper.create(
            "SurfaceTextureHelperThread",
            eglBaseContext
        )
        surfaceTextureHelper = helper
        delegate?.initialize(helper, context, capturerObserver)
    }

    fun toggleEnabled() {
        setEnabled(!isEnabled)
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (enabled) {
            startCapture()
        } else {
            stopCapture()
        }
    }

    fun dispose() {
        delegate?.dispose()
        // Clearing the helper means the next initialize creates a new one.
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
    }

    fun switchCamera() {
        // A missing capturer is reported through the switch handler so the caller hears about the
        // failure.
        if (delegate == null) {
            switchHandler.onCameraSwitchError("CameraVideoCapturer is null")
            return
        }
        delegate?.switchCamera(switchHandler)
    }

    private fun initDelegate(preferFrontFacingCamera: Boolean) {
        val deviceNames = cameraEnumerator.deviceNames
        // Takes the first front-facing camera when preferred, else the first listed camera; with
        // preferFrontFacingCamera false the first lambda never matches.
        val deviceName =
            deviceNames.firstOrNull { preferFrontFacingCamera && cameraEnumerator.isFrontFacing(it) }
                ?: deviceNames.firstOrNull()
                ?: throw CameraVideoCapturerException("No camera found")

        delegate = cameraEnumerator.createCapturer(deviceName, DelegatingCameraEventsHandler())
    }

    private fun startCapture() {
        delegate?.startCapture(HD_VIDEO_WIDTH, HD_VIDEO_HEIGHT, DEFAULT_FRAME_RATE)
    }

    private fun stopCapture() {
        delegate?.stopCapture()
    }

    /**
     * Relays each capturer event unchanged to the injected events handler.
     */
    private inner class DelegatingCameraEventsHandler : CameraEventsHandler {
        override fun onCameraError(errorDescription: String) {
            eventsHandler.onCameraError(errorDescription)
        }

        override fun onCameraDisconnected() {
            eventsHandler.onCameraDisconnected()
        }

        override fun onCameraFreezed(errorDescription: String) {
            eventsHandler.onCameraFreezed(errorDescription)
        }

        override fun onCameraOpening(cameraId: String) {
            eventsHandler.onCameraOpening(cameraId)
        }

        override fun onFirstFrameAvailable() {
            eventsHandler.onFirstFrameAvailable()
        }

        override fun onCameraClosed() {
            eventsHandler.onCameraClosed()
        }
    }

    companion object {
        /**
         * Width 720 and height 1280 give a portrait 720x1280 frame, passed to startCapture with 30
         * frames per second.
         */
        private const val HD_VIDEO_WIDTH = 720

        private const val HD_VIDEO_HEIGHT = 1280

        private const val DEFAULT_FRAME_RATE = 30
    }
}
