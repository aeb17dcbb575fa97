package com.garnovex.gnss.c;

/**
 * Posted by ValueEventPublisher.onAutoRecord: the reply flag and the auto record state.
 */
public class AutoRecordResultEvent {
    boolean enabled;
    boolean result;

    public AutoRecordResultEvent(boolean enabled, boolean result) {
        this.enabled = enabled;
        this.result = result;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getResult() {
        return result;
    }
}
