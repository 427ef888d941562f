package com.syrovia.ykjxpz;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.game.block.Block;
import com.syrovia.ykjxpz.game.block.BlockPos;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.path.MapPointer;
import com.syrovia.ykjxpz.game.view.LevelSelectView;
import com.syrovia.ykjxpz.gameplay.GameController;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app and plays the host's part for the game screen: builds the engine and ticks it as GameView's thread does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected Activity_YKJXPZ activity;
	protected GameController engine;
	/**
	 * The game's own 800x480 space; every frame is drawn into it.
	 */
	protected final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	/**
	 * Reaches private static fields of the activity. Because they are static, get and set take
	 * null as the instance.
	 */
	private static Field field(String name) throws Exception {
		Field f = Activity_YKJXPZ.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Before
	public void startApp() throws Exception {
		// Gives every media source a media info entry, so the app's players can prepare instead of
		// failing in Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// These statics outlive a test in the same JVM, so they are reset before each activity
		// start.
		field("gameView").set(null, null);
		GameView.gameEngine = null;
		LevelSelectView.currentPack = 0;
		Activity_YKJXPZ.currentLevel = 1;
		Activity_YKJXPZ.levelWon = false;
		GameMap.bonusMode = GameMap.userMoved = false;
		GameController.hintActive = GameController.hintRequested = GameController.idleSaved = false;
		GameController.restartPending = GameController.undoPending = GameController.refreshPending = false;
		// The panel undo test counts down from this 3.
		GameController.undoCount = 3;
		activity = Robolectric.buildActivity(Activity_YKJXPZ.class).setup().get();
	}

	@After
	public void tipGone() throws Exception {
		// Resets the pay answer so a test that set it to paid cannot affect the next one.
		SFCommonSDKInterface.setPaid(false);
		// a shown tip's timer thread dismisses it after three seconds
		for (int i = 0; i < 50 && field("tipDialog").get(null) != null; i++) {
			Thread.sleep(100);
		}
	}

	/** Loads a level (pack 0-based) the way the game screen does: a new engine the first time, resetLevel after. */
	protected GameMap load(int pack, int level) {
		LevelSelectView.currentPack = pack;
		Activity_YKJXPZ.currentLevel = level;
		if (engine == null) {
			engine = GameView.gameEngine = new GameController();
			engine.initialize();
			// Only a first load scrolls the board in; resetLevel reuses the engine.
			tick(60); // the board scrolls in
		} else {
			engine.resetLevel();
		}
		return engine.getBoard();
	}

	protected void tick(int frames) {
		for (int i = 0; i < frames; i++) {
			engine.draw(canvas);
			engine.update();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The board's blocks: addBall records them (as pixel positions) even for a type it refuses. */
	@SuppressWarnings("unchecked")
	protected List<BlockPos> blocks() {
		GameMap board = engine.getBoard();
		// The refused type-10 ball still pushes a record of the blocks. Removing it leaves history
		// as it was.
		board.addBall(new Block(10, 0, 0));
		return (List<BlockPos>) board.history.remove(board.history.size() - 1);
	}

	protected boolean blockAt(int col, int row) {
		for (BlockPos p : blocks()) {
			// Block positions are pixels: col 3, row 5 is (222, 171).
			if (p.col == 123 + 33 * col && p.row == 6 + 33 * row) return true;
		}
		return false;
	}

	/** A touch event at points given in the 800x480 game space, scaled to the screen as GameView.getDestRect() is. */
	protected static MotionEvent event(int action, float... xy) {
		Rect r = GameView.getDestRect();
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The +.5 aims at the pixel centre, then scales to the screen rect. With a width of
			// 1600, x 200 becomes 401.
			coords[i].x = (xy[2 * i] + .5f) * r.width() / 800;
			coords[i].y = (xy[2 * i + 1] + .5f) * r.height() / 480;
		}
		// Both down time and event time are 0; pointer ids run 0..n-1.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	protected void tap(int x, int y) {
		engine.onTouch(event(MotionEvent.ACTION_DOWN, x, y));
		engine.onTouch(event(MotionEvent.ACTION_UP, x, y));
	}

	/** Chooses the panel slot holding the type, then taps the cell. */
	protected void placeBall(int type, int col, int row) {
		BlockPos slot = engine.getPanel().positionForTile(new Block(type, 0, 0));
		// Taps 23 px in from the slot's corner.
		tap(slot.col + 23, slot.row + 23);
		// low in the cell, which must still count as its own row
		tap(123 + 33 * col + 16, 6 + 33 * row + 30);
		// Eighty frames let the ball land and any run clear before the next touch.
		tick(80);
	}

	protected void placeBall(Block b) {
		placeBall(b.getType(), (b.getPosX() - 123) / 33, (b.getPosY() - 6) / 33);
	}

	/** Plays the rest of the loaded level's hint path by touches. */
	protected void playHintPath(MapPointer path) {
		// Advances the caller's pointer in place, so afterwards it is finished.
		for (; !path.isFinished(); path.advance()) {
			placeBall(path.getCurrent());
		}
	}
}
