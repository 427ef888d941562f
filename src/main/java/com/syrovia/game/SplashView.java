/*
 * Shows a centred logo on white for 30 frames about 80 ms apart, roughly 2.4 seconds in all. It
 * then stops and posts action 4, so GameHandler opens the main menu. The loop runs while running
 * is true, and its surface callbacks do nothing.
 */
package com.syrovia.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class SplashView
	extends SurfaceView
	implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	Canvas canvas;
	boolean running;
	Bitmap logo;
	/** 渲染帧数 */
	public static int frameCount = 0;

	protected SplashView() {

		super(null);

	}

	@Override
	public final void run() {

		while (running) {
			// This is the frame deadline; the yield loop below waits until it passes, so each pass
			// takes at least 80 ms.
			long fpsTime = 80 + System.currentTimeMillis();

			canvas = holder.lockCanvas();
			if (canvas != null) {
				// frameCount is static, so frames 1 to 30 draw the logo and the 31st ends the
				// loop. A frame whose canvas is null is not counted, and the count carries over to
				// any later instance.
				if (++frameCount > 30) {
					running = false;
					// 初始化完成后的操作
					Activity_YKJXPZ.postAction(4);
				} else {
					canvas.drawColor(0xffffffff);
					// Centres the logo; for example, a 300x100 logo on an 800x480 screen is drawn
					// at (250, 190).
					final float w = logo.getWidth() / 2;
					final float h = logo.getHeight() / 2;
					canvas.drawBitmap(logo, Activity_YKJXPZ.screenWidth / 2
						- w, Activity_YKJXPZ.screenHeight / 2 - h, null);
				}
				
				holder.unlockCanvasAndPost(canvas);
			}

			while (fpsTime > System.currentTimeMillis()) {
				Thread.yield();
			}
		}

	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
		int width,
		int height) {

	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {

	}

}
