/*
 * Stand-in for the cocos2d-x application activity of the CAD engine (mxdrawobj).
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
}
