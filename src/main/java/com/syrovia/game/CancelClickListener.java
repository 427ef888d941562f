/*
 * Dismisses the dialog on click and changes nothing else, leaving the game as it was.
 */
package com.syrovia.game;

import android.content.DialogInterface;

final class CancelClickListener
	implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
