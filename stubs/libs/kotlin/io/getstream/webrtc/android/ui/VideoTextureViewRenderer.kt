// Stand-in for io.getstream.webrtc.android.ui.VideoTextureViewRenderer (stream-webrtc-android-ui,
// not served here): a TextureView that is a VideoSink; frames are drawn by org.webrtc's EglRenderer,
// the view keeps the video's aspect ratio by its scaling type and reports to the RendererEvents.
package io.getstream.webrtc.android.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import java.util.concurrent.CountDownLatch
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * Draws WebRTC frames onto the view's SurfaceTexture through an EglRenderer, which init must set
 * up before frames are drawn. onFrame passes each frame to the renderer and posts the first-frame
 * event to the main thread. When the rotated size or rotation changes, it also posts the
 * resolution event and a new layout, after which onMeasure sizes the view from the last rotated
 * frame size and the scaling type.
 */
class VideoTextureViewRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), VideoSink, TextureView.SurfaceTextureListener {

    private val eglRenderer = EglRenderer(javaClass.simpleName)
    private val videoLayoutMeasure = RendererCommon.VideoLayoutMeasure()
    private var rendererEvents: RendererCommon.RendererEvents? = null
    private var firstFrameRendered = false
    private var rotatedFrameWidth = 0
    private var rotatedFrameHeight = 0
    private var frameRotation = 0

    init {
        surfaceTextureListener = this
    }

    fun init(sharedContext: EglBase.Context, rendererEvents: RendererCommon.RendererEvents) {
        this.rendererEvents = rendererEvents
        firstFrameRendered = false
        eglRenderer.init(sharedContext, EglBase.CONFIG_PLAIN, GlRectDrawer())
    }

    fun setScalingType(scalingType: RendererCommon.ScalingType) {
        videoLayoutMeasure.setScalingType(scalingType)
        requestLayout()
    }

    /** Called on the video thread; events go to the main thread. */
    override fun onFrame(frame: VideoFrame) {
        eglRenderer.onFrame(frame)
        if (!firstFrameRendered) {
            firstFrameRendered = true
            post { rendererEvents?.onFirstFrameRendered() }
        }
        if (frame.rotatedWidth != rotatedFrameWidth || frame.rotatedHeight != rotatedFrameHeight ||
            frame.rotation != frameRotation
        ) {
            rotatedFrameWidth = frame.rotatedWidth
            rotatedFrameHeight = frame.rotatedHeight
            frameRotation = frame.rotation
            val width = frame.buffer.width
            val height = frame.buffer.height
            val rotation = frame.rotation
            post {
                rendererEvents?.onFrameResolutionChanged(width, height, rotation)
                requestLayout()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = videoLayoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight)
        setMeasuredDimension(size.x, size.y)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (bottom > top) eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).toFloat())
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        eglRenderer.createEglSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    /** Waits until the renderer has let go of the surface before it is released. */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val released = CountDownLatch(1)
        eglRenderer.releaseEglSurface { released.countDown() }
        released.await()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    /** The surface goes first (in super), then the renderer's thread. */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eglRenderer.release()
    }
}
