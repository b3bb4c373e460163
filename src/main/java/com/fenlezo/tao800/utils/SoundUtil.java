/*
 * Plays one bundled sound through a lazily built static SoundPool on the notification stream.
 * initSoundMap creates the AudioManager, the pool and the id map on first use and loads the clip
 * once. startSound always runs it first. relaseSoundResource releases the pool and empties the
 * map, so the next call rebuilds and reloads everything.
 */
package com.fenlezo.tao800.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.animation.Animation;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;

import java.util.HashMap;

public class SoundUtil {
    private static Animation shake = null;
    private static AudioManager mAudioManager;
    private static SoundPool soundPool;
    private static HashMap<Integer, Integer> soundMap;

    public static void startSound(){
        initSoundMap();
        if (soundPool != null) {
            float audioMaxVolumn = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            float volumnCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            // Key 1 holds the loaded sound id; priority 0, no loop and rate 1 play it once at
            // normal speed.
            soundPool.play(soundMap.get(1), volumnCurrent, volumnCurrent, 0, 0, 1);
        }
    }


    public static void initSoundMap() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) Tao800Application.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 5);
        }
        if (soundMap == null) {
            soundMap = new HashMap<Integer, Integer>(1);
        }
        // Checking size rather than null makes the clip reload after relaseSoundResource has
        // cleared the map.
        if (soundMap.size() == 0) {
            soundMap.put(1, soundPool.load(Tao800Application.getInstance(), R.raw.adjustanimation, 1));
        }
    }

    public static void relaseSoundResource(){
        if (soundPool != null) {
            soundPool.unload(R.raw.adjustanimation);
            soundPool.release();
            soundPool = null;
        }
        if (soundMap != null) {
            soundMap.clear();
        }
    }

}
