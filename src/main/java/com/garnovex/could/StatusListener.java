/*
 * Callback for a status change, given the previous status, and for completion with a success flag.
 */
package com.garnovex.could;

public interface StatusListener {
    public  void  onStatusChanged(int  preStatus);
    public  void onFinished(boolean status);
}
