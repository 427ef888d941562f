package com.syrovia.ykjxpz.base.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.syrovia.ykjxpz.base.util.ImageHelper;

import java.util.ArrayList;

// 序列帧动画
public final class FrameAnimation {

	// 每帧持续的计数次数
	private static final int frameRate = 8;
	// 动画帧列表
	private ArrayList<Frame> frames = null;
	// 画笔
	private Paint paint = new Paint();
	// 当前显示的动画帧
	private int frameIndex = 0;
	// 所有帧的总数
	private int frameCount = 0;
	// 计数帧，用于计算frameIndex
	private int tick = 0;
	// 绘制动画帧的(X,Y)偏移量,相对于画布
	private int offsetY = 0;
	private int offsetX = 0;

	// 动画播放结束标识
	private int finished = 0;
	// 动画循环标志
	private boolean loop = true;
	// 动画停靠标志
	private int flags = 6;
	
	// 构造函数，初始化帧列表
	public FrameAnimation() {
		frames = new ArrayList<Frame>();
	}

	public FrameAnimation(byte animationType) {
		// Flags 96 are the 0x20 and 0x40 bits, so drawAligned centres the bitmap on the offset.
		// The default of 6 sets neither shift bit, so the bitmap's top-left corner sits at the
		// offset.
		flags = 96;
		frames = new ArrayList<Frame>();
	}

	// 清除帧列表
	public final void clear() {
		// Frames added afterwards play from the first one.
		frames.clear();
		frameCount = frameIndex = tick = 0;
	}

	// 推进动画帧，循环时回到首帧，非循环动画播放结束时返回true
	private boolean advance() {
		boolean returnEnd = false;
		// tick counts calls; with frameRate 8, each frame shows for 8 draws, so tick 17 gives
		// frame index 2.
		frameIndex = (++tick / frameRate);
		if (loop) {
			// A looping animation wraps to frame 0 and restarts the count, so tick never grows
			// without bound.
			if (frameIndex >= frameCount) {
				frameIndex = 0;
				tick = 0;
			}
		} else if (frameIndex >= frameCount) {
			finished = 1;
			returnEnd = true;
		}
		return returnEnd;
	}

	// 设置绘制帧动画的起始坐标(x,y)
	public final void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	// 向动画帧数组中添加一帧
	public final void addFrame(Frame frame) {
		frames.add(frame);
		frameCount++;
	}

	// 设置动画是否循环播放
	public final void setLoop(boolean loop) {
		this.loop = loop;
	}

	 // 绘制当前帧
		public final boolean draw(Canvas canvas) {
			if (finished == 0) {
				// An index past the list, as on an animation with no frames, returns false
				// without advancing.
				if (frames.size() > frameIndex) {
					Bitmap frameBitmap = frames.get(frameIndex).getBitmap();
					if (frameBitmap != null)
						ImageHelper.drawAligned(canvas, paint, frameBitmap, offsetX, offsetY, flags);
					else {
						Log.e("FrameAnimation.draw", "curFrame-" + frameIndex);
					}
				}else {
					return false;
				}
			}
			// The animation advances even when the bitmap is null, so a missing frame is skipped,
			// not retried.
			return advance();
		}

        /**
         * 渲染当前帧的动画
         *
         * @param canvas - 指定绘制当前帧的画布。
         * @param offsetX - 绘制当前帧相对于画布的X偏移量。
         * @param offsetY - 绘制当前帧相对于画布的Y偏移量。
         * @return 非循环动画是否已播放结束
         */
		public final boolean drawAt(Canvas canvas, int offsetX, int offsetY) {
			if (finished == 0) {
					// Unlike draw, this has no bounds check and throws if frameIndex is past the
					// list size.
					Bitmap frameBitmap = frames.get(frameIndex).getBitmap();
					if (frameBitmap != null)
						ImageHelper.drawAligned(canvas, paint, frameBitmap, offsetX, offsetY, flags);
					else {
						Log.e("FrameAnimation.draw", "curFrame-" + frameIndex);
					}
			}
			return advance();
		}

	// 判断动画是否播放完毕
	public final boolean isFinished() {
		return finished == 1;
	}

}
