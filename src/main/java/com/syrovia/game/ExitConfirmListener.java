/*
 * On confirm, saves the undo count, passes the exit to SFCommonSDKInterface.onExit, then finishes
 * the activity and ends the process.
 */
package com.syrovia.game;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.syrovia.ykjxpz.gameplay.GameController;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

final class ExitConfirmListener
	implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		SharedPreferences spf =
			Activity_YKJXPZ.getActivity().getSharedPreferences(
				"data", 0);
		SharedPreferences.Editor editor = spf.edit();
		// This is the same "data" / "go_pre_count" entry GameView reads when its surface is
		// created. commit writes it synchronously, before System.exit ends the process.
		editor.putInt("go_pre_count", GameController.undoCount);
		editor.commit();

		SFCommonSDKInterface.onExit(Activity_YKJXPZ.activity, new ExitListener(this));
		
		Activity_YKJXPZ.activity.finish();
		System.exit(0);

	}

}
