/*
 * Holds one room participant's name, role, owner flag and raw media-status JSON, built from server
 * JSON by the companion factory. The RTC peer is attached later. attachRtc copies the status's
 * audio, video and view-size values into the peer's render session, and requireRtc throws a
 * NullPointerException if it is called before that. Equality, hashing and the string form use
 * name, role, owner and media status but leave the peer out, so attaching a peer keeps the hash
 * the same, while setOwner changes it.
 */
package com.syrorix.framework.room;

import android.graphics.Point;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Participant {
   public static final Participant.Companion Companion = new Participant.Companion(null);
   /**
    * Null until attachRtc runs; getRtc may return null, and requireRtc throws in that case.
    */
   private ParticipantRtc rtc;
   private final String name;
   private boolean owner;
   /**
    * Set only in the constructor and may be null, in which case attachRtc leaves the render
    * session unchanged.
    */
   private JSONObject mediaStatus;
   private final String role;

   public Participant(String name, String role, boolean owner, JSONObject mediaStatus) {
      this.name = name;
      this.role = role;
      this.owner = owner;
      this.mediaStatus = mediaStatus;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * The status is applied only here, at attach time, and the given rtc must not be null.
    */
   public final void attachRtc(ParticipantRtc rtc) {
      this.rtc = rtc;
      JSONObject mediaStatus = this.mediaStatus;
      if(mediaStatus != null) {
         // optBoolean gives false and optInt gives 0 for missing keys, so an absent field turns
         // that medium off or yields a zero width or height.
         rtc.getRenderSession().setAudioEnabled(mediaStatus.optBoolean("_hasAudio"));
         rtc.getRenderSession().setVideoEnabled(mediaStatus.optBoolean("_hasVideo"));
         rtc.getRenderSession().setViewSize(new Point(mediaStatus.optInt("_videoWidth"), mediaStatus.optInt("_videoHeight")));
      }

   }

   public final void setOwner(boolean owner) {
      this.owner = owner;
   }

   public final String getRole() {
      return this.role;
   }

   public final boolean isOwner() {
      return this.owner;
   }

   public final String getParticipantName() {
      return this.name;
   }

   public final ParticipantRtc getRtc() {
      return this.rtc;
   }

   public final boolean hasOwnership() {
      return this.owner;
   }

   public final ParticipantRtc requireRtc() {
      ParticipantRtc rtc = this.rtc;
      if(rtc != null) {
         return rtc;
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Participant) {
            Participant participant = (Participant)other;
            // areEqual is null-safe, so two participants whose names, roles or statuses are both
            // null still compare equal on those fields.
            if(Intrinsics.areEqual(this.name, participant.name) && Intrinsics.areEqual(this.role, participant.role) && this.owner == participant.owner && Intrinsics.areEqual(this.mediaStatus, participant.mediaStatus)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Computes ((h(name)*31 + h(role))*31 + owner)*31 + h(mediaStatus), with null counted as 0.
      // Example: null name and role, owner true and no status gives 0, then (0+1)*31 = 31, then 31
      // + 0 = 31.
      String text = this.name;
      int hash;
      if(text != null) {
         hash = text.hashCode();
      } else {
         hash = 0;
      }

      int result = hash * 31;
      text = this.role;
      if(text != null) {
         hash = text.hashCode();
      } else {
         hash = 0;
      }

      hash = (result + hash) * 31;
      int ownerHash = this.owner ? 1 : 0;

      result = (hash + ownerHash) * 31;
      JSONObject mediaStatus = this.mediaStatus;
      hash = 0;
      if(mediaStatus != null) {
         hash = mediaStatus.hashCode();
      }

      return result + hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Participant(name=");
      builder.append(this.name);
      builder.append(", role=");
      builder.append(this.role);
      builder.append(", isOwner=");
      builder.append(this.owner);
      builder.append(", mediaStatus=");
      builder.append(this.mediaStatus);
      builder.append(")");
      return builder.toString();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final Participant factory(JSONObject json) {
         // optString returns an empty string for a missing key, so a participant may end up with
         // an empty name or role.
         String name = json.optString("name");
         String role = json.optString("role");
         String isOwner = json.optString("isOwner");
         if(isOwner == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         // parseBoolean is true only for the text true in any letter case. A missing key gives the
         // empty string and therefore false.
         boolean owner = Boolean.parseBoolean(isOwner);
         // Null when mediaStatus is absent or not an object; attachRtc then skips the render
         // session update.
         JSONObject mediaStatus = json.optJSONObject("mediaStatus");
         return new Participant(name, role, owner, mediaStatus);
      }
   }
}
