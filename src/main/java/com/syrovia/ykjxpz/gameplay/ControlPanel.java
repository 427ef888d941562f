/*
 * Keeps the level's ball stock in eight slots and draws the side panel, which starts 200 pixels
 * right of its resting place and slides in. reset fills the slots from the level's path table, or
 * with a single ball in bonus mode. Touches either pick a slot or fire one of the four buttons.
 * The game side spends balls through useSelectedBall, decrementBall and consumeFirstBall, and only
 * useSelectedBall logs the slot so undoLastMove can hand the ball back. Hit-testing works in an
 * 800x480 layout space set by the static panel position.
 */
package com.syrovia.ykjxpz.gameplay;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.base.anim.Frame;
import com.syrovia.ykjxpz.base.anim.FrameAnimation;
import com.syrovia.ykjxpz.game.block.Block;
import com.syrovia.ykjxpz.game.block.BlockPos;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.data.LevelData;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

import java.util.ArrayList;

// -----------------------------------------------------------------
// ControlPanel – renders the sidebar with the hint, undo, restart and
// quit buttons and the eight ball (ammunition) slots.  Handles
// touch input for ball selection and button activation.
// -----------------------------------------------------------------
public final class ControlPanel {
	private Bitmap background = null;
	private Paint paint = null;
	private GameController controller = null;
	private Bitmap[] ballBackgrounds = null;
	private Bitmap[] ballIcons = null;
	private Rect[] ballRects = null;
	private int[] ballTypes = null;
	private int[] ballCounts = null;
	private Bitmap ballNumbers = null;
	/**
	 * [0] is the slot under the finger on down or move, and [1] is the slot under it on release; a
	 * slot is selected only when both match. [0] is kept after release, so draw goes on
	 * highlighting the chosen slot.
	 */
	private int[] pressedBall = new int[2];
	/**
	 * Index of the chosen slot, or -1; getSelectedBallType also treats an emptied slot as no
	 * selection.
	 */
	private int selectedBall;

	private Bitmap[] controlIcons = null;
	private Rect[] controlRects = null;
	/**
	 * The same two-stage press as pressedBall, for the four buttons.
	 */
	private int[] pressedControl = new int[2];
	private int selectedControl;

	public static int panelX = 600, panelY = 6;
	/**
	 * Built once, when the class loads, from the initial panelX/panelY, so it spans 600..775 by
	 * 6..474.
	 */
	public static Rect touchArea = new Rect(panelX, panelY, panelX + 175, panelY + 468);
	/**
	 * Horizontal draw shift of the panel; each new panel sets it back to 200, and slidePanel
	 * shrinks it. Hit boxes are never shifted by it.
	 */
	public static int slideOffset = 200;
	/**
	 * Slot indexes spent through useSelectedBall, oldest first; undoLastMove pops from the end.
	 */
	public ArrayList<Integer> moveHistory = null;

	public ControlPanel(GameController controller) {
		slideOffset = 200;
		this.paint = new Paint();
		this.moveHistory = new ArrayList<Integer>();
		this.controller = controller;
		this.ballBackgrounds = new Bitmap[2];
		// One icon per ball type 0..8, indexed by the values in ballTypes rather than by slot.
		this.ballIcons = new Bitmap[9];
		this.ballRects = new Rect[8];
		this.ballTypes = new int[8];
		this.ballCounts = new int[8];
		// The first four entries are the buttons' normal images and the last four their pressed
		// images, in buttonImageNames order; draw adds 4 for a pressed button.
		this.controlIcons = new Bitmap[8];
		this.controlRects = new Rect[4];
		// A failed load is only printed, which leaves that bitmap null.
		try {
			this.background = Activity_YKJXPZ.getHelper().loadImage("run_ui_bg.png");
			this.ballBackgrounds[0] = Activity_YKJXPZ.getHelper().loadImage("ball_bg.png");
			this.ballBackgrounds[1] = Activity_YKJXPZ.getHelper().loadImage("ball_bg_down.png");
			this.ballNumbers = Activity_YKJXPZ.getHelper().loadImage("ball_num.png");
			for(int i = 0; i < controlIcons.length; i++) {
				this.controlIcons[i] = Activity_YKJXPZ.getHelper().loadImage(buttonImageNames[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int ballType = 0; ballType < 9; ballType++) {
			try {
				this.ballIcons[ballType] = Activity_YKJXPZ.getHelper().loadImage(Block.blockImageNames[ballType]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// reset uses moveHistory and the arrays created above, so it must run after them.
		reset();
		initControlRects();
		initBallRects();
		loadSelectAnimation();
	}

	public final void reset() {
		selectedBall = -1;
		pressedBall[0] = pressedBall[1] = -1;
		selectedControl = -1;
		pressedControl[0] = pressedControl[1] = -1;
		moveHistory.clear();
		for (int i = 0; i < ballCounts.length; i++) {
			ballCounts[i] = 0;
		}

		if (GameMap.bonusMode) {
			ballCounts[0] = 1;
			ballTypes[0] = LevelData.order[GameMap.level];
		} else {
			// Levels are numbered from 1 inside packs of 20, so pack 1, level 3 reads table 22.
			int[] pathData = LevelData.pathTables[Activity_YKJXPZ.currentLevel
					+ (LevelSelectView.currentPack * 20) - 1];
			// The table is a flat list of triplets (slot, type, count); a slot not listed keeps
			// count 0.
			for (int i = 0; i < pathData.length; i += 3) {
				int slot = pathData[i];
				int type = pathData[i + 1];
				int count = pathData[i + 2];
				ballCounts[slot] = count;
				ballTypes[slot] = type;
			}
		}
	}

	private void initControlRects() {
		int startX = panelX + 24;
		int startY = panelY;
		// Buttons stack at x 624 from y 263, stepping 50 while each is 51 tall, so neighbours
		// share one pixel row.
		for (int i = 0; i < controlRects.length; i++) {
			int x = startX;
			int y = (panelY + 257) + i * 50;
			controlRects[i] = new Rect(x, y, x + 127, y + 51);
		}

	}

	private void initBallRects() {
		for(int i = 0; i < ballRects.length; i++) {
			// Two columns 62 apart and four rows 61 apart, each slot 47 square; slot 5 lands at
			// (695, 148).
			int x = (panelX + 33) + (i % 2 * 62);
			int y = (panelY + 20) + (i / 2 * 61);
			ballRects[i] = new Rect(x, y, x + 47, y + 47);
		}
	}

	private void loadSelectAnimation() {
		selectAnimation = new FrameAnimation((byte) 0);
		for(int i = 1; i < 5; i++) {
			String imageName = "select_" + i + ".png";
			try {
				Bitmap bitmap = Activity_YKJXPZ.getHelper().loadImage(imageName);
				Frame frame = new Frame(bitmap);
				selectAnimation.addFrame(frame);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Re-adding frames 3 and 2 makes the sequence run 1,2,3,4,3,2, so it rises and falls
		// instead of jumping from 4 back to 1.
		for(int i = 3; i >= 2; i--) {
			String imageName = "select_" + i + ".png";
			try {
				Bitmap bitmap = Activity_YKJXPZ.getHelper().loadImage(imageName);
				Frame frame = new Frame(bitmap);
				selectAnimation.addFrame(frame);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private FrameAnimation selectAnimation = null;

	public final void draw(Canvas canvas) {
		canvas.drawBitmap(background, panelX + slideOffset, panelY, paint);

		for (int pos = 0; pos < ballRects.length; pos++) {
			int bgX = ballRects[pos].left + slideOffset;
			int bgY = ballRects[pos].top;

			// pressedBall[0] still marks the selected slot after release, so the pressed
			// background and the animation stay on it.
			if (pos == pressedBall[0]) {
				canvas.drawBitmap(ballBackgrounds[1], bgX, bgY, paint);
				
				// 23 is half of the 47-pixel slot, which centres the animation.
				int centerX = bgX + 23;
				int centerY = bgY + 23;
				if(selectAnimation != null)
					selectAnimation.drawAt(canvas, centerX, centerY);
			} else {
				canvas.drawBitmap(ballBackgrounds[0], bgX, bgY, paint);
			}

			// Empty slots, and every slot while the activity's panel is showing, get only the bare
			// background.
			if (Activity_YKJXPZ.isPanelShowing() || ballCounts[pos] <= 0) {
				continue;
			}
			int iconX = bgX + 2;
			int iconY = bgY + 2;
			canvas.drawBitmap(ballIcons[ballTypes[pos]], iconX, iconY, paint);

			// The number strip is cut into ten equal cells and the count picks one. With a
			// 200-pixel strip and a count of 3, the cut starts at x 60 and is 20 wide, so counts
			// must stay within 0..9.
			int digitWidth = ballNumbers.getWidth() / 10;
			int digitX = ballNumbers.getWidth() * ballCounts[pos] / 10;
			
			Bitmap digit = Bitmap.createBitmap(ballNumbers, digitX, 0, digitWidth, ballNumbers.getHeight());
			
			// Puts the digit in the bottom-right corner of the slot background.
			int badgeX = (bgX + (ballBackgrounds[0].getWidth() - digit.getWidth()));
			int badgeY = bgY + ballBackgrounds[0].getHeight() - digit.getHeight();
			canvas.drawBitmap(digit, badgeX, badgeY, paint);
		}

		for (int pos = 0; pos < controlRects.length; pos++) {
			int ctrlX = controlRects[pos].left + slideOffset;
			if (pos == pressedControl[0]) {
				canvas.drawBitmap(controlIcons[pos + 4], ctrlX, controlRects[pos].top, paint);
			} else {
				canvas.drawBitmap(controlIcons[pos], ctrlX, controlRects[pos].top, paint);
			}
		}
		// In bonus mode the button column is dimmed by a translucent black box, matching onTouch
		// ignoring all input then.
		if (GameMap.bonusMode) {
			Rect coverArea = new Rect(panelX + 24 + slideOffset,
					panelY + 257, 
					panelX + 24 +127 + slideOffset,
					panelY + 257 + 200);
			Paint bgPaint = new Paint();
			bgPaint.setColor(0x88000000);
			canvas.drawRect(coverArea, bgPaint);
		}
	}

	/**
	 * Keeps the last hit, so a point on the row two buttons share goes to the lower one.
	 */
	private int findControlAt(int x, int y) {
		int result = -1;
		for (int i = 0; i < controlRects.length; i++) {
			if (controlRects[i].contains(x, y)) {
				result = i;
			}
		}
		return result;
	}

	private int findBallAt(int x, int y) {
		for (int i = 0; i < ballRects.length; i++) {
			if (ballRects[i].contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * -1 is ignored, so sliding off every button keeps the last pressed one.
	 */
	private void setPressedControl(int id) {
		if (id != -1) {
			pressedControl[0] = id;
		}
	}

	private void setPressedBall(int id) {
		if (id != -1) {
			pressedBall[0] = id;
		}
	}

	/**
	 * Called once per update; at 4 pixels per call the offset reaches 0 after 50 calls and is then
	 * held there.
	 */
	public static void slidePanel() {
		if (slideOffset > 0) {
			slideOffset -= 4;
		} else {
			slideOffset = 0;
		}
	}

	public final boolean onTouch(MotionEvent event) {
		// Returning false lets GameController pass the event to the board instead.
		if (GameMap.animating){
			return false;
		}
		if (GameMap.bonusMode){
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		
		Rect r = GameView.getDestRect();
		int realwidth = r.right - r.left;
		int realheight = r.bottom - r.top;

		// Maps view pixels into the 800x480 layout: with a 1600-wide dest rect, x 1300 becomes
		// 650.
		int touchX = (int) (800f * x) / realwidth;
		int touchY = (int) (480f * y) / realheight;
		if(touchArea.contains(touchX, touchY)){
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int touchedBall = findBallAt(touchX, touchY);
				if (touchedBall != -1 ) {
					pressedBall[1] = touchedBall;
					if (pressedBall[0] == pressedBall[1] && pressedBall[1] != -1) {
						selectedBall = pressedBall[0];
						// An empty slot cannot stay selected, so both press marks are cleared as
						// well.
						if (ballCounts[selectedBall] <= 0) {
							pressedBall[0] = pressedBall[1] = -1;
							selectedBall = -1;
						}
					}
				}
				int touchedControl = findControlAt(touchX, touchY);
				if (touchedControl != -1) {
					pressedControl[1] = touchedControl;
					if (pressedControl[0] == pressedControl[1] && pressedControl[1] != -1) {
						selectedControl = pressedControl[0];
						switch (selectedControl) {
						case 0 :	controller.showHint();
												// Besides posting the hint action, returns the
												// board's viewport to its unzoomed view.
												GameMap.viewport.reset();
												break;
						// Undo is only flagged here, and GameController.update performs it on its
						// next call. With no uses left, a dialog offers three purchase rows,
						// handled by PurchaseItemListener.
						case 1 :	if (GameController.undoCount > 0) {
														GameController.undoPending = true;
														GameController.undoCount += -1;
													} else {
														new AlertDialog.Builder(Activity_YKJXPZ.activity).setTitle("\"上一步\"使用已经超过限制，立即充值获取").setItems(new String[] {"2元获取5次", "4元获取12次", "6元获取20次"}, new PurchaseItemListener(this)).setPositiveButton("取消", null).show();
													}
												break;
						case 2 :	GameController.restartPending = true;
												break;
						case 3 :	controller.quitToMenu();
												break;
						default :
												break;
						}
					}
					// Cleared on every release over a button, so a pressed image shows only while
					// the finger is down.
					pressedControl[0] = pressedControl[1] = -1;
					selectedControl = -1;
				}
				return true;
			} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				setPressedBall(findBallAt(touchX, touchY));
				setPressedControl(findControlAt(touchX, touchY));
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setPressedBall(findBallAt(touchX, touchY));
				setPressedControl(findControlAt(touchX, touchY));
				return true;
			}
		}
		// Touches outside touchArea, and actions other than down, move and up, return false so the
		// board gets them.
		return false;
	}

	/**
	 * Gives the top-left of the slot findBallSlot picks for the block's type; the hint uses it to
	 * place its hand.
	 */
	public final BlockPos positionForTile(Block block) {
		int ballSlot = findBallSlot(block.getType());
		Rect rect = ballRects[ballSlot];
		return new BlockPos(rect.left, rect.top);
	}
	
	/**
	 * Returns the first non-empty slot of that type, or slot 0 when none matches.
	 */
	private int findBallSlot(int ballType) {
		int slot = 0;
		for (int i = 0; i < ballTypes.length; i++) {
			if (ballTypes[i] == ballType && ballCounts[i] > 0 ) {
				slot = i;
				break;
			}
		}
		return slot;
	}

	/**
	 * Not logged in moveHistory, so undoLastMove cannot give this ball back.
	 */
	public final void decrementBall(int ballType) {
		int ballSlot = findBallSlot(ballType);
		ballCounts[ballSlot]--;
	}

	public final void refresh() {
		reset();
	}

	public final int getSelectedBallType()
	{
		if(selectedBall == -1 || ballCounts[selectedBall] <= 0)
			return -1;
		else
			return ballTypes[selectedBall];
	}

	/**
	 * The count is not checked here, so callers check getSelectedBallType first.
	 */
	public final void useSelectedBall()
	{
		if(selectedBall != -1)
		{
			ballCounts[selectedBall]--;
			moveHistory.add(selectedBall);
		}
	}

	public final boolean hasBalls()
	{
		for (int i = 0; i < ballCounts.length; i++) {
			if (ballCounts[i] > 0)
				return true;
		}
		return false;
	}

	/**
	 * Slot 0 is where bonus mode keeps its single ball.
	 */
	public final void consumeFirstBall()
	{
		ballCounts[0]--;
	}

	/**
	 * Returns false when nothing is logged.
	 */
	public final boolean undoLastMove()
	{
		if(moveHistory.size() > 0)
		{
			int sel = moveHistory.get(moveHistory.size() - 1);
			moveHistory.remove(moveHistory.size() - 1);
			ballCounts[sel]++;
			return true;
		} else
		{
			return false;
		}
	}

	public final void resetState()
	{
		reset();
	}

	private static final String buttonImageNames[] = {
		"ctrl_show_tip.png", "ctrl_undo.png", "ctrl_restart.png", "ctrl_quit.png", "ctrl_show_tip_down.png", "ctrl_undo_down.png", "ctrl_restart_down.png", "ctrl_quit_down.png"
	};

}
