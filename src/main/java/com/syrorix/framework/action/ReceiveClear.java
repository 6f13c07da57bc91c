/*
 * Requests clearing one drawing board, identified by its MapType.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.MapType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveClear {
    private final MapType board;

    public ReceiveClear() {
        // Passes null with bit 0 set, so the board becomes MapType.DEFAULT before the null check
        // in the one-argument constructor runs.
        this(null, 1, null);
    }

    public ReceiveClear(MapType board) {
        Intrinsics.checkNotNullParameter(board, "board");
        this.board = board;
    }

    // Uses the default board when bit 0 of the mask is set.
    public ReceiveClear(MapType board, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? MapType.DEFAULT : board);
    }

    public final MapType getBoard() {
        return this.board;
    }

    @Override
    public String toString() {
        return "ReceiveClear(board=" + this.board + ")";
    }

    @Override
    public int hashCode() {
        return this.board != null ? this.board.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReceiveClear) {
                ReceiveClear that = (ReceiveClear) other;
                // Two requests are equal exactly when their boards are equal, since the board is
                // the only state.
                if (Intrinsics.areEqual(this.board, that.board)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
