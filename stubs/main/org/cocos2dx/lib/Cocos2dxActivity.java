/*
 * Stand-in for the cocos2d-x Java activity that ships with the CAD engine (mxdrawobj); no registry
 * serves it. Nothing is rendered: there is no GL thread, so work posted to it runs on the calling
 * thread, and the engine is started through Cocos2dxRenderer.nativeInit once the layout exists.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /** Lets a subclass set its own layout; it then calls initInterfaceLayout itself. */
    public boolean createInterfaceLayout() {
        return false;
    }

    public void init() {
        if (createInterfaceLayout()) {
            return;
        }
        ResizeLayout frame = new ResizeLayout(this);
        Cocos2dxEditBox editBox = new Cocos2dxEditBox(this);
        frame.addView(editBox);
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        frame.addView(glSurfaceView);
        setContentView(frame);
        initInterfaceLayout(frame, editBox, glSurfaceView);
    }

    public void initInterfaceLayout(ResizeLayout frame, Cocos2dxEditBox editBox, Cocos2dxGLSurfaceView glSurfaceView) {
        mGLSurfaceView = glSurfaceView;
        Cocos2dxRenderer.nativeInit(glSurfaceView.getWidth(), glSurfaceView.getHeight());
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
