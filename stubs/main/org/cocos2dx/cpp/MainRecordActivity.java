/*
 * Stand-in for the CAD engine's (mxdrawobj) sound-recording screen: only its request code.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

public class MainRecordActivity extends Activity {
    public static final int REQUEST_CODE_RECORD = 1002;
}
