package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBaseStartMode: the reply flag and the repeat start mode.
 */
public class StateFlagPairEvent {
    boolean enabled;
    boolean flag;

    public StateFlagPairEvent(boolean enabled, boolean flag) {
        this.enabled = enabled;
        this.flag = flag;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getFlag() {
        return flag;
    }
}
