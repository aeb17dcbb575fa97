/*
 * Callback that reports a toggled state as a single boolean flag.
 */
package com.garnovex.customwidget;

public interface ToggleCallback
{
   public void onToggled(boolean converted);
}
