/*
 * Pairs a Bitmap with the MapType board it is drawn for; both are required non-null. The masked
 * constructor puts MapType.DEFAULT in for the board when bit 2 is set.
 */
package com.syrorix.framework.action;

import android.graphics.Bitmap;

import com.syrorix.framework.model.MapType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WhiteBoardBackground {

  @NotNull private final Bitmap bmp;

  @NotNull private final MapType board;

  @NotNull
  public final Bitmap getBmp() {
    return this.bmp;
  }

  @NotNull
  public final MapType getBoard() {
    return this.board;
  }

  public WhiteBoardBackground(@NotNull Bitmap bmp, @NotNull MapType board) {
    Intrinsics.checkParameterIsNotNull(bmp, "bmp");
    Intrinsics.checkParameterIsNotNull(board, "board");
    this.bmp = bmp;
    this.board = board;
  }

  // Uses the default for each argument whose bit is set in mask
  public WhiteBoardBackground(Bitmap bmp, MapType board, int mask, DefaultConstructorMarker marker) {
    // Bit 2 alone decides the board: mask 2 stores MapType.DEFAULT whatever was passed, even null.
    // The bitmap is always forwarded and null-checked.
    this(bmp, (mask & 2) != 0 ? MapType.DEFAULT : board);
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (other instanceof WhiteBoardBackground) {
        WhiteBoardBackground that = (WhiteBoardBackground) other;
        // The bitmap is compared first and then the board, each through its own equals; both must
        // match.
        if (Intrinsics.areEqual(this.bmp, that.bmp) && Intrinsics.areEqual(this.board, that.board)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    Bitmap bmp = this.bmp;
    int result = (bmp != null ? bmp.hashCode() : 0) * 31;
    MapType board = this.board;
    // The bitmap hash is multiplied by 31 and the board hash is added.
    return result + (board != null ? board.hashCode() : 0);
  }

  @NotNull
  public String toString() {
    return "WhiteBoardBackground(bmp=" + this.bmp + ", board=" + this.board + ")";
  }
}
