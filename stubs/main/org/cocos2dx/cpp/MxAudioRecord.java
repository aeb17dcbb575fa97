/*
 * Stand-in for the CAD engine's (mxdrawobj) sound recorder. Nothing is recorded.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

public class MxAudioRecord {
    private static MxAudioRecord instance;
    private Activity activity;

    public static MxAudioRecord getInstance() {
        if (instance == null) {
            instance = new MxAudioRecord();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
