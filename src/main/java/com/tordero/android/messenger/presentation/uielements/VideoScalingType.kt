/*
 * Maps the app's own video scaling choice onto the WebRTC renderer's scaling type, one to one by
 * matching name.
 */
package com.tordero.android.messenger.presentation.uielements

import org.webrtc.RendererCommon

enum class VideoScalingType {

    SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED;

    companion object {

        /**
         * The when is exhaustive, so adding a constant forces a new mapping here.
         */
        fun VideoScalingType.toCommonScalingType(): RendererCommon.ScalingType {
            return when (this) {
                SCALE_ASPECT_FIT -> RendererCommon.ScalingType.SCALE_ASPECT_FIT
                SCALE_ASPECT_FILL -> RendererCommon.ScalingType.SCALE_ASPECT_FILL
                SCALE_ASPECT_BALANCED -> RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
            }
        }
    }

}
