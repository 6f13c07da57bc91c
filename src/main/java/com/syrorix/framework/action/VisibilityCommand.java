/*
 * Mutable command pairing an optional grid line view with a show, hide or toggle mode. The mode
 * starts as TOGGLE and the view starts null.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.config.MediaSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibilityCommand {

  @Nullable private MediaSettings.GridLine view;

  @Nullable
  public final MediaSettings.GridLine getView() {
    return view;
  }

  public final void setView(@Nullable MediaSettings.GridLine view) {
    this.view = view;
  }

  @NotNull
  public final VisibilityMode getMode() {
    return mode;
  }

  /**
   * Null is rejected, so getMode always yields one of the three modes.
   */
  public final void setMode(@NotNull VisibilityMode mode) {
    Intrinsics.checkParameterIsNotNull(mode, "<set-?>");
    this.mode = mode;
  }

  @NotNull private VisibilityMode mode = VisibilityMode.TOGGLE;

  public static enum VisibilityMode {

    SHOW,
    HIDE,
    TOGGLE
  }
}
