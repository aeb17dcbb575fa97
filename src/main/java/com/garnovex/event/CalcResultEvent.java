package com.garnovex.event;

/**
 * Posted by the road design File screens when their calculation thread ends; result 1 means the
 * road was designed, 0 that it failed.
 */
public class CalcResultEvent {
    private final int result;

    public CalcResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
