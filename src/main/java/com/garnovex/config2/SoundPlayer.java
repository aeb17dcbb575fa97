/*
 * Plays short sounds through one shared SoundPool. soundIds maps slot keys to the sample ids
 * SoundPool returns. loadSoundZero and loadSoundOne fill keys 0 and 1 for their own play methods,
 * while playSound turns a state code into keys 2 to 6. Only getInstance sets soundPool and
 * soundIds, so the object must come from it, and a load must come before its play, since an absent
 * key makes the play call return silently.
 */
package com.garnovex.config2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
    private static SoundPlayer instance = null;

    private SoundPool soundPool;
    private Map<Integer, Integer> soundIds;
    private MediaPlayer mediaPlayer = null;
    private MediaRecorder mediaRecorder = null;

    private final int slotIdle = 0;
    private final int slotStart = 1;
    private final int slotStop = 2;
    private final int slotPause = 3;
    private final int slotResume = 4;
    private final int slotFinish = 5;
    private final int slotError = 6;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
            // Allows five simultaneous streams on the music stream; the last argument is the
            // sample-rate converter quality, where 0 is the default.
            instance.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            instance.soundIds = new HashMap<Integer, Integer>();
        }

        return instance;
    }

    public void playSound(int state) {
        // playSound does nothing until key 2 holds a sample, even for states that use other keys.
        if (soundIds == null)
            return;
        else if (!soundIds.containsKey(2))
            return;


        int soundId = -1;

        // State to key: idle 2, start 3, stop 4, finish 5, resume 6. Pause and error fall to the
        // default branch and play nothing.
        switch (state) {
            case slotIdle:
                soundId = soundIds.get(2);
                break;
            case slotStart:
                soundId = soundIds.get(3);
                break;
            case slotStop:
                soundId = soundIds.get(4);
                break;
            case slotResume:
                soundId = soundIds.get(6);
                break;
            case slotFinish:
                soundId = soundIds.get(5);
                break;

            default:
                return;
        }

        // Only positive ids are played, with volumes 1 and 1, priority 0, loop 0 (play once) and
        // rate 1 (normal speed).
        if (soundId > 0)
            soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void loadSoundOne(Context context, int sound) {
        // Loading again replaces the id kept under key 1.
        soundIds.put(1, soundPool.load(context, sound, 1));
    }

    public void playSoundOne() {
        if (soundIds == null)
            return;
        else if (!soundIds.containsKey(1))
            return;

        int soundId = soundIds.get(1);

        // Same playback arguments as playSound, but without the positive-id check.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void loadSoundZero(Context context, int sound) {
        soundIds.put(0, soundPool.load(context, sound, 1));
    }

    public void playSoundZero() {
        if (soundIds == null)
            return;
        else if (!soundIds.containsKey(0))
            return;

        int soundId = soundIds.get(0);

        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
