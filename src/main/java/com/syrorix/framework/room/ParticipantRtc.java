/*
 * A peer for one named room participant that tags its ICE candidates with the room:iceCandidate
 * message and passes them to an IceCandidateHandler. It starts in NoCall. Each setCallState posts
 * the new state on the app event bus together with this peer's render-session index.
 */
package com.syrorix.framework.room;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.socket.SocketManager;

public class ParticipantRtc extends RtcPeer {
   private CallState callState;
   private final String name;

   public ParticipantRtc(SocketManager socket, CallInfo config, CallSettings setting, String name) {
      super(socket, config, setting);
      this.name = name;
      this.callState = CallState.NoCall;
      this.setIceCandidateMessage("room:iceCandidate");
      this.setIceCandidateListener(new IceCandidateHandler(this));
   }

   public final void setCallState(CallState state) {
      this.callState = state;
      AppEventBus.post(new UpdateCallStatus(this.callState, this.getRenderSession().getIndex()));
   }

   public final String getName() {
      return this.name;
   }
}
