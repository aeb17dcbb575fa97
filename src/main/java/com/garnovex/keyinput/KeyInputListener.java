package com.garnovex.keyinput;

/**
 * Receives the device's hard keys on the stakeout maps: previous, next and collect.
 */
public interface KeyInputListener {
    void onPreviousKey();

    void onNextKey();

    void onCollectKey();
}
