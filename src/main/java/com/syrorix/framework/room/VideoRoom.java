/*
 * Holds the state of one video room on top of a SocketManager. That state is the call info and
 * settings, the participant list it was given, the local name, the current Peer, a list of peers,
 * and a voice-mute flag. registerHandlers connects three socket events to handlers built around
 * this room. The static ...Of methods give outside code access to private lookups and fields. Peer
 * is a ParticipantRtc that sends ICE candidates under room:videoIceCandidate and attaches remote
 * streams to its render session. Once ICE gathering completes, it emits its local SDP as a
 * video:receive message. closeAllPeers releases every peer held in the list.
 */
package com.syrorix.framework.room;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class VideoRoom {
    /**
     * The companion has no members and exists only as this single instance.
     */
    public static final Companion Companion = new Companion(null);
    private final SocketManager socket;
    private final CallInfo config;
    private final CallSettings setting;
    /**
     * Kept by reference exactly as passed in. findHost and findParticipantByName both scan it from
     * the front.
     */
    private final ArrayList<Participant> masterParticipants;
    /**
     * Never null, because only the constructor and the null-checked setter assign it.
     */
    private String localName;
    /**
     * Stays null until setPeer is called.
     */
    private Peer peer;
    /**
     * No code in this class adds to the list. getPeersOf hands out the list object itself, and
     * closeAllPeers walks whatever it holds.
     */
    private final ArrayList<Peer> peers;
    /**
     * Starts false and is read and written only through isVoiceMutedOf and setVoiceMutedOf.
     */
    private boolean voiceMuted;

    public VideoRoom(SocketManager socket, CallInfo config, CallSettings setting,
            ArrayList<Participant> masterParticipants) {
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        Intrinsics.checkParameterIsNotNull(masterParticipants, "masterParticipants");
        this.socket = socket;
        this.config = config;
        this.setting = setting;
        this.masterParticipants = masterParticipants;
        this.localName = "";
        this.peers = new ArrayList<>();
    }

    /**
     * These static forwarders only delegate, so their results match findHost,
     * findParticipantByName and the private fields.
     */
    public static final Participant findHostOf(VideoRoom room) {
        return room.findHost();
    }

    public static final Participant findParticipantByNameOf(VideoRoom room, String name) {
        return room.findParticipantByName(name);
    }

    public static final void setVoiceMutedOf(VideoRoom room, boolean voiceMuted) {
        room.voiceMuted = voiceMuted;
    }

    /**
     * Returns the live list rather than a copy, so entries added by a caller are the ones
     * closeAllPeers later releases.
     */
    public static final ArrayList getPeersOf(VideoRoom room) {
        return room.peers;
    }

    public static final boolean isVoiceMutedOf(VideoRoom room) {
        return room.voiceMuted;
    }

    /**
     * One WebRTC participant connection in the room. The message name and IceCandidateHandler are
     * set in the constructor, so every candidate found later uses them.
     */
    public static final class Peer extends ParticipantRtc {
        public Peer(SocketManager socket, CallInfo config, CallSettings setting, String name) {
            super(socket, config, setting, name);
            Intrinsics.checkParameterIsNotNull(socket, "socket");
            Intrinsics.checkParameterIsNotNull(config, "config");
            Intrinsics.checkParameterIsNotNull(setting, "setting");
            Intrinsics.checkParameterIsNotNull(name, "name");
            setIceCandidateMessage("room:videoIceCandidate");
            setIceCandidateListener(new IceCandidateHandler(this));
        }

        @Override
        public void onAddStream(MediaStream stream) {
            super.onAddStream(stream);
            // The base class handles the stream first, and then the stream is attached to this
            // peer's render session.
            getRenderSession().attachStream(stream);
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            // The created description becomes the local description, with this peer as observer. A
            // peer without a connection skips that step but still listens for candidates.
            super.onCreateSuccess(sessionDescription);
            PeerConnection connection = getPeerConnection();
            if (connection != null) {
                connection.setLocalDescription(this, sessionDescription);
            }
            // This uses whatever socket the manager holds at the moment the description arrives.
            registerSocket(getSocket().currentSocket());
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            // Any throwable from the base call or from building the message leaves the method
            // unchanged, and the emit is then skipped.
            try {
                super.onIceGatheringChange(iceGatheringState);
                // Gathering states other than COMPLETE run only the base handling and send
                // nothing.
                if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                    SocketManager socket = getSocket();
                    JSONObject jsonObject = new JSONObject();
                    // The message carries a video: prefix, the receive id, the local SDP text, and
                    // the user id as both sender and receiver.
                    jsonObject.put("_prefix", "video:");
                    jsonObject.put("_id", "receive");
                    PeerConnection connection = getPeerConnection();
                    // Without a connection or a local description, _sdp is put as null, and
                    // JSONObject.put treats that as removing the key, so the message goes out
                    // without _sdp.
                    SessionDescription localDescription = connection != null ? connection.getLocalDescription() : null;
                    jsonObject.put("_sdp", localDescription != null ? localDescription.description : null);
                    jsonObject.put("_from", getConfig().getUserId());
                    jsonObject.put("_to", getConfig().getUserId());
                    // The event name video:receive is the _prefix value followed by the _id value.
                    socket.emit("video:receive", jsonObject);
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    /**
     * Returns the first participant whose hasOwnership is true, or null when none has it or the
     * list is empty.
     */
    private final Participant findHost() {
        Iterator<Participant> iterator = masterParticipants.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            Participant participant = iterator.next();
            if (participant.hasOwnership()) {
                return participant;
            }
        }
    }

    /**
     * Matches the given name against participant names, not any other field. The first match
     * wins; returns null when nothing matches. areEqual also handles null names.
     */
    private final Participant findParticipantByName(String name) {
        Iterator<Participant> iterator = masterParticipants.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            Participant participant = iterator.next();
            // For example, with names [a, b, a], a lookup of a returns the first entry, and a
            // lookup of c scans all three and returns null.
            if (Intrinsics.areEqual(participant.getParticipantName(), name)) {
                return participant;
            }
        }
    }

    /**
     * Binds room:videoNotice, video:receivesdp and video:stop to handlers built with this room.
     * Nothing in this class removes them.
     */
    public final void registerHandlers() {
        this.socket.on("room:videoNotice", new PeerStatusHandler(this));
        this.socket.on("video:receivesdp", new AnswerHandler(this));
        this.socket.on("video:stop", new RemoteTrackEnabler(this));
    }

    public final CallInfo getConfig() {
        return this.config;
    }

    public final String getLocalName() {
        return this.localName;
    }

    public final void setLocalName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.localName = name;
    }

    public final Peer getPeer() {
        return this.peer;
    }

    public final void setPeer(Peer peer) {
        this.peer = peer;
    }

    /**
     * Each peer is released with NoopCallback. The peers stay in the list and the peer field is
     * left unchanged.
     */
    public final void closeAllPeers() {
        for (Peer peer : this.peers) {
            peer.release(NoopCallback.INSTANCE);
        }
    }

    /**
     * Has no members; the constructor that takes the marker only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final CallSettings getSetting() {
        return this.setting;
    }

    public final SocketManager getSocket() {
        return this.socket;
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the path end.
        throw (T) e;
    }
}
