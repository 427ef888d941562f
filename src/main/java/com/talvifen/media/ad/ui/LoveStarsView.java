/*
 * Draws an orange bar whose size comes from screen density, not from its layout.
 */
package com.talvifen.media.ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.talvifen.media.ad.util.AdResourceUtil;

/**
 * 星级图: a solid bar, 80x12dp.
 */
final class LoveStarsView extends View {

	LoveStarsView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 180, 0));
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both specs are ignored; at density 1.5 this gives 120 by 18 pixels, the cast dropping
		// any fraction.
		setMeasuredDimension((int) (80 * AdResourceUtil.getDensity(getContext())),
				(int) (12 * AdResourceUtil.getDensity(getContext())));
	}
}
