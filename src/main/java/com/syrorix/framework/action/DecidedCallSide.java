/*
 * Carries one required OneToOneCall.CallRole; equality, hash and text form depend only on that
 * role.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.call.onetoone.OneToOneCall;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DecidedCallSide {

  @NotNull private final OneToOneCall.CallRole callSide;

  @NotNull
  public final OneToOneCall.CallRole getCallSide() {
    return this.callSide;
  }

  /**
   * The role is rejected if null before it is assigned, so getCallSide never returns null for an
   * instance built here.
   */
  public DecidedCallSide(@NotNull OneToOneCall.CallRole callSide) {
    Intrinsics.checkParameterIsNotNull(callSide, "callSide");
    this.callSide = callSide;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof DecidedCallSide)) return false;

      DecidedCallSide that = (DecidedCallSide) other;

      if (!Intrinsics.areEqual(this.callSide, that.callSide)) return false;
    }
    return true;
  }

  public int hashCode() {
    OneToOneCall.CallRole callSide = this.callSide;
    // The null branch yields 0, but the constructor check keeps it from being reached for
    // instances built through that constructor.
    return callSide != null ? callSide.hashCode() : 0;
  }

  @NotNull
  public String toString() {
    return "DecidedCallSide(callSide=" + this.callSide + ")";
  }
}
