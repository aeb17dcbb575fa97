/*
 * Stand-in for the CAD engine's (mxdrawobj) image picker. It keeps the last saved image path.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

public class MxImagePicker {
    private static MxImagePicker instance;
    private static String lastImagePath;
    private Activity activity;

    public static MxImagePicker getInstance() {
        if (instance == null) {
            instance = new MxImagePicker();
        }
        return instance;
    }

    public static void onImageSaved(String path) {
        lastImagePath = path;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
