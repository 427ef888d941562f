/*
 * Builds the UI handler and holds the last action code it handled, which is -1 before the first
 * message.
 */
package com.syrovia.game;

import android.os.Handler;

public final class HandlerFactory {

	public static Handler createHandler() {

		return (new GameHandler());
	}
	public static int lastAction = -1;
}
