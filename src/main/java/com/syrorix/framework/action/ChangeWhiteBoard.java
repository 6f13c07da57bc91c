/*
 * Pairs a required MapType board with an arrow-enable flag; equality, hashing and toString use
 * both. The masked constructor puts true in for the flag when bit 2 is set.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.MapType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/** this model is responsible for holding a type of map */
public final class ChangeWhiteBoard {

  @NotNull private final MapType board;
  private final boolean enableArrow;

  public final MapType getBoard() {
    return this.board;
  }

  public final boolean getEnableArrow() {
    return this.enableArrow;
  }

  public ChangeWhiteBoard(MapType board, boolean enableArrow) {
    Intrinsics.checkParameterIsNotNull(board, "board");
    this.board = board;
    this.enableArrow = enableArrow;
  }

  // Uses the default for each argument whose bit is set in mask
  public ChangeWhiteBoard(MapType board, boolean enableArrow, int mask, DefaultConstructorMarker marker) {
    // Only bit 2 is read. Mask 2 with enableArrow false gives true, and mask 0 keeps the caller's
    // value. The board is passed through unchanged and is still null-checked.
    this(board, (mask & 2) != 0 ? true : enableArrow);
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (other instanceof ChangeWhiteBoard) {
        ChangeWhiteBoard that = (ChangeWhiteBoard) other;
        if (Intrinsics.areEqual(this.board, that.board) && this.enableArrow == that.enableArrow) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    MapType board = this.board;
    // The board hash is multiplied by 31 and then 1 or 0 is added for the flag; a board hashing to
    // 5 with the arrow on gives 156.
    int result = (board != null ? board.hashCode() : 0) * 31;
    boolean enableArrow = this.enableArrow;
    if (enableArrow) {
      enableArrow = true;
    }

    return result + (enableArrow ? 1 : 0);
  }

  @NotNull
  public String toString() {
    return "ChangeWhiteBoard(board=" + this.board + ", enableArrow=" + this.enableArrow + ")";
  }
}
