package com.garnovex.hardkey;

import android.view.KeyEvent;

/**
 * Hands the device's hard keys to the listener of the screen in front. F1 is the collect key and
 * F2 the function key; other keys are left to the screen.
 */
public class HardKeyManager {
    public static final int KEY_COLLECT = KeyEvent.KEYCODE_F1;
    public static final int KEY_FUNCTION = KeyEvent.KEYCODE_F2;

    private static HardKeyManager instance = null;
    private HardKeyListener listener = null;

    public static HardKeyManager getInstance() {
        if (instance == null) {
            instance = new HardKeyManager();
        }
        return instance;
    }

    public void setListener(HardKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true when the key went to the listener.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (listener == null) {
            return false;
        }
        if (keyCode == KEY_COLLECT) {
            if (event == null || event.getRepeatCount() == 0) {
                listener.onCollectKey();
            }
            return true;
        }
        if (keyCode == KEY_FUNCTION) {
            if (event == null || event.getRepeatCount() == 0) {
                listener.onFunctionKeyDown();
            }
            return true;
        }
        return false;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        if (listener != null && keyCode == KEY_FUNCTION) {
            listener.onFunctionKeyUp();
            return true;
        }
        return false;
    }
}
