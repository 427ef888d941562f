/*
 * Block is one tile on a board of 12 columns of 33-pixel cells, holding its pixel position, its
 * type (an index into blockImageNames) and its current move direction. A move method sets a target
 * one cell away, and update() then steps posX/posY one pixel per call until the target is reached,
 * which clears the direction. A move in another direction while the direction is still set is
 * refused and turns the block into type 8. startVanish() switches draw() to a one-shot explosion,
 * and when that finishes draw() marks the block not alive so BlockList.updateAll() drops it.
 */
package com.syrovia.ykjxpz.game.block;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.base.anim.Frame;
import com.syrovia.ykjxpz.base.anim.FrameAnimation;

public final class Block {
	/**
	 * The block's type indexes this array, so types 0 to 7 are the plain tiles, 8 is
	 * block_bomb.png and 9 to 13 are the remaining images.
	 */
	public static final String[] blockImageNames = {
			"block_id_1.png", 
			"block_id_2.png",
			"block_id_3.png", 
			"block_id_4.png", 
			"block_id_5.png",
			"block_id_6.png", 
			"block_id_7.png", 
			"block_id_8.png", 
			"block_bomb.png",
			"block_no.png", 
			"block_up.png", 
			"block_down.png", 
			"block_left.png",
			"block_right.png" };
	private int height;
	private boolean alive;
	/**
	 * The values are 0 left, 1 right, 2 up, 3 down and -1 for none; the constructor overwrites
	 * this initial 0 with -1.
	 */
	private int direction = 0;
	private Bitmap image = null;
	private FrameAnimation animation = null;
	private boolean vanishing;
	private int posX;
	private int posY;
	private int width;
	private int type;
	private int targetX;
	private int targetY;
	/**
	 * stepX and stepY are each -1, 0 or 1 pixels per update() call.
	 */
	private int stepX;

	private int stepY;
	private boolean movable;
	private boolean moving;

	public Block(int type, int posX, int posY) {
		this.type = type;
		this.posX = posX;
		this.posY = posY;
		this.width = 33;
		this.height = 33;
		this.vanishing = false;
		this.alive = true;
		this.movable = true;
		this.direction = -1;
		reloadImage();
	}

	/**
	 * Each step is the sign of the distance to the target. For example, posX 156 with targetX 123
	 * gives stepX -1, so arrival takes 33 update() calls, while the unchanged axis gets a step of
	 * 0.
	 */
	private void setTarget(int x, int y) {
		this.targetX = x;
		this.targetY = y;
		this.stepX = (this.targetX == this.posX ? 0
				: ((this.targetX > this.posX ? 1 : -1)));
		this.stepY = (this.targetY == this.posY ? 0
				: ((this.targetY > this.posY ? 1 : -1)));
		this.moving = true;
	}

	// Loads the image of the current type, so a block turned into a bomb shows the bomb image
	private void reloadImage() {
		try {
			this.image = Activity_YKJXPZ.getHelper().loadImage(blockImageNames[this.type]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The four frames are loaded again on every call; if one load fails, the later frames are
	 * skipped but the partial animation is still returned.
	 */
	private static FrameAnimation createExplosionAnimation() {
		FrameAnimation animation = new FrameAnimation();
		try {
			animation.addFrame(new Frame(Activity_YKJXPZ.getHelper().loadImage("ball_anim_01.png")));
			animation.addFrame(new Frame(Activity_YKJXPZ.getHelper().loadImage("ball_anim_02.png")));
			animation.addFrame(new Frame(Activity_YKJXPZ.getHelper().loadImage("ball_anim_03.png")));
			animation.addFrame(new Frame(Activity_YKJXPZ.getHelper().loadImage("ball_anim_04.png")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return animation;
	}

	/**
	 * The arrival test uses exact equality, which is reached because the target lies exactly 33
	 * pixels away on one axis and each step is one pixel.
	 */
	public final void update() {
		if (this.moving) {
			this.posX = (this.stepX + this.posX);
			this.posY = (this.stepY + this.posY);
			if ((this.targetX == this.posX) && (this.targetY == this.posY)) {
				this.direction = -1;
				this.moving = false;
			}
		}
	}

	/**
	 * The static image is drawn 5 pixels left of posX and shifted by GameMap.scrollY, while the
	 * explosion uses the offset fixed in startVanish(). After the last frame nothing more is drawn
	 * for this block.
	 */
	public final void draw(Canvas canvas) {
		Paint paint = new Paint();
		if (this.vanishing) {
			if (this.animation != null) {
				this.animation.draw(canvas);
				if (this.animation.isFinished()) {
					this.animation = null;
					this.alive = false;
				}
			}
		} else {
			canvas.drawBitmap(this.image, this.posX - 5, this.posY + GameMap.scrollY, paint);
		}

	}

	// A move refused while the block already has a direction turns it into the bomb type (index 8).
	public final boolean moveLeft() {
		// Returns true only when the move is accepted; a refused move also stops any motion in
		// progress.
		boolean moved = false;
		if ((this.movable)
				&& ((this.direction == 0) || (this.direction == -1))) {
			this.direction = 0;
			setTarget(this.posX - 33, this.posY);
			Log.i("Block-moveToLeft", "location:" + getCellIndex());
			moved = true;
		} else {
			this.moving = false;
			if (this.direction != -1) {
				this.type = 8;
				reloadImage();
			}
		}
		return moved;
	}

	public final boolean moveRight() {
		// Unlike the other three moves, this one starts from true and sets false on refusal, with
		// the same outcome.
		boolean moved = true;
		if ((this.movable) && (((this.direction == 1) || (this.direction == -1)))) {
			this.direction = 1;
			setTarget(33 + this.posX, this.posY);
			Log.i("Block-moveToRight", "location:" + this.getCellIndex());
		} else {
			this.moving = false;
			if (this.direction != -1) {
				this.type = 8;
				reloadImage();
			}
			moved = false;
		}
		return moved;
	}

	public final boolean moveUp() {
		boolean moved = false;
		if ((this.movable)
				&& ((this.direction == 2) || (this.direction == -1))) {
			this.direction = 2;
			setTarget(this.posX, this.posY - 33);
			Log.i("Block-moveUp", "location:" + this.getCellIndex());
			moved = true;
		} else {
			this.moving = false;
			if (this.direction != -1) {
				this.type = 8;
				reloadImage();
			}
		}
		return moved;
	}

	public final boolean moveDown() {
		boolean moved = false;
		if ((this.movable)
				&& ((this.direction == 3) || (this.direction == -1))) {
			this.direction = 3;
			setTarget(this.posX, 33 + this.posY);
			Log.i("Block-moveToDown", "location:" + this.getCellIndex());
			moved = true;
		} else {
			this.moving = false;
			if (this.direction != -1) {
				this.type = 8;
				reloadImage();
			}
		}
		return moved;
	}

	/**
	 * Two blocks are equal when they share a pixel position, whatever their type. An argument that
	 * is not a Block fails at the cast.
	 */
	@Override
	public final boolean equals(Object o) {
		Block otherBlock = (Block) o;
		if ((this.posX == otherBlock.posX)
				&& (this.posY == otherBlock.posY)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * posX 123 is column 0, so a block there has no left neighbour and -1 is returned.
	 */
	public final int getLeftNeighbor() {
		return posX == 123 ? -1 : getCellIndex() - 1;
	}

	/**
	 * posX 486 is column (486 - 123) / 33 = 11, the last column.
	 */
	public final int getRightNeighbor() {
		return posX == 486 ? -1 : getCellIndex() + 1;
	}

	public final int getUpNeighbor() {
		return posY == GameMap.boardTop + 4 ? -1 : getCellIndex() - 12;
	}

	public final int getDownNeighbor() {
		// boardTop + 4 + 363 is row 363 / 33 = 11, the bottom row.
		return posY == GameMap.boardTop + 4 + 363 ? -1 : getCellIndex() + 12;
	}

	// Index of the cell on a 12-column board of 33-pixel cells.
	public final int getCellIndex() {
		// Integer division truncates, so mid-move the index changes early when moving left or up
		// and late when moving right or down. For example, posX 155 already gives column 0. posX
		// 189 at boardTop + 4 + 66 gives 2 + 2 * 12 = 26.
		return (posX - 20 - 103) / 33 + (posY - GameMap.boardTop - 4) / 33
				* 12;
	}

	public final int getColumn() {
		return (posX - 20 - 103) / 33;
	}

	public final int getType() {
		return type;
	}

	public final boolean isMoving() {
		return moving;
	}

	public final void startVanish() {
		this.vanishing = true;
		this.animation = createExplosionAnimation();
		this.animation.setLoop(false);
		this.animation.setOffset(this.posX, this.posY);
	}

	public final int getPosX() {
		return posX;
	}

	public final int getPosY() {
		return posY;
	}

	public final boolean isVanishing() {
		return vanishing;
	}

	public final boolean isAlive() {
		return alive;
	}

	public final boolean isMovable() {
		return movable;
	}
}
