// Stand-in for org.webrtc.RendererCommon (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): scaling types, the renderer events and the measuring of a video view by its scaling type.
package org.webrtc;

import android.graphics.Point;
import android.view.View;

public class RendererCommon {

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public static class VideoLayoutMeasure {

        private ScalingType scalingType = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            this.scalingType = scalingType;
        }

        /**
         * FILL takes all the room the specs give; FIT keeps the frame's aspect ratio inside it; BALANCED
         * fills when frame and room have the same orientation, else fits. Exact specs are always kept.
         */
        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            Point size = new Point(maxWidth, maxHeight);
            boolean sameOrientation = (frameWidth >= frameHeight) == (maxWidth >= maxHeight);
            boolean fit = scalingType == ScalingType.SCALE_ASPECT_FIT
                || (scalingType == ScalingType.SCALE_ASPECT_BALANCED && !sameOrientation);
            if (fit) {
                float frameAspect = frameWidth / (float) frameHeight;
                if (maxWidth / (float) maxHeight > frameAspect) {
                    size.x = Math.round(maxHeight * frameAspect);
                } else {
                    size.y = Math.round(maxWidth / frameAspect);
                }
            }
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) size.x = maxWidth;
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) size.y = maxHeight;
            return size;
        }
    }
}
