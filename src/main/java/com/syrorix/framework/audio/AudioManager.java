package com.syrorix.framework.audio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes call audio for the time of a call: start switches to communication mode with the
 * speakerphone on and follows headset plugs through AudioRouteReceiver (a plugged headset takes
 * the sound, unplugging gives it back to the speaker); close unregisters and restores the mode
 * and speakerphone state found at start.
 */
public final class AudioManager {
   private final Context context;
   private final android.media.AudioManager audioManager;
   private final AudioRouteReceiver receiver;
   /**
    * True outside start..close, so a headset broadcast still queued after close cannot switch the
    * speakerphone back on.
    */
   private boolean speakerphoneDisabled = true;
   private int savedMode;
   private boolean savedSpeakerphoneOn;

   public AudioManager(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      this.audioManager = (android.media.AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
      this.receiver = new AudioRouteReceiver(this);
   }

   public static final android.media.AudioManager getSystemAudioManager(AudioManager manager) {
      return manager.audioManager;
   }

   public final boolean isSpeakerphoneDisabled() {
      return this.speakerphoneDisabled;
   }

   public final void start() {
      this.savedMode = this.audioManager.getMode();
      this.savedSpeakerphoneOn = this.audioManager.isSpeakerphoneOn();
      this.speakerphoneDisabled = false;
      this.audioManager.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
      this.audioManager.setSpeakerphoneOn(true);
      // The headset broadcast is sticky: the receiver gets the current plug state at once.
      this.context.registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
   }

   public final void close() {
      if (this.speakerphoneDisabled) {
         return;
      }
      this.speakerphoneDisabled = true;
      this.context.unregisterReceiver(this.receiver);
      this.audioManager.setSpeakerphoneOn(this.savedSpeakerphoneOn);
      this.audioManager.setMode(this.savedMode);
   }
}
