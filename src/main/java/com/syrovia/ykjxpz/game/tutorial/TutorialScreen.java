/*
 * Runs a tutorial overlay as a menu page. Three hint steps are queued in a TouchHandler and shown
 * one at a time, and each press of the single next button drops the front step. Once the queue is
 * empty, the first press spawns a ball at the start cell and later presses reset the map. The
 * lesson taken from LevelData.order for the current level selects the teacher caption image and is
 * also written to GameMap.packIndex.
 */
package com.syrovia.ykjxpz.game.tutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.base.anim.Frame;
import com.syrovia.ykjxpz.base.anim.FrameAnimation;
import com.syrovia.ykjxpz.base.ui.HitGroup;
import com.syrovia.ykjxpz.base.ui.Sprite;
import com.syrovia.ykjxpz.base.ui.TouchHandler;
import com.syrovia.ykjxpz.base.widget.ButtonGroup;
import com.syrovia.ykjxpz.base.widget.MenuPage;
import com.syrovia.ykjxpz.base.widget.ToggleButton;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.data.LevelData;
import com.syrovia.ykjxpz.gameplay.ControlPanel;

public final class TutorialScreen extends MenuPage {
	
	private GameMap map;
	private ControlPanel panel;
	private TouchHandler steps;
	private Bitmap teacherImage;
	private int lessonIndex;
	private int startRow;
	private int startCol;
	/**
	 * Set once the ball has been spawned, so the next press on an empty queue resets the map
	 * instead of spawning again.
	 */
	private boolean advanced;

	public TutorialScreen(GameMap map, ControlPanel panel) {
		this.map = null;
		this.panel = null;
		this.steps = null;
		this.teacherImage = null;
		this.lessonIndex = 0;
		this.startRow = 0;
		this.startCol = 0;
		this.advanced = false;
		ButtonGroup buttons = this.buttons;
		buttons.label = "";
		buttons.lastX = 0;
		buttons.lastY = 0;
		buttons.startX = 480;
		buttons.startY = 800;
		int[] indices = new int[] {0, 1, 2};
		String[][] icons = new String[][] {{"cg_next.png", "cg_next_d.png"}, {"cg_pass.png", "cg_pass_d.png"}};
		
		// Runs once, adding one toggle button with index 0 and the first icon pair at (320, 340).
		for(int i = 0; i <= 0; ++i) {
			ToggleButton b = new ToggleButton(indices[0], icons[0]);
			b.left = 320;
			b.top = 340;
			this.buttons.items.add(b);
		}
		
		this.advanced = false;
		this.map = map;
		this.panel = panel;
		this.steps = new TouchHandler(map);

		try {
			this.teacherImage = Activity_YKJXPZ.getHelper().loadImage("teacher_girl.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Step order matters: teacher and caption first, then the hand near the top right, then
		// the hand over the start cell; draw shows only the front step.
		this.steps.targets.clear();
		this.lessonIndex = LevelData.order[GameMap.level];
		GameMap.packIndex = this.lessonIndex;
		
		Bitmap wordImage = null;
		Bitmap hand_0 = null;
		Bitmap hand_1 = null;

		try {
			// The lesson index picks from nine caption numbers, so it must be 0 to 8; lesson 3,
			// for example, loads teacher_word2.png.
			String e = "teacher_word" + new int[] {1, 1, 1, 2, 3, 4, 4, 4, 5}[this.lessonIndex] + ".png";
			wordImage = Activity_YKJXPZ.getHelper().loadImage(e);
			hand_0 = Activity_YKJXPZ.getHelper().loadImage("cg_hand_0.png");
			hand_1 = Activity_YKJXPZ.getHelper().loadImage("cg_hand_1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Sprite teacherSprite = new Sprite(new Rect(10, 108, 266, 472), this.teacherImage);
		Frame frame1 = new Frame(hand_0);
		Frame frame2 = new Frame(hand_1);
		FrameAnimation hand = new FrameAnimation();
		hand.setLoop(true);
		hand.addFrame(frame1);
		hand.addFrame(frame2);

		Sprite wordSprite = new Sprite(new Rect(235, 10, 591, 288),	wordImage);
		HitGroup teacherStep = new HitGroup();
		teacherStep.addCell(teacherSprite);
		teacherStep.addCell(wordSprite);
		this.steps.addTarget(teacherStep);

		Sprite nextHandSprite = new Sprite(new Rect(630, 20, 704, 97), hand);
		HitGroup nextStep = new HitGroup();
		nextStep.addCell(nextHandSprite);
		this.steps.addTarget(nextStep);

		this.startRow = 5;
		this.startCol = 5;
		// grid cell to screen pixels, shifted so the hand points at the cell
		int x = 20 + this.startCol * 33 + 103;
		int y = 2 + this.startRow * 33 + 4;
		// With row and column 5 this gives (288, 171), then (278, 161) after the shift, so the
		// hand's box spans to (352, 238).
		x -= 10;
		y -= 10;

		Sprite cellHandSprite = new Sprite(new Rect(x, y, x + 74, y + 77), hand);
		HitGroup cellStep = new HitGroup();
		cellStep.addCell(cellHandSprite);
		this.steps.addTarget(cellStep);

	}

	@Override
	public final int onSelected() {
		switch (this.selected) {
		// The next button removes the front step. On an empty queue it consumes a ball from the
		// panel and spawns it once; later presses reset the map and refresh the panel.
		case 0:
			GameMap.pauseHook();
			TouchHandler steps = this.steps;
			if (steps.targets.size() != 0) {
				steps.targets.remove(0);
			}
			if (this.steps.targets.size() == 0) {
				if (this.advanced) {
					this.map.resetForNewGame();
					this.panel.refresh();
					break;
				}
				this.advanced = true;
				this.panel.consumeFirstBall();
				this.map.spawnBall(this.startCol, this.startRow, this.lessonIndex);
			}
			break;
		// Cases 1 and 2 resume or stop the hook; only case 1 also resets the map.
		case 1:
			GameMap.resumeHook();
			this.map.resetForNewGame();
			break;
		case 2:
			GameMap.stopHook();
			break;
		default:
			break;
		}

		// Pressed flags are cleared after every selection, including unknown indices, and 0 is
		// always returned.
		ButtonGroup buttons = this.buttons;
		int size = buttons.items.size();
		for (int i = 0; i < size; i++) {
			buttons.items.get(i).pressed = false;
		}
		return 0;
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		TouchHandler handler = this.steps;
		
		if(handler.targets.size() > 0) {
			HitGroup cells = handler.targets.get(0);
			int i = 0;

			for(int size = cells.cells.size(); i < size; ++i) {
				cells.cells.get(i).draw(canvas);
			}
		}
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		super.onTouch(event);
		this.steps.onTouch(event);
		return false;
	}
}
