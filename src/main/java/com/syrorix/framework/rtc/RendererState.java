/*
 * Base renderer state, extended by RemoteMedia: a video track, an index, video and audio flags, a
 * VideoSinkProxy for frame fan-out, a view size and a scaling type. Each instance copies the
 * scaling type from a static default when it is created. The Companion setters therefore affect
 * only renderers built afterwards.
 */
package com.syrorix.framework.rtc;

import android.graphics.Point;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.RendererCommon;
import org.webrtc.VideoTrack;

public class RendererState {
    public static final Companion Companion = new Companion(null);
    /**
     * Class-wide default; starts as aspect fit and changes only through
     * Companion.setDefaultScalingType or setFitScaling.
     */
    private static RendererCommon.ScalingType defaultScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private VideoTrack videoTrack;
    private int index;
    /**
     * Both flags start true, so a new renderer counts as receiving video and audio until a caller
     * clears them.
     */
    private boolean isVideoEnabled = true;
    private boolean isAudioEnabled = true;
    private VideoSinkProxy sinkProxy = new VideoSinkProxy();
    /**
     * Starts at 0x0; RemoteMedia.updateState changes this Point in place, so anyone holding the
     * reference sees the new size.
     */
    private Point viewSize = new Point(0, 0);
    private RendererCommon.ScalingType scalingType = RendererState.defaultScalingType;

    public static final class Companion {
        private Companion() {
        }

        public final void setDefaultScalingType(RendererCommon.ScalingType scalingType) {
            Intrinsics.checkParameterIsNotNull(scalingType, "<set-?>");
            RendererState.updateDefaultScalingType(scalingType);
        }

        public final void setFitScaling(boolean enabled) {
            // true selects SCALE_ASPECT_FIT (whole frame visible); false selects SCALE_ASPECT_FILL
            // (view filled, frame cropped).
            RendererCommon.ScalingType scalingType = enabled ? RendererCommon.ScalingType.SCALE_ASPECT_FIT : RendererCommon.ScalingType.SCALE_ASPECT_FILL;
            setDefaultScalingType(scalingType);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final void updateDefaultScalingType(RendererCommon.ScalingType scalingType) {
        defaultScalingType = scalingType;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setViewSize(Point point) {
        Intrinsics.checkParameterIsNotNull(point, "<set-?>");
        this.viewSize = point;
    }

    public final void setVideoTrack(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    public final void setAudioEnabled(boolean enabled) {
        this.isAudioEnabled = enabled;
    }

    public final boolean isAudioEnabled() {
        return this.isAudioEnabled;
    }

    public final void setVideoEnabled(boolean enabled) {
        this.isVideoEnabled = enabled;
    }

    public final boolean isVideoEnabled() {
        return this.isVideoEnabled;
    }

    public final int getIndex() {
        return this.index;
    }

    public final VideoSinkProxy getSinkProxy() {
        return this.sinkProxy;
    }

    public final RendererCommon.ScalingType getScalingType() {
        return this.scalingType;
    }

    public final Point getViewSize() {
        return this.viewSize;
    }

    public final VideoTrack getVideoTrack() {
        return this.videoTrack;
    }
}
