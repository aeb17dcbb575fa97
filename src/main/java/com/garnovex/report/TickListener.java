/*
 * Receives one call per tick from a TickerTask, always with true.
 */
package com.garnovex.report;

public interface TickListener
{
    void onTick(Boolean tick);
}
