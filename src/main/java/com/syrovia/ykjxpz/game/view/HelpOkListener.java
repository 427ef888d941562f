/*
 * Click handler for the help screen's OK button; it posts action code 4 to the activity.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;

final class HelpOkListener implements View.OnClickListener {
	final HelpView help;

	HelpOkListener(HelpView help) {
		this.help = help;
	}

	@Override
	public final void onClick(View v) {
		Activity_YKJXPZ.postAction(4);
	}
}
