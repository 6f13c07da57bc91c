/*
 * Wraps an integer index state. INITIAL (0) and DEFAULT (1) can be read statically, and the
 * Companion factory wraps either value in a new instance.
 */
package com.syrorix.framework.action;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class IndexState {

  private final int value;

  public IndexState(int value) {
    this.value = value;
  }

  public static final class Factory {

    private Factory() {}

    @NotNull
    public final IndexState createInitial() {
      // Each call creates a new object, and no equals is defined here, so two results of
      // createInitial are distinct.
      return new IndexState(INITIAL);
    }

    @NotNull
    public final IndexState createDefault() {
      return new IndexState(DEFAULT);
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final Factory Companion = new Factory(null);
  private static int INITIAL = 0;
  private static int DEFAULT = 1;

  public static final int getInitial() {
    return INITIAL;
  }

  public static final int getDefault() {
    return DEFAULT;
  }
}
