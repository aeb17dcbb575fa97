/*
 * Message codes posted to UpdateManager's handler, each picking one branch of
 * UpdateHandler.handleMessage. The key names the Bundle entry that carries the APK path in
 * MSG_TO_INSTALL.
 */
package com.garnovex.report;

class Marker
{
    public static final int MSG_DOWN_PROGRESS = 1;
    public static final int MSG_TO_INSTALL = 2;
    public static final int MSG_DOWN_FAILED = 3;
    public static final int MSG_CHECKING = 4;
    public static final int MSG_CHECK_FINISH = 5;
    public static final int MSG_CHECK_FAILED = 6;
    public static final int MSG_VERIFYING = 7;
    public static final String MSG_APK_FILE_PATH = "APK_FILE_PATH";
}
