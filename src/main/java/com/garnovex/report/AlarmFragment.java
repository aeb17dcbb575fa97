/*
 * A retained fragment with no view that holds an AlarmManager and a PendingIntent, and cancels the
 * alarm when it is destroyed if the alarm is marked as scheduled.
 */
package com.garnovex.report;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.os.Bundle;

public class AlarmFragment extends Fragment
{
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    private boolean scheduled = false;

    public void checkAttached(Activity activity)
    {
        if (scheduled) return;
        if (activity == null) return;
    }

    public void cancelAlarm()
    {
        // The cancel step runs only when the scheduled flag is set and both the manager and the
        // intent are present; otherwise the call does nothing.
        if (!scheduled) return;
        if (alarmManager == null) return;
        if (pendingIntent == null) return;

        alarmManager.cancel(pendingIntent);
        scheduled = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its alarm fields, across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        checkAttached(activity);
    }

    @Override
    public void onDestroy()
    {
        cancelAlarm();
        super.onDestroy();
    }
}
