/*
 * Fans each video frame out to a list of SurfaceViewRenderer targets, kept in insertion order
 * without duplicates. When the list is empty, the frame is dropped with a debug log. All three
 * methods synchronize on the proxy, so adding or removing a target never overlaps a frame being
 * delivered.
 */
package com.syrorix.framework.rtc;

import java.util.ArrayList;
import java.util.Iterator;

import com.syrorix.framework.network.DeviceInfo;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class VideoSinkProxy implements VideoSink {
    private ArrayList<VideoSink> sinks = new ArrayList<>();

    public final synchronized void addTarget(SurfaceViewRenderer sink) {
        Intrinsics.checkParameterIsNotNull(sink, "target");
        if (!this.sinks.contains(sink)) {
            this.sinks.add(sink);
        }
    }

    public final synchronized void removeTarget(SurfaceViewRenderer sink) {
        Intrinsics.checkParameterIsNotNull(sink, "target");
        this.sinks.remove(sink);
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        if (this.sinks.isEmpty()) {
            DeviceInfo.Companion.logDebug("Dropping frame in proxy because target is null.");
            return;
        }
        Iterator<VideoSink> iterator = this.sinks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFrame(frame);
        }
    }
}
