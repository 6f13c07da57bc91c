/*
 * Runs a multi-party room call over the socket. One publisher peer sends local media, subscriber
 * peers are kept in a list, and desktop sharing and a video room manage their own peers.
 * registerListeners wires room:* socket events to handlers that reach this controller's
 * participant list, subscriber list and current name through the static accessors. The publisher
 * joins the room only after its ICE gathering completes and the camera delivers its first frame.
 * release tears down desktop sharing, the video room and each subscriber before the publisher, and
 * only the publisher receives the caller's callback.
 */
package com.syrorix.framework.room;

import android.content.Context;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.LocalMediaStarted;
import com.syrorix.framework.action.RemoteStreamAdded;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.network.NetworkMonitor;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RemoteMedia;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.call.CallSession;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RoomController implements CallSession {
   private final Context context;
   private final SocketManager socket;
   private final CallInfo config;
   private final CallSettings setting;
   /**
    * Changed only through setCallState, which broadcasts it with -1 where a ParticipantRtc would
    * send its render-session index.
    */
   private CallState callState;
   private final PublisherRtc publisher;
   /**
    * Name of the participant whose media getRenderers returns. The empty string means none is
    * selected; it is set only through setCurrentNameOf.
    */
   private String currentName;
   /**
    * The same list object is handed to the VideoRoom constructor and is searched by
    * findParticipant.
    */
   private final ArrayList<Participant> participants;
   private final DesktopSharingManager desktopSharing;
   private final VideoRoom videoRoom;
   private final ArrayList<ParticipantRtc> subscribers;

   public RoomController(Context context, SocketManager socket, CallInfo config, CallSettings setting) {
      this.context = context;
      this.socket = socket;
      this.config = config;
      this.setting = setting;
      this.callState = CallState.NoCall;
      // The publisher is named after the configured user name, the same name that the join and
      // stop requests carry.
      this.publisher = new PublisherRtc(this.socket, this.config, this.setting, this.config.getUserName());
      this.currentName = "";
      this.participants = new ArrayList<>();
      // Desktop sharing gets its own list, separate from `participants`, so lookups here
      // never see its entries.
      ArrayList<Participant> sharedParticipants = new ArrayList<>();
      CameraController localMedia = this.publisher.getLocalMedia();
      this.desktopSharing = new DesktopSharingManager(this.socket, this.config, this.setting, sharedParticipants, localMedia);
      this.videoRoom = new VideoRoom(this.socket, this.config, this.setting, this.participants);
      this.subscribers = new ArrayList<>();
   }

   public static final Participant findParticipantOf(RoomController controller, String name) {
      return controller.findParticipant(name);
   }

   /**
    * Linear scan that returns the first participant whose name equals the given one under a
    * null-safe comparison, or null when none matches. With duplicate names only the first can be
    * found.
    */
   private final Participant findParticipant(String name) {
      Iterator<Participant> iterator = this.participants.iterator();

      Object found;
      while(true) {
         if(iterator.hasNext()) {
            found = iterator.next();
            // A mismatch continues the scan. A match, or running out of entries with found set to
            // null, falls through to the single return.
            if(!Intrinsics.areEqual(((Participant)found).getParticipantName(), name)) {
               continue;
            }
         } else {
            found = null;
         }

         return (Participant)found;
      }
   }

   public static final ArrayList<Participant> getParticipantsOf(RoomController controller) {
      return controller.participants;
   }

   public static final PublisherRtc getPublisherOf(RoomController controller) {
      return controller.publisher;
   }

   public static final void setCurrentNameOf(RoomController controller, String name) {
      controller.setCurrentName(name);
   }

   private final void setCurrentName(String currentName) {
      this.currentName = currentName;
   }

   public static final ArrayList getSubscribersOf(RoomController controller) {
      return controller.subscribers;
   }

   @Override
   public void registerListeners() {
      // Each handler gets this controller. Desktop sharing and the video room then register their
      // own events on the same socket.
      this.socket.on("room:existingParticipants", new ParticipantsHandler(this));
      this.socket.on("room:receiveVideoAnswer", new SdpUpdateHandler(this));
      this.socket.on("room:ownerChanged", new OwnerHandler(this));
      this.socket.on("room:participantLeft", new UserLeftHandler(this));
      this.socket.on("room:blindStart", new MuteVideoHandler(this));
      this.socket.on("room:blindStop", new UnmuteVideoHandler(this));
      this.socket.on("room:newParticipantArrived", new UserJoinedHandler(this));
      this.desktopSharing.registerHandlers();
      this.videoRoom.registerHandlers();
   }

   @Override
   public void onNetworkStateChanged(NetworkMonitor.ReachabilityStatus networkState, boolean connected) {
      // Only the publisher is restarted, whatever the reachability status or connected flag.
      this.publisher.startLocalMedia(this.context);
      AppEventBus.post(new LocalMediaStarted());
   }

   public final void setCallState(CallState newValue) {
      this.callState = newValue;
      // -1 is sent in place of the render-session index that ParticipantRtc posts.
      AppEventBus.post(new UpdateCallStatus(this.callState, -1));
   }

   @Override
   public void sendStop(Function0<Unit> cb) {
      try {
         SocketManager socket = this.socket;
         JSONObject object = new JSONObject();
         object.put("_prefix", "sp:");
         object.put("_id", "stopStream");
         object.put("_name", this.config.getUserName());
         object.put("_from", this.config.getUserName());
         object.put("_to", this.config.getMasterName());
         object.put("_masterName", this.config.getMasterName());
         socket.emit("sp:stopStream", object, new CallbackAdapter(cb));
      } catch (Throwable error) {
         // A JSON building error propagates unchanged even though this method declares no checked
         // exception.
         throw sneakyThrow(error);
      }
   }

   @Override
   public String getEndpointPath() {
      return "/room";
   }

   @Override
   public void release(Function0<Unit> done) {
      // Shared desktop peers and video-room peers are closed first, then the subscribers, and the
      // publisher last.
      this.desktopSharing.closeAll();
      this.videoRoom.closeAllPeers();
      Iterator<ParticipantRtc> iterator = this.subscribers.iterator();
      while (iterator.hasNext()) {
         // Subscriber completions are ignored; only the publisher's release receives done, so
         // done's timing depends on the publisher alone.
         iterator.next().release(NoopHandler.INSTANCE);
      }
      this.publisher.release(done);
   }

   @Override
   public CallState getCallState() {
      return this.callState;
   }

   @Override
   public CameraController getCameraController() {
      return this.publisher.getLocalMedia();
   }

   @Override
   public void startCall() {
   }

   @Override
   public List<RemoteMedia> getRenderers() {
      // With no participant selected there is nothing to render, so an empty list is returned.
      if (Intrinsics.areEqual(this.currentName, "")) {
         return CollectionsKt.emptyList();
      }
      // Prefers the shared participant, then the pending peer, then the current participant.
      Participant participant = this.desktopSharing.findRemoteParticipant(this.currentName);
      RtcPeer rtc;
      if (participant == null) {
         rtc = this.videoRoom.getPeer();
         if (rtc == null) {
            // Throws a NullPointerException when the current name matches no participant or that
            // participant has no attached peer yet.
            participant = this.requireCurrentParticipant();
            rtc = participant.requireRtc();
         }
      } else {
         rtc = participant.requireRtc();
      }
      // The result always has exactly one render session, taken from whichever peer was chosen
      // above.
      return CollectionsKt.listOf(rtc.getRenderSession());
   }

   public final CallInfo getConfig() {
      return this.config;
   }

   public final DesktopSharingManager getDesktopSharing() {
      return this.desktopSharing;
   }

   public final CallSettings getSetting() {
      return this.setting;
   }

   public final SocketManager getSocket() {
      return this.socket;
   }

   /**
    * Throws a NullPointerException instead of returning null, so callers need a current name that
    * is in the participant list.
    */
   public final Participant requireCurrentParticipant() {
      Participant participant = this.findParticipant(this.currentName);
      if (participant == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      return participant;
   }

   // Rethrows checked exceptions from building the JSON without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Inner class, so each instance is tied to the controller that created it.
    */
   public final class PublisherRtc extends ParticipantRtc {
      public PublisherRtc(SocketManager socket, CallInfo config, CallSettings setting, String name) {
         super(socket, config, setting, name);
      }

      @Override
      public void onAddStream(MediaStream stream) {
         super.onAddStream(stream);
         // Gives the incoming stream to the render session after the base class has handled it.
         getRenderSession().attachStream(stream);
      }

      @Override
      public void onCreateSuccess(SessionDescription description) {
         super.onCreateSuccess(description);
         PeerConnection connection = getPeerConnection();
         if (connection != null) {
            // Installs the created description as local, with this peer as the observer, and then
            // registers the socket's current connection.
            connection.setLocalDescription(this, description);
         }
         registerSocket(getSocket().currentSocket());
      }

      @Override
      public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
         super.onIceGatheringChange(state);
         // Ignores every gathering state except COMPLETE, so the join request reads the local
         // description only after gathering has finished.
         if (state != PeerConnection.IceGatheringState.COMPLETE) {
            return;
         }
         // Waits for the camera's first frame before JoinRoomAction sends room:joinRoom.
         getLocalMedia().awaitFirstFrame(new JoinRoomAction(this));
      }
   }

   public final class SubscriberRtc extends ParticipantRtc {
      public SubscriberRtc(SocketManager socket, CallInfo config, CallSettings setting, String name) {
         super(socket, config, setting, name);
      }

      @Override
      public void onAddStream(MediaStream stream) {
         super.onAddStream(stream);
         getRenderSession().attachStream(stream);
         // A remote stream moves the controller, not this peer, into InCall and announces
         // RemoteStreamAdded on the event bus.
         RoomController.this.setCallState(CallState.InCall);
         AppEventBus.post(new RemoteStreamAdded());
      }

      @Override
      public void onCreateSuccess(SessionDescription description) {
         super.onCreateSuccess(description);
         PeerConnection connection = getPeerConnection();
         if (connection != null) {
            connection.setLocalDescription(this, description);
         }
         registerSocket(getSocket().currentSocket());
      }

      @Override
      public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
         try {
            super.onIceGatheringChange(state);
            if (state != PeerConnection.IceGatheringState.COMPLETE) {
               return;
            }
            SocketManager socket = getSocket();
            JSONObject object = new JSONObject();
            // Uses the current participant's name, not this peer's own name. If none is selected,
            // requireCurrentParticipant throws and nothing is emitted.
            object.put("_name", RoomController.this.requireCurrentParticipant().getParticipantName());
            PeerConnection connection = getPeerConnection();
            SessionDescription localDescription;
            String description;
            // With no connection or no local description the SDP stays null, and put then leaves
            // _sdp out of the request.
            if (connection != null && (localDescription = connection.getLocalDescription()) != null) {
               description = localDescription.description;
            } else {
               description = null;
            }
            object.put("_sdp", description);
            // Emitted without an acknowledgement callback, so no reply is handled here.
            socket.emit("room:receiveVideoFrom", object);
         } catch (Throwable error) {
            throw sneakyThrow(error);
         }
      }

      @Override
      public void onRemoveStream(MediaStream stream) {
         super.onRemoveStream(stream);
         // Disposes the removed stream after the base class has run; a null stream is skipped.
         if (stream != null) {
            stream.dispose();
         }
      }

      // Rethrows checked exceptions from building the JSON without declaring them.
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
