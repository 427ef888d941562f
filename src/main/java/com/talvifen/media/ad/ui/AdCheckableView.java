package com.talvifen.media.ad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.talvifen.media.ad.db.IconCacheDao;
import com.talvifen.media.ad.model.AdInfo;
import com.talvifen.media.ad.net.DownloadRequest;
import com.talvifen.media.ad.net.ImageLoadTask;
import com.talvifen.media.ad.util.AdResourceUtil;
import com.talvifen.media.util.Logger;

public final class AdCheckableView extends View implements View.OnClickListener {
	private Context context;
	private Paint paint;
	public int iconSize = 40;
	private int checkSize = 20;
	private int textSize = 10;
	AdInfo item;

	/**
	 * Constructing the view marks the item checked. Passing the same AdInfo to two views, or
	 * rebuilding the view, resets the user's choice to true.
	 */
	public AdCheckableView(Context context, AdInfo item) {
		super(context);
		this.context = context;
		this.item = item;
		this.item.setChecked(true);
		paint = new Paint();
		paint.setColor(Color.BLACK);
		iconSize = (int) (iconSize * AdResourceUtil.getDensity(context));
		checkSize = (int) (checkSize * AdResourceUtil.getDensity(context));
		textSize = (int) (textSize * AdResourceUtil.getDensity(context));
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		setOnClickListener(this);
	}

	public final void onClick(View v) {
		// Toggles the model flag on the item itself, so the choice survives redraws and is visible
		// to whoever holds the AdInfo.
		item.setChecked(!item.isChecked());
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (item != null) {

			if (item.getDownloadUrl() == null || item.getDownloadUrl().trim().equals("")) {
				// Fires a network request from onDraw whenever the download URL is blank. This
				// runs on every redraw until the URL is filled in.
				new SoftDataReportTask(this).execute(new String[] { "" });
			}

			String iconUrl = item.getIconUrl();
			String iconPath = IconCacheDao.getIconPath(getContext(), iconUrl);
			Logger.log("", "最下面的PIC is  , " + iconUrl + " , " + iconPath);
			if ((iconPath == null || iconPath.trim().equals("")) && iconUrl != null) {
				Logger.log("", "最下面的PIC 发广播！");
				// On a cache miss an icon download is started, and the remote URL is used as the
				// path for now. Decoding it as a file normally yields null, so the asset fallback
				// below is drawn. With the url "a/b.png" the task is given the file name "/b.png"
				// (slash included); a URL with no slash is the file name whole. With no URL the
				// asset icon is drawn and nothing is fetched.
				ImageLoadTask task = new ImageLoadTask(new DownloadRequest(
						iconUrl, iconUrl.substring(Math.max(0, iconUrl.lastIndexOf("/")))),
						1, item.getId());
				task.execute(new String[] { "" });
				iconPath = iconUrl;
			}

			Bitmap icon = AdResourceUtil.decodeBitmap(iconPath, iconSize, iconSize);
			if (icon == null) {
				icon = AdResourceUtil.getScaledAssetBitmap("advpic/common_app_icon.png", context,
						iconSize, iconSize);
			}
			// Icon is drawn 4dp from the left. The name baseline sits 16dp below the icon. The
			// check mark overlaps the icon's top-right corner at iconSize minus 5dp.
			canvas.drawBitmap(icon,
					(AdResourceUtil.getDensity(context) * 4), 0, paint);
			if (item.getName() != null) {
				String desc = item.getName();
				canvas.drawText(desc, 0,
						iconSize + (AdResourceUtil.getDensity(context) * 16), paint);
			}
			Bitmap check = null;
			if (item.isChecked()) {
				check = AdResourceUtil.getScaledAssetBitmap("advpic/gou.png", context,
						checkSize, checkSize);
			} else {
				check = AdResourceUtil.getScaledAssetBitmap("advpic/gou_no.png",
						context, checkSize, checkSize);
			}
			if (check != null) {
				canvas.drawBitmap(check, iconSize
						- (AdResourceUtil.getDensity(context) * 5), 5, paint);
			}
		}
	}
}
