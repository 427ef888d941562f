/*
 * Returns the fixed channel id "default" to every caller.
 */
package com.talvifen.media.manager.integrate.runninginfo.tool;

public final class RunningInfoTool {
	public static String getChannelId() {
		return "default";
	}
}
