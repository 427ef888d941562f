package com.syrovia.ykjxpz.game.block;

/**
 * A cell or pixel position with a block type; kind, row and col are -1 when unset.
 */
public final class BlockPos {
    public int kind;

    public int row;

    public int col;

    public BlockPos() {
        this.kind = -1;
        this.row = -1;
        this.col = -1;
    }

    public BlockPos(int paramInt1, int paramInt2) {
        this.kind = -1;
        this.col = paramInt1;
        this.row = paramInt2;
    }

    public BlockPos(int paramInt1, int paramInt2, int paramInt3) {
        this.col = paramInt2;
        this.row = paramInt3;
        this.kind = paramInt1;
    }

    /**
     * Compares only col and row, ignoring kind; a non-BlockPos argument throws ClassCastException.
     */
    @Override
    public final boolean equals(Object paramObject) {
        boolean bl1 = false;
        if (paramObject != null) {
            BlockPos localCell = (BlockPos) paramObject;
            if ((this.col == localCell.col) && (this.row == localCell.row)) {
                bl1 = true;
            }
        }
        return bl1;
    }
}
