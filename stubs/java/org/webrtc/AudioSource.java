// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a microphone source. No audio is
// recorded; the source keeps its constraints (echo cancellation etc.) for whoever asks.
package org.webrtc;

public class AudioSource {
    final MediaConstraints constraints;
    volatile boolean disposed;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
        disposed = true;
    }
}
