/*
 * Drives the game screen through real touch events and dialog buttons on top of GameTestBase, then
 * checks block counts, level numbers and the static state that the engine and the dialogs share. A
 * test loads a level with load(pack, level). It places each ball by tapping a panel slot and then
 * a board cell, and runs frames with tick so animations settle. idle runs the main looper, which
 * lets dialogs and toasts appear. Cells are pixel offsets: column c is at x 123+33c and row r is
 * at y 6+33r. Static fields such as Activity_YKJXPZ.currentLevel, GameMap.bonusMode and
 * GameController.undoCount are read and set directly between steps.
 */
package com.syrovia.ykjxpz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alveria.zqdnd.R;
import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.game.block.Block;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.path.MapPointer;
import com.syrovia.ykjxpz.game.view.LevelSelectView;
import com.syrovia.ykjxpz.gameplay.GameController;
import com.syrovia.ykjxpz.gameplay.ZoomPanHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playing: the level grid, touches on panel and board, the rules, win and fail dialogs, tutorial, tip, zoom and pan. */
public class GamePlayTest extends GameTestBase {
	// centres of the panel buttons (ControlPanel: 127x51 from x 624, y 263, 50 apart) and of the tutorial's next button
	private static final int BUTTON_X = 687, HINT = 288, UNDO = 338, RESTART = 388, QUIT = 438, NEXT_X = 383, NEXT_Y = 365;

	/**
	 * Opens the level grid from the main menu and clicks the cell the adapter builds for the
	 * 0-based index, so index 3 starts level 4. It then checks that a GameView became the content
	 * view.
	 */
	private void startFromGrid(int index) {
		activity.findViewById(R.id.main_menu_new).performClick();
		idle();
		GridView grid = (GridView) activity.findViewById(R.id.choose_level_gridview);
		grid.getAdapter().getView(index, null, grid).performClick();
		idle();
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof GameView);
	}

	/**
	 * Runs the looper so the newest dialog is up, asserts it is showing and returns its child with
	 * the given id. Both the win dialog and the fail dialog are reached this way.
	 */
	private static View winButton(int id) {
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(id);
	}

	@Test
	public void gridLevelIsWonByTouchesAndNextOpensTheNextLevelsTutorial() {
		// Marks lv_3 in the "data" preferences before the grid is built, so cell 3 can be clicked.
		activity.getSharedPreferences("data", 0).edit().putBoolean("lv_3", true).commit();
		startFromGrid(3);
		assertEquals(4, Activity_YKJXPZ.currentLevel);
		// Builds the test's own engine for the same level, because the test drives that engine
		// rather than the view's render thread.
		load(0, 4);
		assertEquals(6, blocks().size());
		MapPointer path = new MapPointer();
		placeBall(path.getCurrent());
		assertEquals(4, blocks().size()); // the ball completed a run of three
		// The first block was just placed by hand, so the path moves past it before playHintPath
		// plays the rest.
		path.advance();
		playHintPath(path);
		assertEquals(0, blocks().size());
		winButton(R.id.win_next).performClick();
		tick(60);
		// levelUnlocked is 0-based, so index 4 is level 5.
		assertTrue(LevelSelectView.levelUnlocked[4]);
		assertEquals(5, Activity_YKJXPZ.currentLevel);
		assertTrue(GameMap.bonusMode);
		assertEquals(2, blocks().size()); // map_3_t, the lesson of type 2
	}

	@Test
	public void winDialogRestartsTheWonLevelAndExitsToMenu() {
		load(0, 4);
		playHintPath(new MapPointer());
		winButton(R.id.win_restart).performClick();
		tick(60);
		assertEquals(4, Activity_YKJXPZ.currentLevel);
		// Restart brings back the full board of 6 blocks and refills the panel.
		assertEquals(6, blocks().size());
		assertTrue(engine.getPanel().hasBalls());
		playHintPath(new MapPointer());
		winButton(R.id.win_exit).performClick();
		idle();
		assertNotNull(activity.findViewById(R.id.main_menu_new));

		load(0, 20); // the pack's last level: the win moves on to the next pack
		int start = blocks().size();
		playHintPath(new MapPointer());
		winButton(R.id.win_restart).performClick();
		tick(60);
		// Although the win moved on to the next pack, restart returns to pack 0, level 20. So the
		// board count matches the one taken before play.
		assertEquals(0, LevelSelectView.currentPack);
		assertEquals(20, Activity_YKJXPZ.currentLevel);
		assertEquals(start, blocks().size());
	}

	@Test
	public void squareBombAndPushFollowTheRules() {
		load(1, 1); // one 2x2 square of type 6
		playHintPath(new MapPointer());
		assertEquals(0, blocks().size());

		load(2, 2);
		int before = blocks().size();
		Block bomb = null;
		// Walks the whole hint path to find the block of type 8, the bomb.
		for (MapPointer path = new MapPointer(); !path.isFinished(); path.advance()) {
			if (path.getCurrent().getType() == 8) bomb = path.getCurrent();
		}
		placeBall(bomb);
		assertEquals(before - 3, blocks().size());
		// Turns pixels back into a cell, for example x 255 gives (255-123)/33 = 4.
		int col = (bomb.getPosX() - 123) / 33, row = (bomb.getPosY() - 6) / 33;
		// i from 0 to 8 covers the 3x3 square around the bomb: i%3 is the column offset plus one
		// and i/3 is the row offset plus one. For example, i = 5 checks col+1, row+0.
		for (int i = 0; i < 9; i++) {
			assertFalse(blockAt(col - 1 + i % 3, row - 1 + i / 3));
		}

		load(0, 2); // the run at cols 5-7 pushes the type-1 block beside it from col 4 to col 3
		placeBall(0, 7, 5);
		assertTrue(blockAt(3, 5));
		assertFalse(blockAt(4, 5));
		// A type-1 ball at col 3, row 7 finishes off the board.
		placeBall(1, 3, 7);
		assertEquals(0, blocks().size());
	}

	@Test
	public void bombAtTheLeftEdgeSparesTheRightEdgeAndPushesStopAtTheWall() {
		GameMap board = load(2, 2);
		board.spawnBall(11, 2, 0); // beside the bomb only if the board wrapped
		board.spawnBall(0, 0, 0); // two cells above the bomb, against the top wall
		// Two frames let the spawned balls appear before the bomb ball is placed.
		tick(2);
		placeBall(8, 0, 2);
		assertFalse(blockAt(1, 1)); // the bomb's own neighbours go
		assertFalse(blockAt(1, 2));
		// Cols 11 and 10 on the bomb's row survive, so the blast does not wrap to the right edge.
		assertTrue(blockAt(11, 2));
		assertTrue(blockAt(10, 2));
		// The ball against the top wall stays where it is.
		assertTrue(blockAt(0, 0));
	}

	@Test
	public void blockPushedTwoWaysTurnsIntoABombAndShowsIt() throws Exception {
		// A type-0 block at col 5, row 5, given in pixels.
		Block block = new Block(0, 123 + 33 * 5, 6 + 33 * 5);
		assertTrue(block.moveLeft());
		// The second push, in another direction, is refused and turns the block into type 8.
		assertFalse(block.moveUp());
		assertEquals(8, block.getType());
		Bitmap drawn = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		block.draw(new Canvas(drawn));
		int bomb = Activity_YKJXPZ.getHelper().loadImage("block_bomb.png").getPixel(16, 16);
		// The bomb image is expected 5 pixels left of posX and offset down by GameMap.scrollY, so
		// pixel (16,16) of the image lands at this point.
		assertEquals(bomb, drawn.getPixel(block.getPosX() - 5 + 16, block.getPosY() + GameMap.scrollY + 16));
	}

	@Test
	public void destroyedSurfaceWaitsForTheRenderThread() {
		GameView view = new GameView(activity, null);
		view.surfaceCreated(view.getHolder());
		Thread render = view.renderThread;
		view.surfaceDestroyed(view.getHolder());
		// surfaceDestroyed must not return before the render thread has ended.
		assertFalse(render.isAlive());
	}

	/**
	 * Each placement adds one block and makes no run. With level 4's balls these three use up the
	 * panel, so the board holds 9 blocks and the fail dialog opens.
	 */
	private void wasteBalls() {
		placeBall(1, 0, 0);
		placeBall(1, 11, 0);
		placeBall(0, 0, 11);
	}

	@Test
	public void usedUpBallsOpenTheFailDialogWithUndoRestartAndExit() {
		load(0, 4);
		wasteBalls();
		winButton(R.id.end_undo_last).performClick();
		tick(1);
		// Undoing the last ball takes 9 blocks back to 8 and gives one ball back to the panel.
		assertEquals(8, blocks().size());
		assertTrue(engine.getPanel().hasBalls());
		// Placing that ball again reopens the fail dialog.
		placeBall(0, 0, 11);
		winButton(R.id.end_restart).performClick();
		assertEquals(6, blocks().size());
		assertTrue(engine.getPanel().hasBalls());
		wasteBalls();
		winButton(R.id.end_exit).performClick();
		idle();
		assertNotNull(activity.findViewById(R.id.main_menu_new));
	}

	@Test
	public void panelUndoRestartHintAndQuit() {
		load(0, 4);
		placeBall(1, 0, 0);
		tap(BUTTON_X, UNDO);
		tick(1);
		// undoCount starts at 3 in GameTestBase; one panel undo spends one and takes the board
		// back to 6.
		assertEquals(2, GameController.undoCount);
		assertEquals(6, blocks().size());

		// With no undos left, the next undo shows an offer to buy instead.
		GameController.undoCount = 0;
		placeBall(1, 0, 0);
		tap(BUTTON_X, UNDO);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(3, shadowOf(offer).getItems().length);
		shadowOf(offer).clickOnItem(0); // billing answers unpaid
		tick(1);
		assertEquals(0, GameController.undoCount);
		// An unpaid purchase leaves the count at 0 and the placed ball on the board, so there are
		// 7 blocks.
		assertEquals(7, blocks().size());

		tap(BUTTON_X, RESTART);
		tick(1);
		assertEquals(6, blocks().size());

		load(0, 3);
		// The hint on level 3 asks for payment. The failed payment shows this toast and leaves no
		// hint running.
		tap(BUTTON_X, HINT);
		idle();
		tick(1);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertFalse(GameController.hintActive);

		tap(BUTTON_X, QUIT);
		idle();
		assertNotNull(activity.findViewById(R.id.main_menu_new));

		load(0, 1); // free hint: its path is played, then the level is reloaded
		tap(BUTTON_X, HINT);
		idle();
		tick(1);
		int least = blocks().size();
		for (int i = 0; i < 500 && GameController.hintActive; i++) {
			engine.hintTime = 0; // skips the hint's two-second pause between steps
			tick(1);
			// Keeps the fewest blocks seen while the hint plays, since the reload at its end puts
			// all 6 back.
			least = Math.min(least, blocks().size());
		}
		assertFalse(GameController.hintActive);
		assertTrue(least <= 3); // its first two runs were cleared
		assertEquals(6, blocks().size());
	}

	@Test
	public void tutorialStepsThroughTheTeacherSpawnsTheBallThenLoadsTheLevel() {
		startFromGrid(0);
		// Starting level 1 from the grid sets bonusMode, which loads the lesson board.
		assertTrue(GameMap.bonusMode);
		load(0, 1);
		assertEquals(2, blocks().size()); // map_1_t
		for (int step = 0; step < 2; step++) { // the teacher, then the hand on the panel
			tap(NEXT_X, NEXT_Y);
			tick(1);
			assertEquals(2, blocks().size());
		}
		tap(NEXT_X, NEXT_Y); // the hand on the board: the lesson ball lands on col 5, row 5 and clears its run
		// 80 frames let the lesson ball land and clear its run.
		tick(80);
		assertEquals(0, blocks().size());
		// The last tap ends the lesson without a frame being run. bonusMode goes off and level 1's
		// own board of 6 blocks loads with balls in the panel.
		tap(NEXT_X, NEXT_Y);
		assertFalse(GameMap.bonusMode);
		assertEquals(6, blocks().size());
		assertTrue(engine.getPanel().hasBalls());
	}

	@Test
	public void firstLevelTipFadesAndThePinchZoomsAndTheDragPansWithinBounds() throws Exception {
		load(0, 1);
		idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("游戏地图支持单指拖动和两指缩放", ((TextView) tip.findViewById(R.id.toptip_tv)).getText().toString());
		// After 2 seconds the tip must still be shown. The loop then polls for up to three more
		// seconds for it to go.
		Thread.sleep(2000);
		idle();
		assertTrue(tip.isShowing());
		for (int i = 0; i < 30 && tip.isShowing(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertFalse(tip.isShowing());

		ZoomPanHandler view = GameMap.viewport;
		// Pointer index 1 is shifted into the action bits, so POINTER_DOWN and POINTER_UP refer to
		// the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		engine.onTouch(event(MotionEvent.ACTION_DOWN, 200, 240));
		// The fingers start 100 apart and spread to 150 (x 175 and 325), so the zoom is 150/100 =
		// 1.5.
		engine.onTouch(event(MotionEvent.ACTION_POINTER_DOWN | second, 200, 240, 300, 240));
		engine.onTouch(event(MotionEvent.ACTION_MOVE, 175, 240, 325, 240));
		engine.onTouch(event(MotionEvent.ACTION_POINTER_UP | second, 175, 240, 325, 240));
		RectF pinched = new RectF(view.getViewBounds());
		engine.onTouch(event(MotionEvent.ACTION_MOVE, 185, 250)); // the finger left down pans from where it is
		// Moving the remaining finger from x 175 to 185 shifts the view's left edge by 10.
		assertEquals(pinched.left + 10, view.getViewBounds().left, 0.01f);
		engine.onTouch(event(MotionEvent.ACTION_UP, 175, 240));
		assertEquals(1.5f, view.getScale(), 0.01f);

		RectF before = new RectF(view.getViewBounds());
		engine.onTouch(event(MotionEvent.ACTION_DOWN, 200, 240));
		engine.onTouch(event(MotionEvent.ACTION_MOVE, 240, 260));
		engine.onTouch(event(MotionEvent.ACTION_UP, 240, 260));
		RectF moved = new RectF(view.getViewBounds());
		assertTrue(moved.left > before.left && moved.top > before.top);
		// A drag of (40,20) moves the bounds right and down while they still cover the whole
		// 800x480 view.
		assertTrue(moved.left <= 0 && moved.top <= 0 && moved.right >= 800 && moved.bottom >= 480);
		engine.onTouch(event(MotionEvent.ACTION_DOWN, 100, 240)); // too far: the board would leave the view
		engine.onTouch(event(MotionEvent.ACTION_MOVE, 590, 240));
		engine.onTouch(event(MotionEvent.ACTION_UP, 590, 240));
		// The refused drag leaves the bounds exactly as they were. The move is dropped, not
		// clamped part way.
		assertEquals(moved, view.getViewBounds());
	}
}
