/*
 * Plain stand-in for the QR code scanner screen of lib_zxing, which no registry serves. There is
 * no camera here, so it scans nothing: it closes at once with RESULT_CANCELED and no
 * "result_string" (the decoded text the real scanner returns).
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
