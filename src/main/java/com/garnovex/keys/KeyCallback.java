package com.garnovex.keys;

/**
 * Receives the device's hard keys on the survey map: start and stop of a key press and the
 * primary (collect) action.
 */
public interface KeyCallback {
    void onStart();

    void onStop();

    void onPrimaryAction();
}
