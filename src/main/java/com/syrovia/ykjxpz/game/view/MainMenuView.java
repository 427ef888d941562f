/*
 * Inflates the main menu layout and wires its four buttons. New game, help and about each post an
 * action code to the activity, and the sound button toggles sound and swaps its icon.
 * soundAnimation and soundButton are package fields so the handler and the sound listener can
 * reach them.
 */
package com.syrovia.ykjxpz.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.alveria.zqdnd.R;

public final class MainMenuView {
	public static String siteUrl = "http://www.play.cn";
	private View view = null;
	AnimationDrawable soundAnimation = null;
	private Handler handler = new SoundAnimHandler(this);
	Button soundButton = null;

	public MainMenuView(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.main_menu, null);
		Button newGameButton = (Button) this.view.findViewById(R.id.main_menu_new);
		Button helpButton = (Button) this.view.findViewById(R.id.main_menu_help);
		Button aboutButton = (Button) this.view.findViewById(R.id.main_menu_ach);
		this.soundButton = (Button) this.view.findViewById(R.id.mm_set);
		
		// The icon starts as sound on regardless of the current SoundManager setting.
		this.soundButton.setBackgroundResource(R.drawable.sound_on);
		this.soundButton.setOnClickListener(new SoundToggleListener(this));
		newGameButton.setOnClickListener(new NewGameListener(this));
		aboutButton.setOnClickListener(new AboutListener(this));
		helpButton.setOnClickListener(new HelpListener(this));
	}

	public final View getView() {
		return this.view;
	}
}
