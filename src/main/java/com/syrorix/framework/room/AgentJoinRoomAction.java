/*
 * Builds and emits the local agent's room:joinRoom request. A LocalPublisher passes this
 * zero-argument Kotlin function to its camera controller's awaitFirstFrame once ICE gathering
 * completes. When invoked, it puts the publisher's config values, local media state and current
 * local SDP into one JSON message. It then emits that message on the publisher's socket, with an
 * acknowledgement handler that holds this action.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Sends the join request of the local publisher.
 * ローカル配信者の参加リクエストを送信します。
 */
final class AgentJoinRoomAction extends Lambda<Unit> implements Function0<Unit> {
    final RoomManager.LocalPublisher publisher;

    AgentJoinRoomAction(RoomManager.LocalPublisher localPublisher) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.publisher = localPublisher;
    }

    @NotNull
    @Override
    public Unit invoke() {
        sendJoinRoom();
        return Unit.INSTANCE;
    }

    /**
     * Send room:joinRoom with the local SDP.
     * ローカルSDPを付けて部屋にジョインします。
     */
    public final void sendJoinRoom() {
        try {
            JSONObject message = new JSONObject();
            PeerConnection peerConnection;

            message.put("_prefix", "room:");
            message.put("_id", "joinRoom");
            message.put("_name", publisher.getConfig().getName());
            message.put("_roomName", publisher.getConfig().getRoomName());
            message.put("_companyId", publisher.getConfig().getCompanyId());
            message.put("_role", "agent");
            message.put("_mediaStatus", publisher.getLocalMedia().toJson());
            peerConnection = publisher.getPeerConnection();
            // With no peer connection or no local description, _sdp is put as null, and org.json's
            // put with a null value removes the key, so the message then has no _sdp at all.
            SessionDescription localDescription = peerConnection != null ? peerConnection.getLocalDescription() : null;
            message.put("_sdp", localDescription != null ? localDescription.description : null);
            message.put("_requestParams", new JSONObject(publisher.getConfig().getRequestParams()));

            // AgentSocketIdHandler handles the server's acknowledgement.
            publisher.getSocket().emit("room:joinRoom", message, new AgentSocketIdHandler(this));
        } catch (Throwable throwable) {
            // Any failure, including the checked JSONException that put may throw, is rethrown
            // unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
