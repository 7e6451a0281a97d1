/*
 * Logs the first frame and each resolution change of one renderer; the name, such as "Remote" from
 * the call screen, tells renderers apart under the shared tag.
 */
package com.tordero.android.messenger.data.webrtc.utils

import io.getstream.log.taggedLogger
import org.webrtc.RendererCommon

/**
 * Logs a video renderer's events under the renderer's name.
 */
class DefaultRendererEvents(private val name: String) : RendererCommon.RendererEvents {

    private val logger by taggedLogger("[WebRTC] RendererEvents")

    override fun onFirstFrameRendered() {
        logger.d { "onFirstFrameRendered() $name" }
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        logger.d { "onFrameResolutionChanged() $name ${videoWidth}x$videoHeight rotation=$rotation" }
    }
}
