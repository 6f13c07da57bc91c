/*
 * Two-valued kind with a private constructor, so its only instances are the shared LOCAL (0) and
 * REMOTE (1). Both can be reached statically or through Companion.
 */
package com.syrorix.framework.action;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ViewKind {

  /**
   * With no equals override, kinds compare by reference; this works because each value has exactly
   * one instance.
   */
  private final int value;

  private ViewKind(int value) {
    this.value = value;
  }

  public static final class Factory {

    private Factory() {}

    @NotNull
    public final ViewKind getLocal() {
      return ViewKind.getLocal();
    }

    @NotNull
    public final ViewKind getRemote() {
      return ViewKind.getRemote();
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final Factory Companion = new Factory(null);
  private final static ViewKind LOCAL = new ViewKind(0);
  private final static ViewKind REMOTE = new ViewKind(1);

  public static final ViewKind getLocal() {
    return LOCAL;
  }

  public static final ViewKind getRemote() {
    return REMOTE;
  }
}
