package com.syrorix.framework.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class AudioRouteReceiver extends BroadcastReceiver {
   final AudioManager manager;

   AudioRouteReceiver(AudioManager manager) {
      super();
      this.manager = manager;
   }

   // The speakerphone is switched on only when the "state" extra is 0 and the manager does not keep it off.
   @Override
   public void onReceive(Context context, Intent intent) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(intent, "intent");
      // An intent without the "state" extra reads as 0, which switches the speakerphone on unless
      // it is disabled.
      int state = intent.getIntExtra("state", 0);
      // The disabled flag overrides the reported state, so the speakerphone stays off whatever the
      // state is.
      if(this.manager.isSpeakerphoneDisabled()) {
         AudioManager.getSystemAudioManager(this.manager).setSpeakerphoneOn(false);
      } else {
         AudioManager.getSystemAudioManager(this.manager).setSpeakerphoneOn(state == 0);
      }

   }
}
