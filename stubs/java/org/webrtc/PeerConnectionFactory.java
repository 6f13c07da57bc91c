// Stand-in for Google WebRTC (org.webrtc), which no registry serves: makes peer connections, sources,
// tracks and local streams. Its peer connections call their observers on its one signaling thread.
package org.webrtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PeerConnectionFactory {
    public static class InitializationOptions {
        final Context applicationContext;
        final String fieldTrials;
        final boolean enableInternalTracer;

        private InitializationOptions(Context applicationContext, String fieldTrials, boolean enableInternalTracer) {
            this.applicationContext = applicationContext;
            this.fieldTrials = fieldTrials;
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private String fieldTrials = "";
            private boolean enableInternalTracer;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enableInternalTracer) {
                this.enableInternalTracer = enableInternalTracer;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, fieldTrials, enableInternalTracer);
            }
        }
    }

    public static class Builder {
        private DefaultVideoEncoderFactory videoEncoderFactory;
        private DefaultVideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initialization == null) {
                throw new IllegalStateException("initialize was not called.");
            }
            return new PeerConnectionFactory(videoEncoderFactory, videoDecoderFactory);
        }
    }

    private static volatile InitializationOptions initialization;

    private final DefaultVideoEncoderFactory videoEncoderFactory;
    private final DefaultVideoDecoderFactory videoDecoderFactory;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean disposed;

    private PeerConnectionFactory(DefaultVideoEncoderFactory videoEncoderFactory, DefaultVideoDecoderFactory videoDecoderFactory) {
        this.videoEncoderFactory = videoEncoderFactory;
        this.videoDecoderFactory = videoDecoderFactory;
    }

    /** Must run once before the first factory is built. */
    public static void initialize(InitializationOptions options) {
        // The options are only stored and later checked for null, so the field trials and tracer
        // flag change nothing, whereas the library's initialize loads its native code and applies
        // them.
        initialization = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    private void checkAlive() {
        if (disposed) throw new IllegalStateException("Factory is disposed.");
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkAlive();
        return new PeerConnection(this, rtcConfig, observer);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkAlive();
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkAlive();
        return new VideoTrack(id, source);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkAlive();
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkAlive();
        return new AudioTrack(id, source);
    }

    public MediaStream createLocalMediaStream(String label) {
        checkAlive();
        return new MediaStream(label);
    }

    /** Ends the signaling thread; work still queued on it is done first. */
    public void dispose() {
        disposed = true;
        signalingThread.shutdown();
    }

    /** Runs work on the signaling thread; returns false once the factory is disposed. */
    boolean onSignalingThread(Runnable work) {
        try {
            signalingThread.execute(work);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    /** Video codecs both sent and received, as "NAME" or "NAME fmtp"; VP8 without codec factories. */
    List<String> videoCodecs() {
        List<String> codecs = new ArrayList<>();
        // Without an encoder factory the stub offers only VP8, while the library falls back to its
        // built-in software codecs, which cover more than VP8. A null decoder factory here keeps
        // every encoder codec.
        if (videoEncoderFactory == null) {
            codecs.add("VP8");
            return codecs;
        }
        for (String codec : videoEncoderFactory.codecs()) {
            if (videoDecoderFactory == null || videoDecoderFactory.canDecode(codec.split(" ")[0])) codecs.add(codec);
        }
        return codecs;
    }
}
