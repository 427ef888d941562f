/*
 * Tracks a zoom scale between 1 and 2 and viewBounds, the screen rectangle where the content is
 * drawn, from raw touch events. Two fingers zoom about their midpoint and one finger pans. A zoom
 * that would uncover part of contentBounds snaps back to scale 1, and such a pan step is refused.
 * toContent maps a screen point back to content coordinates using the current bounds and scale.
 */
package com.syrovia.ykjxpz.gameplay;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;

// ===================================================================
// ZoomPan - handles pinch-to-zoom and single-finger panning.
// ===================================================================
public final class ZoomPanHandler {
	private RectF contentBounds = null;
	/**
	 * Always contains contentBounds, since reset makes them equal and zoom and pan keep it so.
	 */
	private RectF viewBounds = null;
	private float scale;
	private float lastSpan;
	/**
	 * At 2 or more, move events zoom instead of pan.
	 */
	private int pointerCount = 0;
	private PointF lastTouch = new PointF();
	private PointF pinchCenter = new PointF();

	public ZoomPanHandler(RectF bounds) {
		contentBounds = bounds;
		viewBounds = new RectF();
		reset();
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private static void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2.0F, y / 2.0F);
	}

	/**
	 * Zooms about pinchCenter, keeping that point fixed, and drops any step that would leave the
	 * 1..2 range. Content (0,0,800,480) at scale 1 with centre (400,240) and factor 1.5 gives
	 * (-200,-120,1000,600) at scale 1.5.
	 */
	private void applyZoom(float scaleFactor) {
		float newScale = scale * scaleFactor;
		if (newScale > 2f || newScale < 1f) {
			return;
		}
		scale = newScale;
		float newLeft = pinchCenter.x - (pinchCenter.x - viewBounds.left) * scaleFactor;
		float newTop = pinchCenter.y - (pinchCenter.y - viewBounds.top) * scaleFactor;
		float newRight = newLeft + viewBounds.width() * scaleFactor;
		float newBottom = newTop + viewBounds.height() * scaleFactor;
		viewBounds.set(newLeft, newTop, newRight, newBottom);
		if (viewBounds.left > contentBounds.left
				|| viewBounds.top > contentBounds.top
				|| viewBounds.right < contentBounds.right
				|| viewBounds.bottom < contentBounds.bottom) {
			// Zooming out can uncover a content edge; instead of shifting, the view snaps back to
			// scale 1.
			reset();
		}
	}

	/**
	 * Inverts the view mapping: with the bounds above, screen x 400 gives (400+200)/1.5 = 400.
	 */
	public final PointF toContent(PointF point) {
		PointF result = new PointF();
		result.set((point.x - viewBounds.left) / scale + contentBounds.left,
				(point.y - viewBounds.top) / scale + contentBounds.top);
		return result;
	}

	public final void reset() {
		scale = 1.0F;
		viewBounds.set(contentBounds.left, contentBounds.top,
				contentBounds.right, contentBounds.bottom);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits so ACTION_POINTER_DOWN and UP match for any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: 
			lastTouch.set(event.getX(), event.getY());
			pointerCount = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: 
			// Taken as the second finger lands, so the first move compares against them.
			lastSpan = spacing(event);
			midpoint(pinchCenter, event);
			pointerCount += 1;
			break;
		case MotionEvent.ACTION_POINTER_UP: 
			--pointerCount;
			// A pan that goes on measures from the finger that stays down, not from the first touch.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastTouch.set(event.getX(stays), event.getY(stays));
			break;
		case MotionEvent.ACTION_UP: 
			pointerCount = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pointerCount >= 2) {
				float span = spacing(event);
				// The span must change by more than one pixel before a zoom step; lastSpan moves
				// only when a step is tried.
				if (span > lastSpan + 1.0F) {
					applyZoom(span / lastSpan);
					lastSpan = span;
					midpoint(pinchCenter, event);
				}
				if (span < lastSpan - 1) {
					applyZoom(span / lastSpan);
					lastSpan = span;
					midpoint(pinchCenter, event);
				}
			} else {
				float dx = event.getX() - lastTouch.x;
				float dy = event.getY() - lastTouch.y;
				float newLeft = viewBounds.left + dx;
				float newRight = viewBounds.right + dx;
				float newTop = viewBounds.top + dy;
				float newBottom = viewBounds.bottom + dy;
				// A pan is all or nothing: if the shift would uncover any content edge the whole
				// step is dropped. lastTouch still advances, so the refused distance is not
				// applied later.
				if (!(newLeft > contentBounds.left)
						&& !(newTop > contentBounds.top)
						&& !(newRight < contentBounds.right)
						&& !(newBottom < contentBounds.bottom)) {
					viewBounds.left = newLeft;
					viewBounds.right = newRight;
					viewBounds.top = newTop;
					viewBounds.bottom = newBottom;
				}
				lastTouch.set(event.getX(), event.getY());
			}
			break;
		}
		return true;
	}

	public final RectF getViewBounds() {
		return viewBounds;
	}

	public final float getScale() {
		return scale;
	}

}
