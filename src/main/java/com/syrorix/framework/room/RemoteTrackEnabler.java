package com.syrorix.framework.room;

import com.syrorix.framework.rtc.RendererState;
import com.syrorix.framework.rtc.RtcPeer;

import org.webrtc.MediaStreamTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that re-enables the pending peer's remote video track while the room is voice-muted, then
 * clears the pending peer.
 */
final class RemoteTrackEnabler extends Lambda implements Function1 {
   final VideoRoom owner;

   RemoteTrackEnabler(VideoRoom owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object args) {
      this.enableRemoteTrack((Object[]) args);
      return Unit.INSTANCE;
   }

   /**
    * The pending peer is cleared on every call, even when the room isn't voice-muted or no
    * participant, RTC, render session or track was found.
    */
   public final void enableRemoteTrack(Object[] args) {
      ParticipantRtc peer = this.owner.getPeer();
      if(peer != null && VideoRoom.isVoiceMutedOf(this.owner)) {
         // Participants are matched by the pending peer's name, so a peer whose name isn't in the
         // room list enables nothing.
         Participant participant = VideoRoom.findParticipantByNameOf(this.owner, peer.getName());
         if(participant != null) {
            RtcPeer rtc = participant.getRtc();
            if(rtc != null) {
               RendererState renderState = rtc.getRenderSession();
               if(renderState != null) {
                  MediaStreamTrack track = renderState.getVideoTrack();
                  if(track != null) {
                     track.setEnabled(true);
                  }
               }
            }
         }
      }

      this.owner.setPeer(null);
   }
}
