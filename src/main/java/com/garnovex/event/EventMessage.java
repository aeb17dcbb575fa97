package com.garnovex.event;

/**
 * A plain EventBus message carrying a result code (for example 1 when a custom export format was
 * saved or a calculation finished, 0 when it failed).
 */
public class EventMessage {
    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
