// Stand-in for the Umeng analytics SDK (not served by any registry): a plain analytics service
// that records page resumes/pauses and events in memory and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<String>();

    public static synchronized void onResume(Context context) {
        events.add("resume:" + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        events.add("pause:" + context.getClass().getName());
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        events.add(eventId + "=" + label);
    }

    /** What has been recorded so far, oldest first. */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<String>(events);
    }
}
