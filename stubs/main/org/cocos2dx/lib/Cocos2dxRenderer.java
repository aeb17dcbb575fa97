/*
 * Stand-in for the cocos2d-x renderer of the CAD engine (mxdrawobj): only the native start hook,
 * which the engine's native side answers by sending its init message.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    static native void nativeInit(int width, int height);
}
