/*
 * Holds a board position as a column and row plus an optional block kind, with -1 marking any
 * value not given.
 */
package com.syrovia.ykjxpz.game.block;

public final class BlockPos {
    public int kind;

    public int row;

    public int col;

    public BlockPos() {
        this.kind = -1;
        this.row = -1;
        this.col = -1;
    }

    public BlockPos(int col, int row) {
        this.kind = -1;
        this.col = col;
        this.row = row;
    }

    public BlockPos(int kind, int col, int row) {
        this.col = col;
        this.row = row;
        this.kind = kind;
    }

    /**
     * Two positions are equal when column and row match; kind is ignored, and null is never equal.
     */
    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            BlockPos other = (BlockPos) o;
            if ((this.col == other.col) && (this.row == other.row)) {
                equal = true;
            }
        }
        return equal;
    }
}
