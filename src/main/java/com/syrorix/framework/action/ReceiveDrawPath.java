/*
 * Delivers one DrawPath to be drawn on a given MapType board; both parts are required and
 * null-checked in the two-argument constructor.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.DrawPath;
import com.syrorix.framework.model.MapType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveDrawPath {
    private final DrawPath path;
    private final MapType board;

    public ReceiveDrawPath(DrawPath path, MapType board) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(board, "board");
        this.path = path;
        this.board = board;
    }

    // Uses the default board when bit 1 of the mask is set.
    public ReceiveDrawPath(DrawPath path, MapType board, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 (value 2) is tested; the path is passed through and still null-checked, so
        // mask 3 with a null path fails while mask 2 with a null board yields the default board.
        this(path, (mask & 2) != 0 ? MapType.DEFAULT : board);
    }

    public final MapType getBoard() {
        return this.board;
    }

    public final DrawPath getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return "ReceiveDrawPath(path=" + this.path + ", board=" + this.board + ")";
    }

    @Override
    public int hashCode() {
        // Path hash times 31 plus board hash, built from the same two fields that equals compares.
        return (this.path != null ? this.path.hashCode() : 0) * 31 + (this.board != null ? this.board.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReceiveDrawPath) {
                ReceiveDrawPath that = (ReceiveDrawPath) other;
                if (Intrinsics.areEqual(this.path, that.path) && Intrinsics.areEqual(this.board, that.board)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
