package com.garnovex.keyinput;

import android.view.KeyEvent;

/**
 * Hands the device's hard keys to the listener of the screen in front. F1 is the collect key,
 * page up and page down go to the previous and next target. connected tells whether a key pad is
 * known to be there; it turns true with the first hard key.
 */
public class KeyInputManager {
    public static final int KEY_COLLECT = KeyEvent.KEYCODE_F1;
    public static final int KEY_PREVIOUS = KeyEvent.KEYCODE_PAGE_UP;
    public static final int KEY_NEXT = KeyEvent.KEYCODE_PAGE_DOWN;

    private static KeyInputManager instance = null;
    public boolean connected = false;
    private KeyInputListener listener = null;

    public static KeyInputManager getInstance() {
        if (instance == null) {
            instance = new KeyInputManager();
        }
        return instance;
    }

    public void setListener(KeyInputListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true when the key went to the listener.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (listener == null || (event != null && event.getRepeatCount() != 0)) {
            return false;
        }
        switch (keyCode) {
            case KEY_COLLECT:
                connected = true;
                listener.onCollectKey();
                return true;
            case KEY_PREVIOUS:
                connected = true;
                listener.onPreviousKey();
                return true;
            case KEY_NEXT:
                connected = true;
                listener.onNextKey();
                return true;
            default:
                return false;
        }
    }
}
