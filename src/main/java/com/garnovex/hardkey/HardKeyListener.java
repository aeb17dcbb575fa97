package com.garnovex.hardkey;

/**
 * Receives the device's hard keys: the function key (down and up) and the collect key.
 */
public interface HardKeyListener {
    void onFunctionKeyDown();

    void onFunctionKeyUp();

    void onCollectKey();
}
