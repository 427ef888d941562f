/*
 * Adapts a list of AdInfo entries into rows built in code. Each row has the icon at left, a
 * free-download button at right with a divider image just left of it, and a title and subtitle
 * between them. getView builds a row only when the recycled view is null or has no tag, and stores
 * a SoftWallViewHolder as the tag. It then binds the current item's name, description, id and
 * cached icon path through that holder. context and listTag are package-visible so the holder and
 * its DownloadClickListener can reach them.
 */
package com.talvifen.media.ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talvifen.media.ad.db.IconCacheDao;
import com.talvifen.media.ad.model.AdInfo;
import com.talvifen.media.ad.util.AdResourceUtil;

import java.util.List;

/**
 * 应用播出适配器
 * 
 */
public final class SoftWallAdapter extends BaseAdapter {

	/**
	 * Holds AdInfo objects cast in getView; getCount reads its size, so it must not be null.
	 */
	private List items;
	Context context;
	/**
	 * 应用播出列表id(从哪个应用播出列表点击进入)
	 */
	String listTag;

	public SoftWallAdapter(List items, Context context, String listTag) {
		super();
		this.items = items;
		this.context = context;
		this.listTag = listTag;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The row id is just the position, not the ad's id.
	 */
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public final View getView(int position, View view, ViewGroup parent) {
		SoftWallViewHolder holder = null;
		// A view without a tag cannot supply a holder, so it is discarded and a fresh row is
		// built.
		if ((view == null) || (view.getTag() == null)) {
			view = new RelativeLayout(context);
			// Zebra striping: a recycled row below takes the background of its new position.
			if (position % 2 == 0) {
				view.setBackgroundColor(Color.argb(165,
						255, 255, 255));
			}
			// Rows are at least 45dp tall; at density 2 that is 90px.
			view.setMinimumHeight((int) (45 * AdResourceUtil.getDensity(this.context)));

			// left side of item
			ImageView iconView = new ImageView(context);

			// center of item
			TextView titleView = new TextView(context);
			TextView subtitleView = new TextView(context);

			// right side of item
			Button actionButton = new Button(context);
			ImageView dividerView = new ImageView(context);
			
			TextView sizeView = new TextView(context);

			// The icon is 35dp square, vertically centred 5dp from the left; at density 1.5 each
			// side is 52px.
			LayoutParams param = new LayoutParams(
					(int) (35 * AdResourceUtil.getDensity(this.context)),
					(int) (35 * AdResourceUtil.getDensity(this.context)));
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			param.leftMargin = (int) (5 * AdResourceUtil
					.getDensity(this.context));
			iconView.setImageBitmap(AdResourceUtil.getAssetBitmap("advpic/common_app_icon.png", this.context));
			// The fixed ids 999 to 1002 repeat in every row; RelativeLayout resolves rules among
			// siblings, so they only need to be unique within one row.
			iconView.setId(999);
			((RelativeLayout) view).addView(iconView, param);

			// The button is 70x30dp, vertically centred at the right edge.
			LayoutParams param3 = new LayoutParams(
					(int) (70 * AdResourceUtil.getDensity(this.context)),
					(int) (30 * AdResourceUtil
							.getDensity(this.context)));
			param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			param3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			param3.rightMargin = (int) (5 * AdResourceUtil
					.getDensity(this.context));
			actionButton.setText("免费下载");
			actionButton.setPadding(
					(int) (0 * AdResourceUtil
							.getDensity(this.context)), 0, 0, 0);
			actionButton.setTextColor(Color.rgb(255, 255, 255));
			actionButton.setFocusable(false);
			actionButton.setTextSize(15);
			actionButton.setId(1000);
			((RelativeLayout) view).addView(actionButton, param3);

			// The divider is 40dp tall and as wide as its image; with no vertical rule it sits at
			// the row's top.
			LayoutParams ptParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) (40 * AdResourceUtil
							.getDensity(this.context)));
			ptParam.addRule(RelativeLayout.LEFT_OF,
					actionButton.getId());
			dividerView.setImageBitmap(AdResourceUtil.getAssetBitmap("advpic/soft_item_deliver_line_v_btn.png", this.context));
			dividerView.setId(actionButton.getId() + 1);
			((RelativeLayout) view).addView(dividerView, ptParam);

			// FILL_PARENT width is bounded by LEFT_OF the divider and RIGHT_OF the icon, so the
			// title takes exactly the space between them.
			LayoutParams titleParam = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			titleParam.addRule(RelativeLayout.LEFT_OF,
					dividerView.getId());
			titleParam.addRule(RelativeLayout.RIGHT_OF,
					iconView.getId());
			titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			titleParam.topMargin = (int) (3 * AdResourceUtil
					.getDensity(this.context));
			titleParam.rightMargin = (int) (5 * AdResourceUtil
					.getDensity(this.context));
			titleParam.leftMargin = (int) (5 * AdResourceUtil
					.getDensity(this.context));
			titleView.setId(dividerView.getId() + 1);
			titleView.setTextSize(15);
			titleView.setTextColor(Color.rgb(0, 0, 0));// 黑色
			titleView.setMaxLines(1);
			((RelativeLayout) view).addView(titleView, titleParam);

			// The subtitle goes under the title in the same column; nothing refers to it, so it
			// gets no id.
			LayoutParams descParam = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			descParam.addRule(RelativeLayout.LEFT_OF,
					dividerView.getId());
			descParam.addRule(RelativeLayout.RIGHT_OF,
					iconView.getId());
			descParam.addRule(RelativeLayout.BELOW, titleView.getId());
			descParam.rightMargin = (int) (5 * AdResourceUtil
					.getDensity(this.context));
			descParam.leftMargin = (int) (5 * AdResourceUtil
					.getDensity(this.context));
			subtitleView.setTextColor(Color.rgb(102, 102, 102));
			subtitleView.setMaxLines(1);
			subtitleView.setTextSize(13);
			((RelativeLayout) view).addView(subtitleView, descParam);
			
			// The holder keeps the row's children so a reused row is rebound without searching its
			// children.
			holder = new SoftWallViewHolder(this);
			holder.iconView = iconView;
			holder.titleView = titleView;
			holder.subtitleView = subtitleView;
			holder.sizeView = sizeView;
			holder.actionButton = actionButton;
			view.setTag(holder);
		} else {
			holder = (SoftWallViewHolder) view.getTag();
			// A reused row may have shown the other parity, so the background is set explicitly:
			// translucent white for even positions, transparent for odd ones.
			view.setBackgroundColor(position % 2 == 0 ? Color.argb(165, 255, 255, 255) : Color.TRANSPARENT);
		}
		AdInfo item = (AdInfo) this.items.get(position);
		String iconPath = IconCacheDao.getIconPath(context,
				item.getIconUrl());
		// getId() is converted with toString, so every item needs a non-null id; a null cached
		// path makes the holder show the asset icon.
		holder.bind(item.getName(),
				item.getDescription(), item.getId().toString(), iconPath);
		return view;
	}
}
