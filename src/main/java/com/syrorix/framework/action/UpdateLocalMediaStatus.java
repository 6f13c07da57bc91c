/*
 * Holds local video and audio on/off flags and is compared and hashed by both.
 */
package com.syrorix.framework.action;

import org.jetbrains.annotations.NotNull;

public final class UpdateLocalMediaStatus {

  private final boolean videoStatus;

  private final boolean audioStatus;

  public final boolean getAudioStatus() {
    return this.audioStatus;
  }

  public final boolean getVideoStatus() {
    return this.videoStatus;
  }

  public UpdateLocalMediaStatus(boolean videoStatus, boolean audioStatus) {
    this.videoStatus = videoStatus;
    this.audioStatus = audioStatus;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof UpdateLocalMediaStatus)) return false;

      UpdateLocalMediaStatus that = (UpdateLocalMediaStatus) other;

      if (!(this.videoStatus == that.videoStatus) || !(this.audioStatus == that.audioStatus)) return false;
    }
    return true;
  }

  public int hashCode() {
    int videoHash = this.videoStatus ? 1 : 0;

    // Each flag becomes 1 or 0 and the result is video*31 + audio. The four combinations hash to
    // 0, 1, 31 and 32, so none collide.
    int result = videoHash * 31;
    int audioHash = this.audioStatus ? 1 : 0;

    return result + audioHash;
  }

  @NotNull
  public String toString() {
    return "UpdateLocalMediaStatus(videoStatus=" + this.videoStatus + ", audioStatus=" + this.audioStatus + ")";
  }
}
