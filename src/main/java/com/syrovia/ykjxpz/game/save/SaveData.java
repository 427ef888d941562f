/*
 * Writes the unlock flags held in LevelSelectView to the "data" preferences under the keys "lv_i"
 * and "pack_i", the same keys its loadProgress reads back.
 */
package com.syrovia.ykjxpz.game.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

public final class SaveData {
	public static boolean saveProgress() {
		SharedPreferences prefs = Activity_YKJXPZ.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		for (int i = 0; i < LevelSelectView.levelUnlocked.length; i++) {
			editor.putBoolean("lv_" + i, LevelSelectView.levelUnlocked[i]);
		}
		
		for (int i = 0; i < LevelSelectView.packUnlocked.length; i++) {
			editor.putBoolean("pack_" + i, LevelSelectView.packUnlocked[i]);
		}
		
		// commit writes synchronously; the method returns true without checking its result.
		editor.commit();
		return true;
	}
}
