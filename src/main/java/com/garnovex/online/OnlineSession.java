package com.garnovex.online;

/**
 * A conversion request that NetConvertor sent. The converted position arrives later through the
 * session's point messages.
 */
public class OnlineSession {
    public final PositionRequest request;
    public final boolean sent;

    OnlineSession(PositionRequest request, boolean sent) {
        this.request = request;
        this.sent = sent;
    }
}
