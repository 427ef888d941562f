/*
 * Draws the game at a fixed 800x480 into an off-screen bitmap and scales that bitmap to the full
 * screen on each frame. surfaceCreated loads the stored undo count, builds a new GameController
 * and starts a render thread that draws, updates and posts frames until running is cleared.
 * surfaceDestroyed saves the count, stops and joins that thread, then pauses the engine. Touches
 * go straight to the engine, and the static engine and destRect are shared with Activity_YKJXPZ.
 */
package com.syrovia.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syrovia.ykjxpz.gameplay.GameController;

// main view
public class GameView
	extends SurfaceView
	implements SurfaceHolder.Callback, Runnable {

	// game engine
	public static GameController gameEngine = null;
	// resolution
	private static Rect sourceRect = new Rect(0, 0, 800, 480);
	private static Rect destRect = null;
	// game loop
	private static long frameTime = 0;

	// renderer
	public Thread renderThread = null;
	/**
	 * volatile, so the render thread sees the false written by surfaceDestroyed and leaves its
	 * loop.
	 */
	public volatile boolean running = false;

	// for canvas
	private SurfaceHolder holder = null;
	// 锁定画布
	private Canvas lockedCanvas = null;

	public Bitmap backBuffer;
	public Canvas backCanvas;

	public GameView(Context context, AttributeSet attrs) {

		super(context, attrs);
		// The buffer's size matches sourceRect, so each frame copies the whole buffer.
		backBuffer =
			Bitmap.createBitmap(
				800,
				480,
				Bitmap.Config.ARGB_8888);

		backCanvas = new Canvas(backBuffer);
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
	}

	public static void updateDestRect() {

		DisplayMetrics dm = new DisplayMetrics();
		Activity_YKJXPZ.getActivity().getWindowManager()
			.getDefaultDisplay().getMetrics(dm);
		destRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}

	public static Rect getDestRect() {

		return destRect;
	}

	public static GameController getGameEngine() {

		return gameEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch goes to the engine and is reported as handled.
		gameEngine.onTouch(event);
		return true;
	}

	@Override
	public void run() {

		// game loop
		while (running) {
			synchronized (holder) {
				lockedCanvas = holder.lockCanvas();
				if (lockedCanvas != null) {

					// draw to back buffer
					gameEngine.draw(backCanvas);

					// should be updated after draw
					gameEngine.update();

					// draw back buffer into canvas
					lockedCanvas.drawColor(0);
					// Scales the 800x480 buffer to destRect; on a 1600x960 screen, for example,
					// each buffer pixel covers 2x2 screen pixels.
					lockedCanvas.drawBitmap(backBuffer, sourceRect,
						destRect, new Paint());

					holder.unlockCanvasAndPost(lockedCanvas);
				} else {
					Log.e("", "null");
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
		int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Defaults to 3 when nothing is saved; ExitConfirmListener and surfaceDestroyed write this
		// value.
		GameController.undoCount =
			Activity_YKJXPZ
				.getActivity()
				.getSharedPreferences("data", 0)
				.getInt("go_pre_count",
					3);

		running = true;
		renderThread = new Thread(this);
		// Built before the thread starts, so run() never sees it null. Each new surface replaces
		// the previous engine.
		gameEngine = new GameController();
		gameEngine.initialize();
		renderThread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		SharedPreferences spf =
			Activity_YKJXPZ.getActivity().getSharedPreferences(
				"data", 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("go_pre_count", GameController.undoCount);
		editor.commit();

		// The loop exits after its current frame; the surface goes only once the thread has ended.
		running = false;
		try {
			renderThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		gameEngine.onPause();
	}
}
