// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a peer connection without a
// network. Offers and answers are SDP text computed from the local tracks and the constraints; setting
// a local description gathers one host candidate (then COMPLETE); once both descriptions are set the
// connection reports CONNECTED and hands the observer the remote streams the remote SDP describes, whose
// video tracks then deliver plain-colour frames. Observer and SdpObserver calls come on the factory's
// signaling thread, in the order the methods were called.
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;

public class PeerConnection {
    /**
     * These four enums hold only the states this stub reaches; the library's versions also have
     * others, such as NEW, FAILED and DISCONNECTED, and the provisional-answer signaling states.
     */
    public enum IceGatheringState { GATHERING, COMPLETE }

    public enum IceConnectionState { CHECKING, CONNECTED }

    public enum PeerConnectionState { CONNECTING, CONNECTED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    /** The stand-in gathers host candidates only and contacts no server, so an IceServer holds nothing. */
    public static class IceServer {
        private IceServer() {
        }

        /**
         * The uri is dropped here, and setUsername and setPassword below return the builder
         * unchanged, whereas the library's builder keeps all three in the IceServer it creates.
         */
        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {
            private Builder() {
            }

            public Builder setUsername(String username) {
                return this;
            }

            public Builder setPassword(String password) {
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer();
            }
        }
    }

    public static class RTCConfiguration {
        /** The servers are not kept (see IceServer). */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private static final List<String> KINDS = Arrays.asList(MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND);

    private final PeerConnectionFactory factory;
    private final RTCConfiguration configuration;
    private final Observer observer;
    private final List<RtpSender> senders = new CopyOnWriteArrayList<>();
    private final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile boolean closed;
    // Touched on the signaling thread only.
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final Map<VideoTrack, FrameTicker> remoteFeeds = new LinkedHashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<String> negotiatedKinds = new ArrayList<>();
    private SignalingState signalingState = SignalingState.STABLE;
    private boolean connected;
    private ScheduledExecutorService decoderThread;
    private int version = 1;
    private final long sessionId = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 62);
    private final String ufrag = randomText(4);
    private final String pwd = randomText(24);
    private final String cname = randomText(16);
    private final String fingerprint = randomFingerprint();
    private final int port = ThreadLocalRandom.current().nextInt(49152, 65536);

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration configuration, Observer observer) {
        this.factory = factory;
        this.configuration = configuration;
        this.observer = observer;
    }

    private static String randomText(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(alphabet.charAt(ThreadLocalRandom.current().nextInt(alphabet.length())));
        return text.toString();
    }

    private static String randomFingerprint() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) text.append(':');
            text.append(String.format("%02X", ThreadLocalRandom.current().nextInt(256)));
        }
        return text.toString();
    }

    /** Queues work for the signaling thread; it is dropped once the connection is disposed. */
    private void post(Runnable work) {
        factory.onSignalingThread(() -> {
            if (!closed) work.run();
        });
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track, streamIds);
        senders.add(sender);
        post(observer::onRenegotiationNeeded);
        return sender;
    }

    public boolean addStream(MediaStream stream) {
        if (localStreams.contains(stream)) return false;
        localStreams.add(stream);
        post(observer::onRenegotiationNeeded);
        return true;
    }

    /** {stream id, track id} of the local tracks of a kind, with the track itself. */
    private List<Object[]> localTracks(String kind) {
        List<Object[]> tracks = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (RtpSender sender : senders) {
            MediaStreamTrack track = sender.track();
            if (track != null && track.kind.equals(kind) && !seen.contains(track.id())) {
                seen.add(track.id());
                tracks.add(new Object[]{sender.streamIds.isEmpty() ? "-" : sender.streamIds.get(0), track});
            }
        }
        for (MediaStream stream : localStreams) {
            List<? extends MediaStreamTrack> streamTracks = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? stream.audioTracks : stream.videoTracks;
            for (MediaStreamTrack track : streamTracks) {
                if (!seen.contains(track.id())) {
                    seen.add(track.id());
                    tracks.add(new Object[]{stream.getId(), track});
                }
            }
        }
        return tracks;
    }

    /** Codecs this side supports for a kind: {payload type, encoding, fmtp}. */
    private List<String[]> ownCodecs(String kind) {
        // Audio offers only Opus and PCMU, where the library lists more audio codecs. Video gets
        // no retransmission (rtx) payload types, unlike the library. Video payload types are
        // numbered from 96 in the order videoCodecs returns: VP8 then H264 gives 96 and 97.
        List<String[]> codecs = new ArrayList<>();
        if (kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
            codecs.add(new String[]{"111", "opus/48000/2", "minptime=10;useinbandfec=1"});
            codecs.add(new String[]{"0", "PCMU/8000", null});
        } else {
            int payloadType = 96;
            for (String codec : factory.videoCodecs()) {
                String[] parts = codec.split(" ", 2);
                codecs.add(new String[]{String.valueOf(payloadType++), parts[0] + "/90000", parts.length > 1 ? parts[1] : null});
            }
        }
        return codecs;
    }

    /** Fills the sending side of a section: its tracks and, for video, the size and rate of the source. */
    private void addLocalTracks(Sdp.Section section, List<Object[]> tracks) {
        for (Object[] entry : tracks) {
            MediaStreamTrack track = (MediaStreamTrack) entry[1];
            section.tracks.add(new String[]{(String) entry[0], track.id()});
            VideoSource source = track instanceof VideoTrack ? ((VideoTrack) track).source : null;
            if (source != null && section.width == 0 && source.outWidth > 0) {
                section.width = source.outWidth;
                section.height = source.outHeight;
                section.fps = source.outFps;
            }
        }
    }

    private String write(String setup, List<Sdp.Section> sections) {
        return Sdp.write(sessionId, version++, ufrag, pwd, fingerprint, cname, setup, sections);
    }

    /**
     * A kind gets a section when this side has a track of it (sent), when OfferToReceiveAudio/Video
     * is "true" (received), or when it was negotiated before (then inactive if neither).
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            List<String> order = new ArrayList<>(negotiatedKinds);
            for (String kind : KINDS) {
                if (!order.contains(kind)) order.add(kind);
            }
            List<Sdp.Section> sections = new ArrayList<>();
            for (String kind : order) {
                List<Object[]> tracks = localTracks(kind);
                // Only OfferToReceiveAudio and OfferToReceiveVideo are read. Other offer
                // constraints the library honours, such as IceRestart, change nothing here, and
                // the ICE credentials stay those fixed at construction.
                String wanted = constraints == null ? null
                        : constraints.find(kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? "OfferToReceiveAudio" : "OfferToReceiveVideo");
                boolean receive = "true".equalsIgnoreCase(wanted);
                if (tracks.isEmpty() && !receive && !negotiatedKinds.contains(kind)) continue;
                Sdp.Section section = new Sdp.Section(kind, kind);
                section.direction = Sdp.direction(!tracks.isEmpty(), receive);
                section.codecs = ownCodecs(kind);
                addLocalTracks(section, tracks);
                sections.add(section);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, write("actpass", sections)));
        });
    }

    /**
     * Answers each section of the remote offer in its order: received when the offer sends, sent when
     * this side has a track of the kind and the offer receives, with the codecs both sides know.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription offer = remoteDescription;
            if (offer == null || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("No remote offer to answer in state " + signalingState);
                return;
            }
            List<Sdp.Section> sections = new ArrayList<>();
            for (Sdp.Section remote : Sdp.parse(offer.description)) {
                Sdp.Section section = new Sdp.Section(remote.kind, remote.mid);
                if (KINDS.contains(remote.kind) && remote.port != 0) {
                    List<String> names = new ArrayList<>();
                    for (String[] codec : ownCodecs(remote.kind)) names.add(Sdp.codecName(codec).toUpperCase());
                    for (String[] codec : remote.codecs) {
                        if (names.contains(Sdp.codecName(codec).toUpperCase())) section.codecs.add(codec);
                    }
                }
                if (section.codecs.isEmpty()) {
                    // Rejected: unknown kind, rejected in the offer, or no common codec.
                    section.port = 0;
                    section.direction = "inactive";
                    section.codecs = remote.codecs.isEmpty() ? Collections.singletonList(new String[]{"0", null, null}) : remote.codecs;
                } else {
                    List<Object[]> tracks = remote.receives() ? localTracks(remote.kind) : Collections.<Object[]>emptyList();
                    section.direction = Sdp.direction(!tracks.isEmpty(), remote.sends());
                    addLocalTracks(section, tracks);
                }
                sections.add(section);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, write("active", sections)));
        });
    }

    private static boolean isSdp(SessionDescription description) {
        // A description counts as SDP when its text starts with "v=" and nothing else is checked,
        // whereas the library parses the whole text and rejects malformed SDP.
        return description != null && description.description != null && description.description.startsWith("v=");
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        setDescription(true, sdpObserver, sdp);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        setDescription(false, sdpObserver, sdp);
    }

    /** An offer is set in STABLE (or again on the same side), an answer on the side that did not offer. */
    private void setDescription(boolean local, SdpObserver sdpObserver, SessionDescription sdp) {
        String side = local ? "local" : "remote";
        post(() -> {
            if (!isSdp(sdp)) {
                sdpObserver.onSetFailure("Failed to set " + side + " description: not an SDP text");
                return;
            }
            boolean offer = sdp.type == SessionDescription.Type.OFFER;
            SignalingState offered = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            SignalingState answered = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
            boolean allowed = offer ? signalingState == SignalingState.STABLE || signalingState == offered
                    : signalingState == answered;
            if (!allowed) {
                sdpObserver.onSetFailure("Failed to set " + side + " description: wrong state " + signalingState);
                return;
            }
            if (local) localDescription = sdp;
            else remoteDescription = sdp;
            noteKinds(sdp);
            changeSignalingState(offer ? offered : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            if (local) gatherCandidates();
            if (!offer) negotiated();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    /** Candidates of the other side; the stand-in needs none to connect, it only keeps them. */
    public boolean addIceCandidate(IceCandidate candidate) {
        post(() -> remoteCandidates.add(candidate));
        return true;
    }

    private void noteKinds(SessionDescription sdp) {
        for (Sdp.Section section : Sdp.parse(sdp.description)) {
            if (KINDS.contains(section.kind) && !negotiatedKinds.contains(section.kind)) negotiatedKinds.add(section.kind);
        }
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState == state) return;
        signalingState = state;
        observer.onSignalingChange(state);
    }

    /** One host candidate for the first (bundled) section, written into the local description. */
    private void gatherCandidates() {
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        SessionDescription description = localDescription;
        List<Sdp.Section> sections = Sdp.parse(description.description);
        for (int index = 0; index < sections.size(); index++) {
            if (sections.get(index).port == 0) continue;
            String line = "candidate:" + (Math.abs(ufrag.hashCode()) % 1000000000) + " 1 udp 2122260223 127.0.0.1 " + port
                    + " typ host generation 0 ufrag " + ufrag + " network-id 1";
            IceCandidate candidate = new IceCandidate(sections.get(index).mid, index, line);
            localDescription = new SessionDescription(description.type, Sdp.withCandidate(description.description, index, line));
            observer.onIceCandidate(candidate);
            break;
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /** Both descriptions are set: connect (once) and bring the remote streams up to date. */
    private void negotiated() {
        // Unlike the library, the connection comes up as soon as an answer is set on either side.
        // There are no connectivity checks, and it does not matter whether any remote candidate
        // was added. Once connected it never reports a later state.
        if (!connected) {
            connected = true;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onIceConnectionReceivingChange(true);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        }
        updateRemoteStreams();
    }

    /**
     * The streams the remote description sends, by stream id, each a list of {kind, track id, section}.
     * A sending section without track ids gets the stream "default" with track "default" + a/v + "0".
     */
    private Map<String, List<Object[]>> describedStreams() {
        Map<String, List<Object[]>> streams = new LinkedHashMap<>();
        for (Sdp.Section section : Sdp.parse(remoteDescription.description)) {
            if (!KINDS.contains(section.kind) || !section.sends()) continue;
            List<String[]> tracks = section.tracks;
            if (tracks.isEmpty()) tracks = Collections.singletonList(new String[]{"default", "default" + section.kind.charAt(0) + "0"});
            for (String[] track : tracks) {
                List<Object[]> list = streams.get(track[0]);
                if (list == null) streams.put(track[0], list = new ArrayList<>());
                list.add(new Object[]{section.kind, track[1], section});
            }
        }
        return streams;
    }

    private static boolean describes(List<Object[]> tracks, MediaStreamTrack track) {
        if (tracks == null) return false;
        for (Object[] entry : tracks) {
            if (entry[1].equals(track.id()) && entry[0].equals(track.kind)) return true;
        }
        return false;
    }

    private void updateRemoteStreams() {
        Map<String, List<Object[]>> described = describedStreams();
        // Tracks and streams the remote side no longer sends.
        for (Iterator<MediaStream> it = remoteStreams.values().iterator(); it.hasNext(); ) {
            MediaStream stream = it.next();
            List<Object[]> tracks = described.get(stream.getId());
            for (AudioTrack track : stream.audioTracks) {
                if (!describes(tracks, track)) {
                    stream.audioTracks.remove(track);
                    track.dispose();
                }
            }
            for (VideoTrack track : stream.videoTracks) {
                if (!describes(tracks, track)) {
                    stream.videoTracks.remove(track);
                    stopFeed(track);
                }
            }
            if (tracks == null) {
                it.remove();
                observer.onRemoveStream(stream);
            }
        }
        // New streams and tracks.
        List<MediaStream> addedStreams = new ArrayList<>();
        List<Object[]> addedTracks = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> entry : described.entrySet()) {
            MediaStream stream = remoteStreams.get(entry.getKey());
            if (stream == null) {
                stream = new MediaStream(entry.getKey());
                remoteStreams.put(entry.getKey(), stream);
                addedStreams.add(stream);
            }
            for (Object[] wanted : entry.getValue()) {
                if (has(stream, (String) wanted[0], (String) wanted[1])) continue;
                Sdp.Section section = (Sdp.Section) wanted[2];
                // Remote audio tracks get a null source and carry no sound, whereas the library
                // plays received audio.
                MediaStreamTrack track = wanted[0].equals(MediaStreamTrack.AUDIO_TRACK_KIND)
                        ? new AudioTrack((String) wanted[1], null) : startFeed((String) wanted[1], section);
                if (track instanceof AudioTrack) stream.addTrack((AudioTrack) track);
                else stream.addTrack((VideoTrack) track);
                addedTracks.add(new Object[]{new RtpTransceiver(new RtpReceiver()), stream});
            }
        }
        for (MediaStream stream : addedStreams) {
            observer.onAddStream(stream);
        }
        for (Object[] added : addedTracks) {
            RtpTransceiver transceiver = (RtpTransceiver) added[0];
            observer.onAddTrack(transceiver.getReceiver(), new MediaStream[]{(MediaStream) added[1]});
            observer.onTrack(transceiver);
        }
    }

    private static boolean has(MediaStream stream, String kind, String trackId) {
        List<? extends MediaStreamTrack> tracks = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? stream.audioTracks : stream.videoTracks;
        for (MediaStreamTrack track : tracks) {
            if (track.id().equals(trackId)) return true;
        }
        return false;
    }

    /** A remote video track fed with frames of the size and rate its section announces (else 640x480 at 15). */
    private VideoTrack startFeed(String trackId, Sdp.Section section) {
        VideoSource source = new VideoSource(false);
        VideoTrack track = new VideoTrack(trackId, source);
        source.getCapturerObserver().onCapturerStarted(true);
        if (decoderThread == null) decoderThread = FrameTicker.thread("decoder_thread");
        FrameTicker feed = new FrameTicker(decoderThread);
        int color = 0xFF000000 | ((trackId.hashCode() & 0x7F7F7F) + 0x303030);
        feed.start(section.width > 0 ? section.width : 640, section.height > 0 ? section.height : 480, 0, color,
                section.fps > 0 ? section.fps : 15, source.getCapturerObserver()::onFrameCaptured);
        remoteFeeds.put(track, feed);
        return track;
    }

    private void stopFeed(VideoTrack track) {
        FrameTicker feed = remoteFeeds.remove(track);
        if (feed != null) feed.stop();
        track.source.dispose();
        track.dispose();
    }

    /** Closes the connection: no observer call follows, and the remote tracks stop. */
    public void dispose() {
        // Unlike the library, whose dispose also disposes the streams added with addStream and
        // releases the senders, this stub leaves local streams, senders and their tracks
        // untouched.
        closed = true;
        Runnable release = () -> {
            for (VideoTrack track : new ArrayList<>(remoteFeeds.keySet())) stopFeed(track);
            for (MediaStream stream : remoteStreams.values()) {
                for (AudioTrack track : stream.audioTracks) track.dispose();
            }
            remoteStreams.clear();
            if (decoderThread != null) decoderThread.shutdown();
            signalingState = SignalingState.CLOSED;
        };
        if (!factory.onSignalingThread(release)) release.run();
    }
}
