/*
 * Positive button of the update dialog. It closes the dialog, then either shows a failure toast
 * when external storage is not mounted or starts the download through the owner.
 */
package com.garnovex.report;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.garnovex.egstar.R;

class DownloadClickListener implements  DialogInterface.OnClickListener
{
    final UpdateManager owner;
    final Context context;
    DownloadClickListener(UpdateManager owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        // Storage counts as available only when its state equals MEDIA_MOUNTED exactly.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(context,  context.getString(R.string.setting_item_check_update_down_file_failed_of_sd),
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            owner.startDownload();
        }
    }
}
