// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a video track that hands the
// frames of its source to its sinks (black frames while disabled).
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    final VideoSource source;

    VideoTrack(String id, VideoSource source) {
        super(id, VIDEO_TRACK_KIND);
        this.source = source;
        if (source != null) source.tracks.add(this);
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) sinks.add(sink);
    }

    /** Called by the source on the thread that delivers its frames. */
    void deliver(VideoFrame frame) {
        if (disposed) return;
        if (!enabled()) {
            VideoFrame.Buffer buffer = frame.getBuffer();
            frame = new VideoFrame(new ColorBuffer(buffer.getWidth(), buffer.getHeight(), ColorBuffer.BLACK),
                    frame.getRotation(), frame.getTimestampNs());
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    @Override
    void dispose() {
        super.dispose();
        sinks.clear();
        if (source != null) source.tracks.remove(this);
    }
}
