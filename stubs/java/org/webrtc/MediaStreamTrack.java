// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a track with an id, a kind and an
// enabled flag.
package org.webrtc;

public abstract class MediaStreamTrack {
    static final String AUDIO_TRACK_KIND = "audio";
    static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    final String kind;
    private volatile boolean enabled = true;
    volatile boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    /** A disabled video track sends black frames, a disabled audio track silence. */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    void dispose() {
        disposed = true;
    }
}
