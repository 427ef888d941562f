package com.talvifen.media.ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 安全值: a solid bar filling the size its layout gives it.
 */
final class SafetyBadgeView extends View {

	/**
	 * Draws only its background colour; measuring is left to View.
	 */
	SafetyBadgeView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(80, 180, 60));
	}
}
