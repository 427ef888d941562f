/*
 * Immutable pair of a level index and whether that level is unlocked.
 */
package com.syrovia.ykjxpz.game.view;

final class LevelUnlock {
	private int index;
	private boolean unlocked;

	public LevelUnlock(boolean unlocked, int index) {
		this.index = index;
		this.unlocked = unlocked;
	}

	public final boolean isUnlocked() {
		return this.unlocked;
	}

	public final int getIndex() {
		return this.index;
	}
}
