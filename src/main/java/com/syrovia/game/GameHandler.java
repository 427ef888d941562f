/*
 * Turns action codes from Message.arg1 into calls on Activity_YKJXPZ. Codes 0 and 10 both open
 * level select, 5 starts the level in arg2, 8 shows the tip text in obj, and 88 does nothing.
 */
package com.syrovia.game;

import android.os.Handler;
import android.os.Message;

final class GameHandler
	extends Handler {

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.arg1) {
			case 2:
				Activity_YKJXPZ.showHelp();
				break;
			case 3:
				Activity_YKJXPZ.showExitDialog();
				break;
			case 4:
				Activity_YKJXPZ.showMainMenu();
				break;
			case 5:
				Activity_YKJXPZ.startLevel(msg.arg2);
				break;
			case 6:
				Activity_YKJXPZ.showWinDialog();
				break;
			case 7:
				Activity_YKJXPZ.showFailDialog();
				break;
			case 8:
				Activity_YKJXPZ.showTip((String) msg.obj);
				break;
			case 9:
				Activity_YKJXPZ.purchase();
				break;
			case 0:
				Activity_YKJXPZ.showLevelSelect();
				break;
			case 10:
				Activity_YKJXPZ.showLevelSelect();
				break;
			case 11:
				Activity_YKJXPZ.showAboutDialog();
				break;
			case 88:
				Activity_YKJXPZ.noop();
				break;
			default:
				break;
		}

		// Recorded after every message, unknown codes included, so onBackPressed always sees the
		// latest code.
		HandlerFactory.lastAction = msg.arg1;
	}

}
