/*
 * Plays background music from assets through one static MediaPlayer and a single short effect
 * through a SoundPool. The static enabled flag, set by setEnabled, gates playMusic, resumeMusic
 * and playEffect; pauseMusic ignores it. The music methods are static and share one player across
 * instances. The effect needs an instance built with an activity.
 */
package com.syrovia.ykjxpz.base.sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.alveria.zqdnd.R;
import com.syrovia.game.Activity_YKJXPZ;

import java.io.IOException;
import java.util.HashMap;

//音乐音效管理器
public final class SoundManager
{
  public static boolean soundOn = false;
  public static boolean musicOn = false;
  private static boolean enabled;
  private Activity activity = null;
  private static MediaPlayer musicPlayer = null;
  private SoundPool soundPool = null;
  private HashMap<Integer, Integer> soundIds = null;
  private int[] streamIds = new int[20];

  public SoundManager(Activity activity)
  {
    this.activity = activity;
    // The pool plays at most 4 streams at once on the music stream, also used for volume below.
    this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    this.soundIds = new HashMap<Integer, Integer>();
    // The effect is stored under key 0, the only key playEffect looks up.
    this.soundIds.put(0, this.soundPool.load(this.activity, R.raw.ball_, 1));
  }

  /** 暂停音乐*/
  public static void pauseMusic()
  {
    if (musicPlayer != null)
      musicPlayer.pause();
  }

    /**
     * 播放音乐
     * @param mus_id 音乐ID
     * @param isLoop 是否循环播放
     */
  public static void playMusic(int mus_id, boolean isLoop)
  {
    // When disabled, the call does nothing and any current player keeps its state.
    if (enabled)
    {
      if (musicPlayer != null)
      {
        // The old player is stopped, reset and released before a new one replaces it.
        musicPlayer.stop();
        musicPlayer.reset();
        musicPlayer.release();
        musicPlayer = null;
      }
      // mus_id indexes this array, so it must be 0 to 3; any other value throws an index
      // exception, which none of the catch blocks below handles.
      String[] musicName = { "menu.mp3", "ingame.mp3", "complete.mp3",
          "fail.mp3" };
      try
      {
        // Assets come from the activity returned by Activity_YKJXPZ.getActivity rather than this
        // instance's activity, so this static method needs no instance.
        AssetFileDescriptor afd = Activity_YKJXPZ.getActivity().getAssets()
            .openFd(musicName[mus_id]);

        musicPlayer = new MediaPlayer();
        musicPlayer.setLooping(isLoop);
        musicPlayer.setDataSource(afd.getFileDescriptor(),
            afd.getStartOffset(), afd.getLength());
        // The descriptor can be closed once setDataSource has taken its offset and length.
        afd.close();
        musicPlayer.prepare();
        musicPlayer.start();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

    /**
     *
     * @param flag 是否启用音乐音效
     */

  public static void setEnabled(boolean flag)
  {
    enabled = flag;
  }

  public static void resumeMusic()
  {
    // Resuming requires both the enabled flag and an existing player.
    if ((enabled) && (musicPlayer != null))
      musicPlayer.start();
  }

  public static boolean isEnabled()
  {
    return enabled;
  }

  public final void playEffect()
  {
    if (enabled)
    {
      AudioManager mgr = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);

      float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
      float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // Volume is the music stream's current level over its maximum, applied to both channels; for
      // example, a level of 6 out of 15 gives 0.4.
      float volume = streamVolumeCurrent / streamVolumeMax;
      // The stream id of the latest play is kept in slot 0 of streamIds.
      if (this.soundIds != null)
        this.streamIds[0] = this.soundPool.play(this.soundIds.get(0), volume, volume, 1, 0, 1.0F);
    }
  }
}
