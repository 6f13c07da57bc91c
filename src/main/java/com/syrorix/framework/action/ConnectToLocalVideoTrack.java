/*
 * Bundles a video sink, a WebRTC scaling type and a ViewKind into one request to attach the sink
 * with that scaling. All three are required non-null, and together they define equality, hash and
 * text form.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.rtc.VideoSinkProxy;

import org.jetbrains.annotations.NotNull;
import org.webrtc.RendererCommon.ScalingType;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectToLocalVideoTrack {

  @NotNull private final VideoSinkProxy renderer;

  @NotNull private final ScalingType scalingType;

  @NotNull private final ViewKind type;

  @NotNull
  public final VideoSinkProxy getRenderer() {
    return this.renderer;
  }

  @NotNull
  public final ScalingType getScalingType() {
    return this.scalingType;
  }

  @NotNull
  public final ViewKind getType() {
    return this.type;
  }

  /**
   * Each argument is null-checked in declaration order, so with several nulls renderer is reported
   * first; no field is assigned if any check fails.
   */
  public ConnectToLocalVideoTrack(@NotNull VideoSinkProxy renderer, @NotNull ScalingType scalingType, @NotNull ViewKind type) {
    Intrinsics.checkParameterIsNotNull(renderer, "renderer");
    Intrinsics.checkParameterIsNotNull(scalingType, "scalingType");
    Intrinsics.checkParameterIsNotNull(type, "type");
    this.renderer = renderer;
    this.scalingType = scalingType;
    this.type = type;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof ConnectToLocalVideoTrack)) return false;

      ConnectToLocalVideoTrack that = (ConnectToLocalVideoTrack) other;

      // Fields are compared in order, and the first mismatch returns false. ViewKind defines no
      // equals, so type matches only the same instance, such as ViewKind.getLocal().
      if (!Intrinsics.areEqual(this.renderer, that.renderer) || !Intrinsics.areEqual(this.scalingType, that.scalingType) || !Intrinsics.areEqual(this.type, that.type)) return false;
    }
    return true;
  }

  public int hashCode() {
    VideoSinkProxy renderer = this.renderer;
    int result = (renderer != null ? renderer.hashCode() : 0) * 31;
    ScalingType scalingType = this.scalingType;
    // Uses the usual 31-multiplier fold: ((renderer*31)+scalingType)*31+type, each term being that
    // field's hash.
    int combined = (result + (scalingType != null ? scalingType.hashCode() : 0)) * 31;
    ViewKind type = this.type;
    return combined + (type != null ? type.hashCode() : 0);
  }

  @NotNull
  public String toString() {
    return "ConnectToLocalVideoTrack(renderer=" + this.renderer + ", scalingType=" + this.scalingType + ", type=" + this.type + ")";
  }
}
