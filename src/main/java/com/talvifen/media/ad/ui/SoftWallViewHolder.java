package com.talvifen.media.ad.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.media.ad.util.AdResourceUtil;

/**
 * 应用播出界面对应view holder
 * 
 */
final class SoftWallViewHolder {

	final SoftWallAdapter adapter;
	TextView subtitleView;
	ImageView iconView;
	TextView sizeView;
	Button actionButton;
	TextView titleView;

	SoftWallViewHolder(SoftWallAdapter adapter) {
		this.adapter = adapter;
	}

	public final void bind(String title, String desc, String adId,
			String iconPath) {
		// A null path shows the asset icon, not the one the recycled row last showed. A path that
		// fails to decode sets a null bitmap and blanks the icon.
		if (this.iconView != null) {
			Bitmap bitmap = iconPath == null
					? AdResourceUtil.getAssetBitmap("advpic/common_app_icon.png", adapter.context)
					: BitmapFactory.decodeFile(iconPath);
			this.iconView.setImageBitmap(bitmap);
		}
		if (this.titleView != null) {
			this.titleView.setText(title);
		}
		if (this.subtitleView != null) {
			this.subtitleView.setText(desc);
		}
		if (this.sizeView != null) {
			// sizeView receives the ad id, not a size.
			this.sizeView.setText(adId);
		}
		// A fresh listener is installed on every bind, so the button always targets the row's
		// current ad.
		actionButton.setOnClickListener(new DownloadClickListener(this, adId));
	}
}
