/*
 * Bundles a required video sink, its WebRTC scaling type and an integer index. No equals or
 * hashCode is defined, so two instances compare only by identity.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.rtc.VideoSinkProxy;

import org.jetbrains.annotations.NotNull;
import org.webrtc.RendererCommon.ScalingType;

import kotlin.jvm.internal.Intrinsics;

public final class RendererConfig {

  @NotNull private final VideoSinkProxy renderer;

  @NotNull private final ScalingType scalingType;

  private final int index;

  public final int getIndex() {
    return this.index;
  }

  @NotNull
  public final VideoSinkProxy getRenderer() {
    return this.renderer;
  }

  @NotNull
  public final ScalingType getScalingType() {
    return this.scalingType;
  }

  /**
   * The index is not range-checked, so any int, including a negative one, is stored as given.
   */
  public RendererConfig(@NotNull VideoSinkProxy renderer, @NotNull ScalingType scalingType, int index) {
    Intrinsics.checkParameterIsNotNull(renderer, "renderer");
    Intrinsics.checkParameterIsNotNull(scalingType, "scalingType");
    this.renderer = renderer;
    this.scalingType = scalingType;
    this.index = index;
  }
}
