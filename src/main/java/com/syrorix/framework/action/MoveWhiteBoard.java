/*
 * Carries an integer x and y together with the MapType board they belong to; only the coordinates
 * have getters, while the board still takes part in equality, hashing and printing.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.MapType;

import kotlin.jvm.internal.Intrinsics;

public final class MoveWhiteBoard {
    private final int x;
    private final int y;
    private final MapType board;

    public MoveWhiteBoard(int x, int y, MapType board) {
        Intrinsics.checkNotNullParameter(board, "board");
        this.x = x;
        this.y = y;
        this.board = board;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    @Override
    public String toString() {
        return "MoveWhiteBoard(x=" + this.x + ", y=" + this.y + ", board=" + this.board + ")";
    }

    @Override
    public int hashCode() {
        // For x=2, y=3 and a board hashing to h the result is (2*31+3)*31+h, which is 2015+h.
        return (Integer.hashCode(this.x) * 31 + Integer.hashCode(this.y)) * 31 + (this.board != null ? this.board.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MoveWhiteBoard) {
                MoveWhiteBoard that = (MoveWhiteBoard) other;
                // Two moves are equal only when both coordinates and the board all match.
                if (this.x == that.x && this.y == that.y && Intrinsics.areEqual(this.board, that.board)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
