package com.garnovex.keys;

import android.view.KeyEvent;

/**
 * Hands the device's primary hard key (F1) to the callback of the screen in front. active turns
 * true with the first hard key, telling that a key pad is there.
 */
public class KeyCallbackManager {
    public static final int KEY_PRIMARY = KeyEvent.KEYCODE_F1;

    private static KeyCallbackManager instance = null;
    public boolean active = false;
    private KeyCallback callback = null;

    public static KeyCallbackManager getInstance() {
        if (instance == null) {
            instance = new KeyCallbackManager();
        }
        return instance;
    }

    public void setCallback(KeyCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true when the key went to the callback.
     */
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        if (callback == null || keyCode != KEY_PRIMARY) {
            return false;
        }
        active = true;
        if (event == null || event.getRepeatCount() == 0) {
            callback.onStart();
            callback.onPrimaryAction();
            callback.onStop();
        }
        return true;
    }
}
