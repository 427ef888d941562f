/*
 * Loads a level's ordered list of hint cells from a binary asset and walks a pointer through them.
 * It draws a looping two-frame hand animation over the current hint. Callers read getCurrent, call
 * advance to move on and check isFinished. When pointing is set, draw shows the hand over the cell
 * just passed; when only showHand is set, it shows the hand at the fixed handOffset. The asset
 * path depends on the pack and level selected globally when the object is constructed.
 */
package com.syrovia.ykjxpz.game.path;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.base.anim.Frame;
import com.syrovia.ykjxpz.base.anim.FrameAnimation;
import com.syrovia.ykjxpz.game.block.Block;
import com.syrovia.ykjxpz.game.block.BlockPos;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class MapPointer {
	
	/**
	 * Hint cells in file order, already converted to screen pixel positions.
	 */
	private ArrayList<Block> points;
	public boolean showHand;
	public boolean pointing;
	/**
	 * Pixel position draw uses when showHand is set and pointing is not; col is x and row is y,
	 * and it must be non-null in that case.
	 */
	public BlockPos handOffset;
	private Block current;
	/**
	 * Index of the next cell, from 0 to points.size(); the upper end means finished.
	 */
	private int index;
	private FrameAnimation handAnimation;
	
	public MapPointer() {
		this.points = new ArrayList<Block>();
		this.showHand = false;
		this.pointing = false;
		this.handOffset = null;
		this.current = null;
		this.index = 0;
		this.handAnimation = null;
		
		Bitmap hand_0 = null;
		Bitmap hand_1 = null;
		
		// On a load failure the frames below are still built, with whichever bitmaps stayed null.
		try {
			hand_0 = Activity_YKJXPZ.getHelper().loadImage("cg_hand_0.png");
			hand_1 = Activity_YKJXPZ.getHelper().loadImage("cg_hand_1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Frame frame1 = new Frame(hand_0);
		Frame frame2 = new Frame(hand_1);
		this.handAnimation = new FrameAnimation();
		this.handAnimation.setLoop(true);
		this.handAnimation.addFrame(frame1);
		this.handAnimation.addFrame(frame2);
		this.loadPoints();
	}
	
	private void loadPoints() {
		DataInputStream in = null;
		
		try {
			AssetManager am = Activity_YKJXPZ.getActivity().getResources().getAssets();
			in = new DataInputStream(am.open("pack" + (LevelSelectView.currentPack + 1) + "/map_" + Activity_YKJXPZ.currentLevel + "_s.bin"));
			// Format: a point count, then three ints per point: type, column, row.
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				int type = in.readInt();
				int col = in.readInt();
				int row = in.readInt();
				
				// grid cell to screen pixels
				Block block = new Block(type, 20 + col * 33 + 103, 2 + row * 33 + 4);
				// For example, column 2 and row 3 give pixel (189, 105).
				this.points.add(block);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public final Block getCurrent() {
		if (this.isFinished()) {
			return null;
		} else {
			return this.points.get(this.index);
		}
	}
	
	public final void draw(Canvas canvas) {
		if (this.pointing) {
			// Pointing draws over the most recently passed cell, so at least one advance must come
			// first. The position is scaled by the viewport and shifted by its bounds, and the
			// hand is placed 5 pixels up and to the left.
			this.current = this.points.get(this.index - 1);
			int x = (int) (this.current.getPosX() * GameMap.viewport.getScale()) + (int) GameMap.viewport.getViewBounds().left;
			int y = (int) (this.current.getPosY() * GameMap.viewport.getScale()) + (int) GameMap.viewport.getViewBounds().top;
			handAnimation.drawAt(canvas, x - 5, y - 5);
		} else if (this.showHand) {
			this.handAnimation.drawAt(canvas, this.handOffset.col, this.handOffset.row);
		}
		
	}
	
	public final void advance() {
		if (!this.isFinished()) {
			++this.index;
		}
	}
	
	public final boolean isFinished() {
		// Equality is enough because advance never moves index past the size.
		return this.points.size() == this.index;
	}
}
