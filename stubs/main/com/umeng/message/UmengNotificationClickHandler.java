// Stand-in for the Umeng push SDK: handles a tap on a push notification; the default does nothing.
package com.umeng.message;

import android.content.Context;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, com.umeng.message.a.a_2 msg) {
    }
}
