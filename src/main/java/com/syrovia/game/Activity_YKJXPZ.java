/*
 * Runs the game as a single landscape, full-screen activity whose state lives in static fields, so
 * the other classes reach it through static calls. onCreate fills those fields in a set order: the
 * activity reference, the screen size, the image and sound helpers, GameView's target rect and the
 * message handler; it then shows the main menu. Screens and dialogs switch through integer action
 * codes. postAction or postTip sends a message, GameHandler runs the matching static show method
 * and records the code in HandlerFactory.lastAction, and onBackPressed reads that code to decide
 * where Back goes. Pausing releases the wake lock and music, and resuming takes them back.
 */
package com.syrovia.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveria.zqdnd.R;
import com.syrovia.ykjxpz.base.util.ImageHelper;
import com.syrovia.ykjxpz.base.sound.SoundManager;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.data.LevelData;
import com.syrovia.ykjxpz.game.dialog.AboutDialog;
import com.syrovia.ykjxpz.game.dialog.DialogStub;
import com.syrovia.ykjxpz.game.dialog.LevelFailDialog;
import com.syrovia.ykjxpz.game.dialog.LevelWinDialog;
import com.syrovia.ykjxpz.game.view.HelpView;
import com.syrovia.ykjxpz.game.view.LevelSelectView;
import com.syrovia.ykjxpz.game.view.MainMenuView;
import com.syrovia.ykjxpz.gameplay.GameController;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;

/**
 * 最强大脑主类
 */
public class Activity_YKJXPZ
	extends Activity {

	// 屏幕宽
	public static int screenWidth;
	// 屏幕高
	public static int screenHeight;
	// 电源管理锁
	private static PowerManager.WakeLock wakeLock;
	// 图片生成器
	private static ImageHelper imageHelper = null;
	// main activity instance
	public static Activity activity = null;
	// game view
	private static GameView gameView = null;
	// ui handler
	private static Handler handler = null;
	// sound manager
	private static SoundManager soundManager = null;
	// 音乐记录
	public static boolean soundOn = true;
	// 系统声音
	public static AudioManager audioManager = null;
	// 当前关卡
	public static int currentLevel = 0;
	// set when the player clears the board; the win dialog's buttons read it
	public static boolean levelWon = false;
	// 是否已经初始化
	public static boolean sdkInitialized = false;
	public static LevelWinDialog winDialog = null;
	public static AboutDialog aboutDialog = null;
	public static LevelFailDialog failDialog = null;
	public static DialogStub levelPanel = null;
	static Dialog tipDialog = null;
	static MainMenuView mainMenuView = null;
	static HelpView helpView = null;
	static LevelSelectView levelSelectView = null;
	static SplashView splashView = null;

	public static void noop() {

	}

	/**
	 * Sets only arg1, so arg2 keeps its default of 0 and action 5 started this way opens level
	 * index 0. handler is null until onCreate runs, so calls must come after it.
	 */
	public static void postAction(int action) {

		Message msg = new Message();
		msg.arg1 = action;
		handler.sendMessage(msg);
	}

	/**
	 * Lets callers fill arg2 and obj too; for example, action 5 with arg2 = 3 starts level index
	 * 3.
	 */
	public static void postMessage(Message msg) {

		handler.sendMessage(msg);
	}

	/**
	 * 用来显示温馨提示
	 */
	public static void showTip(String tipMessage) {

		// Each call builds a fresh dialog; tipDialog holds the newest, and each timer thread
		// dismisses the tip it was started for.
		tipDialog = new Dialog(activity, R.style.control);
		tipDialog.setContentView(R.layout.dg_tip);
		TextView textView = (TextView) tipDialog.findViewById(R.id.toptip_tv);
		textView.setText(tipMessage);

		Window dialogWindow = tipDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.tipdialoganim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.x = 0; // 新位置X坐标
		// destRect stays null until updateDestRect runs in onCreate, so tips need onCreate to have
		// finished. y is minus the screen height, for example -480 on a 480-pixel-high screen.
		lp.y = -GameView.getDestRect().bottom; // 新位置Y坐标

		dialogWindow.setAttributes(lp);
		tipDialog.show();
		new DialogDismissThread(tipDialog).start();
	}

	/**
	 * Looks the name up through PackageManager and returns an empty string if the lookup throws
	 * NameNotFoundException.
	 */
	public static String getAppPackageName() {

		PackageManager packageManager = activity.getPackageManager();
		String packageName = "";
		// getPackageName()是当前应用的包名
		try {
			PackageInfo packInfo =
				packageManager.getPackageInfo(activity.getPackageName(),
					0);
			packageName = packInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageName;
	}

	/**
	 * levelIndex is zero-based while currentLevel is one-based: index 0 becomes level 1, which
	 * selectLevel and purchase then use.
	 */
	public static void startLevel(int levelIndex) {

		currentLevel = levelIndex + 1;
		com.umeng.a.b.a.a(currentLevel + "");
		selectLevel(currentLevel);
		// The first call builds the view, and GameView builds its engine only once its surface
		// appears. Later calls reuse the view and reset the current engine's level unless
		// GameController.idleSaved is set.
		if (gameView == null) {
			gameView = new GameView(activity, null);
		} else {
			// 暂停游戏以后重新开始
			if (!GameController.idleSaved) {
				GameView.gameEngine.resetLevel();
			}
		}
		activity.setContentView(gameView);
		soundManager.playMusic(1, true);
	}

	/**
	 * Action 8 carries the text in obj, and GameHandler casts it back to String before calling
	 * showTip.
	 */
	public static void postTip(String tipMessage) {

		Message msg = new Message();
		msg.arg1 = 8;
		msg.obj = tipMessage;
		handler.sendMessage(msg);
	}

	public static void showWinDialog() {

		// A new dialog is built only when none is on screen, so repeated calls neither stack
		// dialogs nor replay the win music.
		if (winDialog == null || !winDialog.isShowing()) {
			soundManager.playMusic(2, false);
			winDialog = new LevelWinDialog(activity);
			winDialog.show();
		}
	}

	/**
	 * Turns a pack-local number into a global one, index + currentPack * 20, so 5 in pack 2 gives
	 * 45, then searches LevelData.thresholds for it. On a match, GameMap.level becomes the match's
	 * position and bonusMode turns on; with no match, both keep their previous values.
	 */
	public static void selectLevel(int index) {

		int levelIndex = index + LevelSelectView.currentPack * 20;

		for (int j = 0; j < LevelData.thresholds.length; j++)
			if (levelIndex == LevelData.thresholds[j]) {
				GameMap.level = j;
				GameMap.bonusMode = true;
				break;
			}
	}

	public static void showAboutDialog() {

		if (aboutDialog == null || !aboutDialog.isShowing()) {
			aboutDialog = new AboutDialog(activity);
			aboutDialog.show();
		}
	}

	/**
	 * Only the win and fail dialogs count here; an open about dialog leaves this false.
	 */
	public static boolean isPanelShowing() {

		return (failDialog != null && failDialog.isShowing())
			|| (winDialog != null && winDialog.isShowing());
	}

	public static void showFailDialog() {

		// Uses the same guard as showWinDialog, so the fail music plays only when a new dialog
		// opens.
		if (failDialog == null || !failDialog.isShowing()) {
			soundManager.playMusic(3, false);
			failDialog = new LevelFailDialog(activity);
			failDialog.show();
		}
	}

	/**
	 * Builds a fresh menu view on each call, unlike startLevel, which keeps one game view.
	 */
	public static void showMainMenu() {

		mainMenuView = new MainMenuView(activity);
		activity.setContentView(mainMenuView.getView());
		soundManager.playMusic(0, true);
	}

	public static void showHelp() {

		activity.setContentView(new HelpView(activity).getView());
	}

	public static void showLevelSelect() {

		levelSelectView = new LevelSelectView(activity);
		activity.setContentView(levelSelectView.getView());
	}

	/**
	 * Uses the same global number as selectLevel, currentLevel + currentPack * 20. At 2 or less,
	 * for example level 2 of pack 0, the hint comes straight from GameController.requestHint.
	 * Above that it goes through SFCommonSDKInterface.pay, and PayResultListener requests the hint
	 * on success.
	 */
	public static void purchase() {

		int totalLevel =
			currentLevel + LevelSelectView.currentPack
				* 20;

		if (totalLevel > 2) {
			SFCommonSDKInterface.pay(
				activity, "2",
				new PayResultListener(activity));
			
		} else {
			GameController.requestHint();
		}

	}

	/**
	 * Confirming saves the undo count and ends the process through ExitConfirmListener; cancelling
	 * only closes the dialog.
	 */
	public static void showExitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定退出最强大脑X?");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定",
			new ExitConfirmListener());
		builder.setNegativeButton("取消",
			new CancelClickListener());
		builder.create().show();
	}

	public static void playGameMusic() {

		soundManager.playMusic(1, true);
	}

	public static ImageHelper getHelper() {

		return imageHelper;
	}

	public static Activity getActivity() {

		return activity;
	}

	public static SoundManager getSoundManager() {

		return soundManager;
	}

	/**
	 * lastAction is the code of the last message GameHandler handled. After level select (0) or
	 * help (2), Back posts the main menu; from the main menu (4) it asks to exit; from 10 it posts
	 * level select. Any other code, including -1 before the first message or codes left by tips,
	 * dialogs or a started level, opens the exit dialog.
	 */
	@Override
	public void onBackPressed() {

		// 根据当前界面决定返回去向
		switch (HandlerFactory.lastAction) {
			case 0:
			case 2:
				postAction(4);
				break;
			case 4:
				showExitDialog();
				break;
			case 10:
				postAction(0);
				break;
			default:
				showExitDialog();
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 无标题、全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock =
			pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");

		// Acquired here, released in onPause and taken again in onResume, so the screen stays on
		// only while the game is in front.
		wakeLock.acquire();
		// Must be set before updateDestRect below, which reads the activity through getActivity().
		Activity_YKJXPZ.activity = this;

		// get screen resolution
		Display d = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// get resource helper
		imageHelper = new ImageHelper(activity);

		// sound manager
		soundManager = new SoundManager(activity);

		// config engine
		GameView.updateDestRect();

		soundManager.setEnabled(true);
		// Built here on the main thread, so messages posted from other threads, such as
		// SplashView's loop, run their show methods on the UI thread.
		handler = HandlerFactory.createHandler();

		audioManager =
			(AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// A stored true under "pay" sets GameController.idleTimerDisabled; with no stored value it
		// is false.
		boolean payed =
			getSharedPreferences("pay", 0)
				.getBoolean("pay", false);
		GameController.idleTimerDisabled = payed;

		// show main menu
		showMainMenu();

		// 使用统计
		com.umeng.a.b.a.b();
		com.umeng.a.b.a.c(this);

		/**
		 * 首次启动初始化易接支付
		 */
		if (!sdkInitialized) {
			// sdkInitialized is static, so it outlives a recreated activity in the same process
			// and onInit runs once per process.
			Log.e("Activity_YKJXPZ", "初始化易接支付");
			// 易接支付初始化
			SFCommonSDKInterface.onInit(this);

			SFCommonSDKInterface.isMusicEnabled(this);

			sdkInitialized = true;
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Volume keys move the music stream with the system volume UI and a sound, and return true so
	 * the key goes no further. Other keys get Activity's default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			default:
				result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Released on each pause so the screen may turn off while the game is in the background.
		wakeLock.release();
		SoundManager.pauseMusic();
		com.umeng.a.b.a.a(this);
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// onResume also runs right after onCreate, when the lock is already held, so this check
		// avoids taking it twice.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		SoundManager.resumeMusic();
		com.umeng.a.b.a.b(this);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}
}
