package com.garnovex.event;

/**
 * Posted by could.RegisterCallback when the account sign-up answers; carries whether it succeeded.
 */
public class RegisterEvent {
    private final boolean success;

    public RegisterEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
