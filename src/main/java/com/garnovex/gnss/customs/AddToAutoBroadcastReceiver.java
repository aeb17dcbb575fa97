/*
 * After boot completes, launches the splash screen in a new task only if the AddToAuto preference
 * is true; it defaults to false, so nothing starts until that preference is set.
 */
package com.garnovex.gnss.customs;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AddToAutoBroadcastReceiver extends BroadcastReceiver {
    private SharedPreferences mPref = null;
    private String splashActivity = "com.garnovex.egstar.EGStarSplash";
    @Override
    public void onReceive(Context context, Intent intent) {
        mPref = context.getSharedPreferences("southgnssserver", Context.MODE_PRIVATE);
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            boolean addToAuto = mPref.getBoolean("AddToAuto", false);
            if (addToAuto) {
                Intent home = Intent.makeMainActivity(new ComponentName(context.getPackageName(), splashActivity));
                // A receiver's context is not an activity, so starting an activity from it needs a
                // new task.
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
            }
        }
    }
}
