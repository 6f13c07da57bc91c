/*
 * Pairs a required CallState with the integer index it applies to, and uses both for equality and
 * hashing. The masked constructor stores -1 as the index when bit 2 is set.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.rtc.CallState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UpdateCallStatus {

  private final int index;

  @NotNull private final CallState callStatus;

  @NotNull
  public final CallState getCallStatus() {
    return this.callStatus;
  }

  public final int getIndex() {
    return this.index;
  }

  public UpdateCallStatus(@NotNull CallState callStatus, int index) {
    Intrinsics.checkParameterIsNotNull(callStatus, "callStatus");
    this.callStatus = callStatus;
    this.index = index;
  }

  // Uses the default for each argument whose bit is set in mask
  public UpdateCallStatus(CallState callStatus, int index, int mask, DefaultConstructorMarker marker) {
    // Only bit 2 is examined: mask 2 with index 5 stores -1, while mask 0 keeps 5. callStatus
    // still goes through the null check.
    this(callStatus, (mask & 2) != 0 ? -1 : index);
  }

  public static final class Factory {

    /**
     * The Companion factory offers no creation methods; it can only be constructed.
     */
    private Factory() {}

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    Companion = new Factory(null);
  }

  @NotNull
  public static final Factory Companion;

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof UpdateCallStatus)) return false;

      UpdateCallStatus that = (UpdateCallStatus) other;

      if (!Intrinsics.areEqual(this.callStatus, that.callStatus) || !(this.index == that.index)) return false;
    }
    return true;
  }

  public int hashCode() {
    CallState callStatus = this.callStatus;
    // The status hash is multiplied by 31 and the index is added; a status hashing to 2 with index
    // -1 gives 61.
    return (callStatus != null ? callStatus.hashCode() : 0) * 31 + Integer.hashCode(this.index);
  }

  @NotNull
  public String toString() {
    return "UpdateCallStatus(callStatus=" + this.callStatus + ", index=" + this.index + ")";
  }
}
