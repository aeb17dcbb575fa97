/*
 * Listener contract with start and stop methods, both taking no arguments.
 */
package com.garnovex.basiccommon;

public interface LifecycleListener {
    public void start();

    public void stop();
}
