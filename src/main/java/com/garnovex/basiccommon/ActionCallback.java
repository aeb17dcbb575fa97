/*
 * Callback contract with a single no-argument method that returns nothing.
 */
package com.garnovex.basiccommon;

public interface ActionCallback {
    public void perform();
}
