/*
 * Shows the pack and level chooser. On construction it reloads unlock flags from preferences,
 * inflates the layout, fills the grid with the current pack's levels and wires the back and three
 * pack buttons. The unlock flags and the current pack live in static fields shared with the
 * handler, the payment listener and SaveData. Pack buttons go through selectPack, which refreshes
 * the button art, posts a tip or starts a payment. They then call showPackLevels, which rebuilds
 * the grid through the handler.
 */
package com.syrovia.ykjxpz.game.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.alveria.zqdnd.R;
import com.syrovia.game.Activity_YKJXPZ;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

public final class LevelSelectView {
	/**
	 * Packs 0 to 2; pack 0 is forced unlocked on every load.
	 */
	public static boolean[] packUnlocked = new boolean[3];
	/**
	 * Twenty slots per pack, indexed pack * 20 + level; pack 2 uses only slots 40 to 49.
	 */
	public static boolean[] levelUnlocked = new boolean[60];
	public static int currentPack = 0;
	View view = null;
	GridView gridView = null;
	private Button[] packButtons = null;
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * this view.
	 */
	private Handler handler = new LevelSelectHandler(this);
	Activity activity;
	
	public LevelSelectView(Activity activity) {
		loadProgress();
		
		this.activity = activity;
		this.packButtons = new Button[3];
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.choose_level, null);
		this.gridView = (GridView) this.view.findViewById(R.id.choose_level_gridview);
		// Same slice rule as LevelSelectHandler: 10 levels for pack 2 and 20 otherwise; pack 1
		// reads slots 20 to 39.
		boolean[] levels = new boolean[currentPack == 2 ? 10 : 20];
		
		for (int i = 0; i < levels.length; i++) {
			levels[i] = levelUnlocked[currentPack * 20 + i];
		}
		
		LevelGridAdapter levelAdapter = new LevelGridAdapter(levels, activity);
		this.gridView.setAdapter(levelAdapter);
		
		Button backButton = (Button) this.view.findViewById(R.id.choose_level_back);
		backButton.setOnClickListener(new BackClickListener(this));

		int[] buttons_ids = { R.id.choose_level_pack1,
				R.id.choose_level_pack2, R.id.choose_level_pack3 };
		for (int i = 0; i < 3; i++) {
			this.packButtons[i] = (Button) this.view.findViewById(buttons_ids[i]);
		}
		this.packButtons[0].setOnClickListener(new Pack1ClickListener(this));
		this.packButtons[1].setOnClickListener(new Pack2ClickListener(this));
		this.packButtons[2].setOnClickListener(new Pack3ClickListener(this));
		this.selectPack(currentPack);
	}

	/**
	 * Clears both arrays, then reads each flag with a false default, so entries missing from
	 * preferences stay locked.
	 */
	private static void loadProgress() {
		for(int i = 0; i < packUnlocked.length; ++i) {
			packUnlocked[i] = false;
		}
		
		for(int i = 0; i < levelUnlocked.length; ++i) {
			levelUnlocked[i] = false;
		}
		
		SharedPreferences pf = Activity_YKJXPZ.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		
		for(int i = 0; i < levelUnlocked.length; ++i) {
			levelUnlocked[i] = pf.getBoolean("lv_" + i, false);
		}
		
		for(int i = 0; i < packUnlocked.length; ++i) {
			packUnlocked[i] = pf.getBoolean("pack_" + i, false);
		}
		
		// The first pack and its first level are always playable, whatever was saved.
		packUnlocked[0] = true;
		levelUnlocked[0] = true;
	}

	/**
	 * An unlocked pack gets the pressed art if selected and the normal art otherwise; a locked
	 * pack shows the lock image.
	 */
	final void refreshPackButtons(int selectedPack) {
		int[] pack_icons = new int[] {R.drawable.pack1, R.drawable.pack2, R.drawable.pack3};
		int[] pack_p_icons = new int[] {R.drawable.pack1_p, R.drawable.pack2_p, R.drawable.pack3_p};

		for (int i = 0; i < 3; i++) {
			if(packUnlocked[i]) {
				if (selectedPack == i) {
					this.packButtons[i].setBackgroundResource(pack_p_icons[i]);
				} else {
					this.packButtons[i].setBackgroundResource(pack_icons[i]);
				}
			} else {
				this.packButtons[i].setBackgroundResource(R.drawable.pack_lock);
			}
		}
	}

	public final View getView() {
		return this.view;
	}

	public final void selectPack(int idx) {
		// Pack 0 is always accepted, and pack 2 needs pack 1 unlocked first. Otherwise a locked
		// pack opens a payment with code "0" for pack 1 or "1" for pack 2, and its listener
		// refreshes the buttons later.
		if (idx <= 0 || packUnlocked[idx]) {
			refreshPackButtons(idx);
		} else if (idx == 2 && !packUnlocked[1]) {
			Activity_YKJXPZ.postTip("请先开启上一个模式");
		} else {
			String pay_code = idx == 1 ? "0" : "1";
			SFCommonSDKInterface.pay(this.activity, pay_code, new PayResultListener(this, idx));
		}
	}

	/**
	 * Posting through the handler moves the grid rebuild onto the handler's thread.
	 */
	public final void showPackLevels(int idx) {
		Message msg = new Message();
		msg.arg1 = idx;
		this.handler.sendMessage(msg);
	}
}
