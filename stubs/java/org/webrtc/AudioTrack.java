// Stand-in for Google WebRTC (org.webrtc), which no registry serves: an audio track (no sound flows).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id, AUDIO_TRACK_KIND);
        this.source = source;
    }
}
