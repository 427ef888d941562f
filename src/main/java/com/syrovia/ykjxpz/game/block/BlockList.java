/*
 * BlockList keeps the board's blocks in insertion order. updateAll() removes blocks whose
 * explosion has ended and steps the rest, and drawAll() paints them in the same order. The lookups
 * scan the whole list each time.
 */
package com.syrovia.ykjxpz.game.block;

import android.graphics.Canvas;

public final class BlockList {
	
	private java.util.ArrayList<Block> blocks = new java.util.ArrayList<Block>();

	public final Block getBlock(int index) {
		return this.blocks.get(index);
	}

	public final void updateAll() {
		for (int i = 0; i < this.blocks.size(); i++) {
			Block block = this.blocks.get(i);
			if (!block.isAlive()) {
				// The index is stepped back after removal so the element that shifts into slot i
				// is not skipped.
				this.blocks.remove(i);
				i--;
			} else {
				block.update();
			}
		}
	}

	public final void drawAll(Canvas canvas) {
		for (int i = 0; i < this.blocks.size(); i++) {
			this.blocks.get(i).draw(canvas);
		}
	}

	public final void addBlock(Block block) {
		this.blocks.add(block);
	}

	public final Block findBlockAt(int cellIndex) {
		// A negative index, such as the -1 returned by the neighbour getters at an edge, yields
		// null. If two blocks share a cell, the earlier one in the list is returned.
		if (cellIndex >= 0) {
			int i = this.blocks.size();
			for (int j = 0;; j++) {
				if (j >= i)
					break;
				Block block = this.blocks.get(j);
				if (block.getCellIndex() == cellIndex) {
					return block;
				}
			}
		}
		return null;
	}

	public final void clear() {
		this.blocks.clear();
	}

	/**
	 * Matching goes through Block.equals, so any block at the same pixel position counts as
	 * contained.
	 */
	public final boolean contains(Block block) {
		int i = this.blocks.size();
		boolean b=false;
		for (int j = 0; j < i; j++){
			if (this.blocks.get(j).equals(block))
				b=true;
		}
		return b;
	}

	public final int size() {
		return this.blocks.size();
	}

	public final boolean hasMoving() {
		boolean b=false;
		for (int i = 0; i < this.blocks.size(); i++){
			if (this.blocks.get(i).isMoving())
				b=true;
		}
		return b;
	}

	public final boolean hasVanishing() {
		int i = this.blocks.size();
		boolean b=false;
		for (int j = 0; j < i; j++){
			if (this.blocks.get(j).isVanishing())
				b=true;
		}
		return b;
	}
}
