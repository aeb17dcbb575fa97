/*
 * Shows a prompt when a broadcast with action com.garnovex.egstar.refstation arrives, but only if
 * the TopDevice singleton reports both a reference station index and a solution type above 0. The
 * dialog gets the system alert window type so it can appear from a receiver context; that type
 * needs permission to draw over other apps.
 */
package com.garnovex.basiccommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.topdevice.TopDevice;

public class RefStationChangePromptReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.garnovex.egstar.refstation")) {
                if(TopDevice.getInstance((Context)null).getRefStationIndex()>0 &&
                        TopDevice.getInstance((Context)null).getSolutionType()>0) {

                    // The message puts the old-prompt text before the reference station index and
                    // the new-prompt text before the solution type, each line ending in CRLF. For
                    // example, index 2 and type 4 give the old text followed by 2, then the new
                    // text followed by 4.
                    String displayMessage = context.getString(R.string.RefStationChangePromptOld) +
                            String.valueOf(TopDevice.getInstance((Context) null).getRefStationIndex()) + "\r\n" +
                            context.getString(R.string.RefStationChangePromptNew) +
                            String.valueOf(TopDevice.getInstance((Context) null).getSolutionType()) + "\r\n";

                CustomAlertDialogBuilder customBuilder = new CustomAlertDialogBuilder(context);
                customBuilder
                        .setTitleText(context.getString(R.string.RefStationChangePrompt))
                        .setMessageText(displayMessage);
                CustomAlertDialog dialog = (CustomAlertDialog) customBuilder.create();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        }
    }
}
