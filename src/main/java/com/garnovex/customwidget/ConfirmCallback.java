/*
 * Callback a host activity implements to learn a confirmation was accepted.
 */
package com.garnovex.customwidget;

public interface ConfirmCallback
{
   public void onConfirmed(int identifier, String message);
}
