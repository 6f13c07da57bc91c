/*
 * Video capture settings of width, height and frame rate that can be copied, compared by value,
 * checked, and round-tripped through JSON under the keys "_width", "_height" and "_fps". Values
 * come from a WebRTC camera CaptureFormat or from JSON, and the factory default of all zeros is
 * what isValid rejects until real values are set. The fields are mutable and also feed hashCode,
 * so changing one while the object is a hash set member or map key makes it unfindable there.
 */
package com.syrorix.framework.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraEnumerationAndroid;

public final class VideoQuality implements Serializable {
   public static final VideoQuality.VideoQualityFactory factory = new VideoQuality.VideoQualityFactory(null);
   private int fps;
   private int height;
   private int width;

   public VideoQuality(int width, int height, int fps) {
      this.width = width;
      this.height = height;
      this.fps = fps;
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      // The same instance is equal at once; otherwise the other object must be a VideoQuality with
      // all three fields matching.
      if(this != other) {
         if(other instanceof VideoQuality) {
            VideoQuality quality = (VideoQuality)other;
            if(this.width == quality.width) {
               same = true;
            } else {
               same = false;
            }

            if(same && this.height == quality.height) {
               same = true;
            } else {
               same = false;
            }

            if(!same || this.fps != quality.fps) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public final int getFps() {
      return this.fps;
   }

   public final int getHeight() {
      return this.height;
   }

   public final int getWidth() {
      return this.width;
   }

   @Override
   public int hashCode() {
      // Combines fields as (width*31 + height)*31 + fps, so 640x480 at 30 fps gives (19840 +
      // 480)*31 + 30 = 629950.
      return (Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.fps);
   }

   public final boolean isValid() {
      boolean valid;
      // A zero or negative value in any field makes the quality invalid, including the all-zero
      // default.
      if(this.width > 0 && this.height > 0 && this.fps > 0) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   public final void readFromJson(JSONObject json) {
      // A null json leaves the current values as they were.
      if(json != null) {
         // optInt gives 0 for a missing or non-numeric key, so a partial object yields a quality
         // that isValid rejects.
         this.width = json.optInt("_width");
         this.height = json.optInt("_height");
         this.fps = json.optInt("_fps");
      }

   }

   public final void setFps(int fps) {
      this.fps = fps;
   }

   public final void setFromCaptureFormat(CameraEnumerationAndroid.CaptureFormat format) {
      Intrinsics.checkParameterIsNotNull(format, "format");
      this.width = format.width;
      this.height = format.height;
      // WebRTC reports framerate multiplied by 1000, so 30 fps arrives here as 30000 and is stored as 30.
      this.fps = format.framerate.max / 1000;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   @Override
   public String toString() {
      return "VideoQuality(width=" + this.width + ", height=" + this.height + ", fps=" + this.fps + ")";
   }

   /**
    * Keys match readFromJson, so reading this output back gives an equal object.
    */
   public final JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.put("_width", this.width);
      json.put("_height", this.height);
      json.put("_fps", this.fps);
      return json;
   }

   public final VideoQuality copy() {
      // The copy shares no state, so changing it through the setters leaves this instance
      // unchanged.
      return new VideoQuality(this.width, this.height, this.fps);
   }

   public static final class VideoQualityFactory {
      private VideoQualityFactory() {
      }

      public VideoQualityFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final VideoQuality createDefault() {
         // All zeros marks settings not yet chosen; isValid returns false for it.
         return new VideoQuality(0, 0, 0);
      }
   }
}
