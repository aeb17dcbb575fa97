/*
 * Receives a tick on every PeriodicTimer step and a finish when a set duration is reached.
 */
package com.garnovex.gnss.customwidget;

public interface TickListener {

    /**
     * 每次循环时调用
     */
    void onTick();

    /**
     * 设置了总时长时，计时结束后调用
     */
    void onFinish();
}
