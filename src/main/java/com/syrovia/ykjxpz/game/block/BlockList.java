package com.syrovia.ykjxpz.game.block;

import android.graphics.Canvas;

/**
 * Holds the live blocks. Dead ones are removed during updateAll.
 */
public final class BlockList {
	
	private java.util.ArrayList blocks = new java.util.ArrayList();

	public final Block getBlock(int index) {
		return (Block)this.blocks.get(index);
	}

	public final void updateAll() {
		for (int i = 0; i < this.blocks.size(); i++) {
			Block localBlock = (Block)this.blocks.get(i);
			// i is stepped back after a removal so the element that shifted into slot i is not
			// skipped.
			if (!localBlock.isAlive()) {
				this.blocks.remove(i);
				i--;
			} else {
				localBlock.update();
			}
		}
	}

	public final void drawAll(Canvas canvas) {
		for (int i = 0; i < this.blocks.size(); i++) {
			((Block)this.blocks.get(i)).draw(canvas);
		}
	}

	public final void addBlock(Block paramBlock) {
		this.blocks.add(paramBlock);
	}

	/**
	 * A negative index, such as the -1 returned by the neighbour getters, finds nothing. The first
	 * block at that cell wins.
	 */
	public final Block findBlockAt(int paramInt) {
		if (paramInt >= 0) {
			int i = this.blocks.size();
			for (int j = 0;; j++) {
				if (j >= i)
					break;
				Block localBlock = (Block)this.blocks.get(j);
				if (localBlock.getCellIndex() == paramInt) {
					System.out.println();
					return localBlock;
				}
			}
		}
		return null;
	}

	public final void clear() {
		this.blocks.clear();
	}

	/**
	 * Matches by position through Block.equals, not by identity.
	 */
	public final boolean contains(Block paramBlock) {
		int i = this.blocks.size();
		boolean b=false;
		for (int j = 0; j < i; j++){
			if (((Block)this.blocks.get(j)).equals(paramBlock))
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
			if (((Block)this.blocks.get(i)).isMoving())
				b=true;
		}
		return b;
	}

	public final boolean hasVanishing() {
		int i = this.blocks.size();
		boolean b=false;
		for (int j = 0; j < i; j++){
			if (((Block)this.blocks.get(j)).isVanishing())
				b=true;
		}
		return b;
	}
}
