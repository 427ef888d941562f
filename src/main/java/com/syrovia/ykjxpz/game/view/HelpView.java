/*
 * Inflates the help layout and wires its OK button to post action 4, the same code the level
 * chooser's back button posts; getView returns the inflated view.
 */
package com.syrovia.ykjxpz.game.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.alveria.zqdnd.R;

public final class HelpView {
	
	private View view = null;

	public HelpView(Activity context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.help, null);
		Button button = (Button)this.view.findViewById(R.id.help_ok);
		button.setOnClickListener(new HelpOkListener(this));
	}

	public final View getView() {
		return this.view;
	}
}
