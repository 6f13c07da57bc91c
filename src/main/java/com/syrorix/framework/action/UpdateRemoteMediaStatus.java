/*
 * Reports remote video and audio flags, a video frame size and an index, and can tell whether a
 * usable size is known. The Point must be non-null, and equality and hashing cover all four
 * fields.
 */
package com.syrorix.framework.action;

import android.graphics.Point;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UpdateRemoteMediaStatus {

  private final boolean videoStatus;

  private final boolean audioStatus;

  /**
   * The Point is stored without copying, and android.graphics.Point is mutable, so changes made
   * through another reference affect hasVideoSize and equality.
   */
  @NotNull private final Point videoSize;

  private final int index;

  public final boolean getAudioStatus() {
    return this.audioStatus;
  }

  public final int getIndex() {
    return this.index;
  }

  public final boolean getVideoStatus() {
    return this.videoStatus;
  }

  public UpdateRemoteMediaStatus(boolean videoStatus, boolean audioStatus, @NotNull Point videoSize, int index) {
    Intrinsics.checkParameterIsNotNull(videoSize, "videoSize");
    this.videoStatus = videoStatus;
    this.audioStatus = audioStatus;
    this.videoSize = videoSize;
    this.index = index;
  }

  public final boolean hasVideoSize() {
    // Both sides must be positive: 640x0 or 0x0 returns false, while 640x480 returns true.
    return this.videoSize.x > 0 && this.videoSize.y > 0;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof UpdateRemoteMediaStatus)) return false;

      UpdateRemoteMediaStatus that = (UpdateRemoteMediaStatus) other;

      if (!(this.videoStatus == that.videoStatus) || !(this.audioStatus == that.audioStatus) || !Intrinsics.areEqual(this.videoSize, that.videoSize) || !(this.index == that.index)) return false;
    }
    return true;
  }

  public int hashCode() {
    int videoHash = this.videoStatus ? 1 : 0;

    int result = videoHash * 31;
    int audioHash = this.audioStatus ? 1 : 0;

    int combined = (result + audioHash) * 31;
    Point videoSize = this.videoSize;
    // Uses the same 31-multiplier fold over video, audio, size and index, in that order.
    return (combined + (videoSize != null ? videoSize.hashCode() : 0)) * 31 + Integer.hashCode(this.index);
  }

  @NotNull
  public String toString() {
    return "UpdateRemoteMediaStatus(videoStatus=" + this.videoStatus + ", audioStatus=" + this.audioStatus + ", videoSize=" + this.videoSize + ", index=" + this.index + ")";
  }
}
