/*
 * Holds the shared push agent. getInstance stores the application context and the PushAgent in
 * static fields, so it must run before start, initPush, addAlias or removeAlias, which all use
 * pushAgent. initPush installs the register, message and click handlers, and alias changes run as
 * AsyncTasks.
 */
package com.garnovex.could;

import android.content.Context;

import com.umeng.message.PushAgent;

public class PushManager {
    public static PushManager instance = null;

    /**
     * Only the first call's context is kept.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
            PushManager.context=context.getApplicationContext();
            PushManager.pushAgent = PushAgent.getInstance(context);
        }
        return instance;
    }

    static PushAgent pushAgent = null;
    static Context context = null;

    public void start() {
        pushAgent.enable();
        pushAgent.onAppStart();

    }

    /**
     * Returns at once; the outcome only appears in RemoveAliasTask's log.
     */
    public void removeAlias(String alias, String type) {
        new RemoveAliasTask(this,alias,type).execute();
    }

    public void initPush() {
        pushAgent.setDebugMode(true);
        pushAgent.enable(new PushRegisterCallback(this));
        //使用完全自定义处理
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);

        PushClickHandler clickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);

    }

    public void addAlias(String alias, String type) {
        new AddAliasTask(this,alias,type).execute();
    }
}
