/*
 * Shadow of the CAD engine's (mxdrawobj) native start hook in the cocos2d-x renderer stand-in:
 * the engine answers it by sending its init message and reporting that init is complete.
 */
package mxdrawobj;

import com.LandaRex.LandaRexActivity;
import com.LandaRex.MxDrawmcrxEntryPoint;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Cocos2dxRenderer.class)
public class ShadowCocos2dxRenderer {
    @Implementation
    protected static void nativeInit(int width, int height) {
        MxDrawmcrxEntryPoint.mcrxEntryPoint(LandaRexActivity.kInitAppMsg);
        MxDrawmcrxEntryPoint.initComplete();
    }
}
