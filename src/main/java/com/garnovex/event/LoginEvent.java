package com.garnovex.event;

/**
 * Posted by could.LoginCallback when the cloud login answers; carries whether it succeeded.
 */
public class LoginEvent {
    private final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
