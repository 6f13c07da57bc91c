/*
 * Holds an integer session status and compares and hashes it by that number alone. Two shared
 * instances stand for active (1) and inactive (0); they can be reached statically or through
 * Companion.
 */
package com.syrorix.framework.action;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ChangeSessionStatus {

  private final int status;

  public ChangeSessionStatus(int status) {
    this.status = status;
  }

  public static final ChangeSessionStatus getInactive() {
    return INACTIVE;
  }

  public static final ChangeSessionStatus getActive() {
    return ACTIVE;
  }

  public static final Factory Companion = new Factory(null);

  private static final ChangeSessionStatus ACTIVE = new ChangeSessionStatus(1);

  private static final ChangeSessionStatus INACTIVE = new ChangeSessionStatus(0);

  public static final class Factory {

    private Factory() {}

    /**
     * Delegates to the static getter, so both routes return the same INACTIVE object.
     */
    public final ChangeSessionStatus getInactive() {
      return ChangeSessionStatus.getInactive();
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Two statuses are equal when they are the same reference or carry the same number; new
   * ChangeSessionStatus(1) equals getActive() although they are different objects.
   */
  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof ChangeSessionStatus)) return false;

      ChangeSessionStatus that = (ChangeSessionStatus) other;

      if (!(this.status == that.status)) return false;
    }
    return true;
  }

  public int hashCode() {
    return Integer.hashCode(status);
  }

  @NotNull
  public String toString() {
    return "ChangeSessionStatus(status=" + status + ")";
  }
}
