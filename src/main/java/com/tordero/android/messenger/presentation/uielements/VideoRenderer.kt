/*
 * Hosts a WebRTC texture-view renderer in Compose and keeps at most one VideoTrack attached to it
 * as a sink. videoState records which track is attached. setupVideo runs from both the factory and
 * every update, and it swaps tracks by removing the renderer from the old track before adding it
 * to the new one. It skips tracks that are already disposed. When videoTrack changes or the
 * composable leaves, the DisposableEffect detaches the recorded track and clears videoState.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.tordero.android.messenger.presentation.uielements.VideoScalingType.Companion.toCommonScalingType
import io.getstream.webrtc.android.ui.VideoTextureViewRenderer
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoTrack

@Composable
fun VideoRenderer(
    videoTrack: VideoTrack,
    eglBaseContext: EglBase.Context,
    rendererEvents: RendererCommon.RendererEvents,
    modifier: Modifier = Modifier,
    type: VideoScalingType = VideoScalingType.SCALE_ASPECT_BALANCED,
    onTextureViewCreated: (VideoTextureViewRenderer) -> Unit = {},
) {
    // Null means no track is currently feeding the renderer.
    val videoState = remember { mutableStateOf<VideoTrack?>(null) }
    // Assigned only in factory. If the view was never created, cleanTrack can only reset
    // videoState.
    var renderView by remember {
        mutableStateOf<VideoTextureViewRenderer?>(null)
    }
    // Because the effect is keyed on videoTrack, passing a new track disposes the old effect, and
    // that detaches the previously attached track.
    DisposableEffect(
        videoTrack,
    ) {
        onDispose {
            renderView.cleanTrack(videoState)
        }
    }

    AndroidView(
        factory = {
            VideoTextureViewRenderer(it).apply {
                // Runs before setupVideo, so the renderer has the shared EGL context before any
                // frames reach it.
                init(
                    sharedContext = eglBaseContext,
                    rendererEvents = rendererEvents,
                )
                setScalingType(type.toCommonScalingType())
                setupVideo(
                    previousState = videoState,
                    track = videoTrack,
                    renderView = this,
                )
                onTextureViewCreated(this)
                renderView = this
            }
        },
        modifier = modifier,
        update = {
            setupVideo(
                previousState = videoState,
                track = videoTrack,
                renderView = it,
            )
        },
    )
}

/**
 * Removes the sink only when both a track and a renderer exist, but always clears the state, even
 * when the renderer is null.
 */
private fun VideoTextureViewRenderer?.cleanTrack(track: MutableState<VideoTrack?>) {
    track.value.let { track ->
        if (track != null) {
            this?.let {
                track.removeSink(it)
            }
        }
    }
    track.value = null
}

private fun setupVideo(
    previousState: MutableState<VideoTrack?>,
    track: VideoTrack,
    renderView: VideoTextureViewRenderer,
) {
    // Comparing with the recorded track makes repeated calls with the same track do nothing, so no
    // sink is added twice. For a disposed track nothing changes and the previous track stays
    // attached.
    if (previousState.value != track && !track.isDisposed) {
        renderView.cleanTrack(previousState)
        previousState.value = track
        track.addSink(renderView)
    }
}

// A disposed track throws IllegalStateException when queried.
private val VideoTrack.isDisposed: Boolean
    get() = try {
        // enabled() serves only as a probe; its return value is ignored.
        enabled()
        false
    } catch (e: IllegalStateException) {
        true
    }
