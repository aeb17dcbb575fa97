/*
 * Receives connection failures, parsed login results and parsed point lists.
 */
package com.garnovex.online;

import java.util.List;

public interface SessionCallback {
    void onConnectError();
    void onLoginCallBack(NetworkStats stats);
    void onTransformCallBack(List<Point> points);
}
