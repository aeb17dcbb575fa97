/*
 * Single no-argument callback for an action that returns no result.
 */
package com.garnovex.customwidget;

public interface SimpleCallback {
    public void onAction();
}
