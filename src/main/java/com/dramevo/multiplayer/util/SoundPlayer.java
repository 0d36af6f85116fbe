/*
 * Plays six short sound clips through one lazily created SoundPool that mixes at most two streams
 * on the music stream. The constructor loads the clips under keys 1 to 6, and playSound plays a
 * clip by key at the music stream's current volume ratio.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;

public class SoundPlayer {

    private static SoundPlayer instance;

    /**
     * Returns null until getInstance has created the player.
     */
    public static SoundPlayer peekInstance() {
        return instance;
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }

        return instance;
    }

    private SoundPool soundPool;
    private SparseIntArray soundIds;

    private SoundPlayer() {
        // API 21 and later build the pool with audio attributes; older versions use the legacy
        // constructor with the same two streams and stream type.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            soundPool = builder
                    .setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build())
                    .build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        // Each load returns a sample ID that is stored under its key; loading runs in the
        // background, so a play right after construction may stay silent.
        soundIds = new SparseIntArray() {
            {
                this.put(1, soundPool.load(App.getAppContext(), R.raw.voice_1_death_thunder16, 1));
                this.put(2, soundPool.load(App.getAppContext(), R.raw.voice_2_death_result_level_up, 1));
                this.put(3, soundPool.load(App.getAppContext(), R.raw.voice_3_death_drop_bow, 1));
                this.put(4, soundPool.load(App.getAppContext(), R.raw.voice_4_pick_up_step1, 1));
                this.put(5, soundPool.load(App.getAppContext(), R.raw.voice_5_open_diamond_anvil_land, 1));
                this.put(6, soundPool.load(App.getAppContext(), R.raw.voice_6_win_remedy, 1));
            }
        };
    }

    public int playSound(int soundIndex) {
        int ret = 0;

        // Key 7 and any key without a clip return 0 without playing, since SparseIntArray.get
        // gives 0 for a missing key.
        if (soundIndex != 7) {
            AudioManager am = (AudioManager) App.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // With music volume 5 of a maximum 15, both channels play at about 0.33.
            float volumnRatio = volumnCurrent / audioMaxVolumn;
            if (soundIds.get(soundIndex) != 0) {
                ret = soundPool.play(soundIds.get(soundIndex), volumnRatio, volumnRatio, 1, 0, 1.0f);
            }
        }

        return ret;
    }

    public void release() {
    }
}
