/*
 * Carries one visibility flag for a video view; equality, hash and text form all use that flag
 * alone.
 */
package com.syrorix.framework.action;

import org.jetbrains.annotations.NotNull;

public final class ChangeVisibleVideoView {

  private final boolean visible;

  public final boolean getVisible() {
    return this.visible;
  }

  public ChangeVisibleVideoView(boolean visible) {
    this.visible = visible;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof ChangeVisibleVideoView)) return false;

      ChangeVisibleVideoView that = (ChangeVisibleVideoView) other;

      if (!(this.visible == that.visible)) return false;
    }
    return true;
  }

  public int hashCode() {
    // True maps to 1 and false to 0, so equal instances always hash alike.
    return visible ? 1 : 0;
  }

  @NotNull
  public String toString() {
    return "ChangeVisibleVideoView(visible=" + visible + ")";
  }
}
