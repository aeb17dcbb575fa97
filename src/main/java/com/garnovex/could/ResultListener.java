/*
 * Listener interface with one method for an integer code and one for a boolean flag.
 */
package com.garnovex.could;

public interface ResultListener {
    void onCode(int code);

    void onFlag(boolean flag);
}
