/*
 * Builds and emits the room:joinRoom request for the publisher when invoked as a no-argument
 * function. Every field is read from the publisher's configuration and local media at call time.
 * The SDP is taken from the peer connection's current local description, so the call is only
 * useful after that description has been set. The server's acknowledgement goes to a
 * SocketIdHandler that holds this action.
 */
package com.syrorix.framework.room;

import com.syrorix.framework.socket.SocketManager;

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class JoinRoomAction extends Lambda implements Function0 {
   final RoomController.PublisherRtc publisher;

   JoinRoomAction(RoomController.PublisherRtc publisher) {
      super(0);
      this.publisher = publisher;
   }

   @Override
   public Object invoke() {
      this.sendJoinRoom();
      return Unit.INSTANCE;
   }

   public final void sendJoinRoom() {
      try {
         SocketManager socket = this.publisher.getSocket();
         JSONObject requestObject = new JSONObject();
         requestObject.put("_prefix", "room:");
         requestObject.put("_id", "joinRoom");
         requestObject.put("_name", this.publisher.getConfig().getUserName());
         requestObject.put("_roomName", this.publisher.getConfig().getRoomName());
         requestObject.put("_companyId", this.publisher.getConfig().getCompanyId());
         requestObject.put("_role", "user");
         requestObject.put("_mediaStatus", this.publisher.getLocalMedia().toJson());
         PeerConnection connection = this.publisher.getPeerConnection();
         // Stays null when there is no peer connection or no local description yet. JSONObject.put
         // with a null value removes the key, so _sdp is then left out of the request.
         String sdp = null;
         if (connection != null) {
            SessionDescription description = connection.getLocalDescription();
            if (description != null) {
               sdp = description.description;
            }
         }

         requestObject.put("_sdp", sdp);
         requestObject.put("_requestParams", new JSONObject(this.publisher.getConfig().getRequestParams()));
         // No reply is read here; the acknowledgement handler receives this action and can reach
         // the publisher through it.
         socket.emit("room:joinRoom", requestObject, new SocketIdHandler(this));
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   // Rethrows checked exceptions from building the JSON without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
