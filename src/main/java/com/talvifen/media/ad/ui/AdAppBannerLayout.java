/*
 * Builds an app banner entirely in code: a title strip across the top, the icon at left and an
 * install button at right beneath it, name, description and summary text stacked between them, a
 * star rating under the button, and a footer strip along the bottom holding a safety badge and a
 * size label. Every size is given in dp, multiplied by AdResourceUtil.getDensity and truncated to
 * int. Child ids count up by one from 3000. Each RelativeLayout rule reads a sibling's id at the
 * moment it is added, so a view's id must be set before any rule names it. Callers fill the views
 * through the getters.
 */
package com.talvifen.media.ad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvifen.media.ad.util.AdResourceUtil;

/**
 * 顶部应用条view
 * 
 */
public final class AdAppBannerLayout extends RelativeLayout {

	/**
	 * Title strip with id 3000, the base from which the other children's ids are counted.
	 */
	private TextView titleView;
	/**
	 * 头部图标
	 */
	private ImageView iconView;
	/**
	 * 头部下载按钮
	 */
	private Button downloadButton;
	/**
	 * 头部应用名称
	 */
	private TextView nameView;
	/**
	 * 头部展示栏描述信息
	 */
	private TextView descView;
	/**
	 * 头部展示栏介绍
	 */
	private TextView summaryView;
	/**
	 * 头部展示栏下方星级图
	 */
	private LoveStarsView ratingView;
	/**
	 * 底部包容layout
	 */
	private RelativeLayout footerLayout;
	/**
	 * 安全值展示view
	 */
	private SafetyBadgeView safetyView;
	/**
	 * 应用包大小展示view
	 */
	private TextView sizeView;
	
	/**
	 * Kept for the density and asset lookups made throughout the constructor.
	 */
	private Context context;
	
	
	public AdAppBannerLayout(Context context) {
		super(context);
		this.context=context;
		
		// Full width and 35dp tall; at density 1.5 that is 52.5, truncated to 52px.
		LayoutParams bannerParam = new LayoutParams(LayoutParams.FILL_PARENT, (int)(35 * AdResourceUtil.getDensity(this.context)));
		bannerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		bannerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		titleView=new TextView(context);
		// Ids follow a chain from here: icon 3001, button 3002, name 3003, description 3004,
		// summary 3005, rating 3006.
		titleView.setId(3000);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.rgb(0, 0, 0));
		Drawable drawable1 = AdResourceUtil.getAssetDrawable("advpic/app_top_title.png",
				this.context);
		titleView.setBackgroundDrawable(drawable1);
		titleView.setMaxLines(1);
		this.addView(titleView, bannerParam);
		
		//图标
		int boundW = (int)(60 * AdResourceUtil.getDensity(this.context));
		// Square 60dp box; at density 2 it is 120px on each side.
		LayoutParams iconParam = new LayoutParams(boundW, boundW);
		iconParam.addRule(ALIGN_PARENT_LEFT, TRUE);
		// BELOW reads the title's id now, which works only because that id was set above.
		iconParam.addRule(RelativeLayout.BELOW,titleView.getId());
		iconParam.topMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		iconParam.leftMargin = (int) (10 * AdResourceUtil.getDensity(this.context));
		iconView=new ImageView(context);
		Bitmap iconBitmap=AdResourceUtil.getAssetBitmap("advpic/common_app_icon.png", this.context);
		iconView.setImageBitmap(iconBitmap);
		iconView.setId(titleView.getId()+1);
		this.addView(iconView, iconParam);		
		
		//下载按钮
		LayoutParams downButtonParam = new LayoutParams((int)(100 * AdResourceUtil.getDensity(this.context)), (int)(40 * AdResourceUtil.getDensity(this.context)));
		// Pinned to the right edge under the title, level with the icon, at 100x40dp.
		downButtonParam.addRule(ALIGN_PARENT_RIGHT, TRUE);
		downButtonParam.addRule(RelativeLayout.BELOW,titleView.getId());
		downButtonParam.topMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		downButtonParam.rightMargin = (int) (10 * AdResourceUtil.getDensity(this.context));
		downloadButton = new Button(this.context);
		downloadButton.setText("免费安装");
		downloadButton.setTextColor(Color.rgb(255,255,255));
		downloadButton.setTextSize(16);
		downloadButton.setFocusable(false);
		// The normal image is passed once, and the pressed image fills the remaining three
		// arguments.
		Drawable drawable = AdResourceUtil.createStateDrawable(this.context,
				"advpic/replace_bg_normal.9.png",
				"advpic/replace_bg_press.9.png",
				"advpic/replace_bg_press.9.png",
				"advpic/replace_bg_press.9.png");
		downloadButton.setBackgroundDrawable(drawable);
		downloadButton.setPadding((int) (0 * AdResourceUtil.getDensity(this.context)),
				0, 0, 0);
		downloadButton
				.setId(iconView.getId()+1);
		this.addView(downloadButton, downButtonParam);

		//应用名称
		LayoutParams nameViewParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// LEFT_OF and RIGHT_OF together confine the name to the gap between icon and button, and
		// ALIGN_TOP lines it up with the icon's top, pushed down 3dp by the margin.
		nameViewParam.addRule(RelativeLayout.LEFT_OF, downloadButton.getId());
		nameViewParam.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		nameViewParam.addRule(RelativeLayout.ALIGN_TOP,iconView.getId());
		nameViewParam.topMargin=(int)(3*AdResourceUtil.getDensity(this.context));
		nameViewParam.rightMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		nameViewParam.leftMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		nameView=new TextView(context);
		nameView.setId(downloadButton.getId()+1);
		nameView.setTextSize(14);
		nameView.setTextColor(Color.rgb(0, 0, 0));
		nameView.setMaxLines(1);
		this.addView(nameView,nameViewParam);
		
		//应用描述
		descView = new TextView(this.context);
		LayoutParams descViewParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descViewParam.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		descViewParam.addRule(RelativeLayout.BELOW, nameView.getId());
		descViewParam.rightMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		this.descView.setTextSize(12);
		// A -1dp top margin pulls the description up against the name; at density 2 that is -2px.
		descViewParam.topMargin = (int) (-1 * AdResourceUtil.getDensity(this.context));
		descViewParam.leftMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		this.descView.setId(nameView.getId()+1);
		this.descView.setTextColor(Color.rgb(102, 102, 102));
		this.descView.setMaxLines(2);
		this.addView(this.descView,descViewParam);
		
		//应用介绍
		summaryView = new TextView(this.context);
		LayoutParams summaryViewParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		summaryViewParam.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		// The summary stacks under the description, indented beside the icon like the lines above
		// it.
		summaryViewParam.addRule(RelativeLayout.BELOW, descView.getId());
		summaryViewParam.rightMargin = (int) (5 * AdResourceUtil.getDensity(this.context));
		this.summaryView.setTextSize(12);
		summaryViewParam.topMargin=(int)(-1*AdResourceUtil.getDensity(this.context));
		summaryViewParam.leftMargin=(int)(5*AdResourceUtil.getDensity(this.context));
		this.summaryView.setId(descView.getId()+1);
		this.summaryView.setTextColor(Color.rgb(102, 102, 102));
		this.summaryView.setMaxLines(2);
		this.addView(this.summaryView,summaryViewParam);
		//评分condition
		LayoutParams ratingParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The rating sits below the button with their left edges aligned, so it stays on the right
		// side rather than in the text column.
		ratingParam.addRule(RelativeLayout.BELOW, downloadButton.getId());
		ratingParam.addRule(RelativeLayout.ALIGN_LEFT, downloadButton.getId());
		ratingParam.topMargin=(int)(3*AdResourceUtil.getDensity(this.context));
		//评分view
		ratingView = new LoveStarsView(context);
		ratingView.setId(summaryView.getId()+1);
		this.addView(ratingView,ratingParam);
		
		//底部包含layout
		footerLayout=new RelativeLayout(context);
		// The badge is 140x15dp and vertically centred in the 20dp footer.
		LayoutParams badgeParam = new LayoutParams((int)(140 * AdResourceUtil.getDensity(this.context)), (int)(15 * AdResourceUtil.getDensity(this.context)));
		badgeParam.addRule(ALIGN_PARENT_LEFT, TRUE);
		badgeParam.addRule(CENTER_VERTICAL, TRUE);
		badgeParam.leftMargin=(int)(10*AdResourceUtil.getDensity(this.context));
		badgeParam.rightMargin=(int)(5*AdResourceUtil.getDensity(this.context));

		//安全值
		safetyView = new SafetyBadgeView(this.context);
		footerLayout.addView(safetyView,badgeParam);

		//大小
		this.sizeView = new TextView(this.context);
		LayoutParams sizeViewParam=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The size label sits at the footer's right, 10dp in and vertically centred, in white over
		// the footer image.
		sizeViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
		sizeViewParam.addRule(RelativeLayout.CENTER_VERTICAL,TRUE);
		this.sizeView.setTextSize(13);
		sizeViewParam.rightMargin=(int)(10*AdResourceUtil.getDensity(this.context));
		this.sizeView.setTextColor(Color.rgb(255, 255, 255));
		this.sizeView.setMaxLines(1);
		footerLayout.addView(this.sizeView,sizeViewParam);
		
		// The footer spans the full width, is 20dp tall and is pinned to the bottom of the banner.
		LayoutParams footerLayoutViewParam = new LayoutParams(LayoutParams.FILL_PARENT, (int)(20 * AdResourceUtil.getDensity(this.context)));
		footerLayoutViewParam.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		footerLayoutViewParam.topMargin=(int)(10*AdResourceUtil.getDensity(this.context));
		Drawable footerDrawable = AdResourceUtil.getAssetDrawable("advpic/app_between_title.png",
				this.context);
		footerLayout.setBackgroundDrawable(footerDrawable);
		this.addView(footerLayout, footerLayoutViewParam);
	}
	
	/**
	 * Getters return the live child views, so callers set their content directly; the rating,
	 * badge and footer have no getter here.
	 */
	public final ImageView getIconView() {
		return iconView;
	}


	public final TextView getTitleView() {
		return titleView;
	}


	public final TextView getSummaryView() {
		return summaryView;
	}


	public final TextView getSizeView() {
		return sizeView;
	}


	public final Button getDownloadButton() {
		return downloadButton;
	}


	public final TextView getNameView() {
		return nameView;
	}


	public final TextView getDescView() {
		return descView;
	}


}
