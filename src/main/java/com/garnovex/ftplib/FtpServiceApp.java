/*
 * Holds one process-wide Context in a static field: initFTPService stores it, getAppContext
 * returns it, and destory sets it back to null, so reads before init or after destory get null.
 */
package com.garnovex.ftplib;

import android.annotation.SuppressLint;
import android.content.Context;

public class FtpServiceApp {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * 获取上下文
     */
    public static Context getAppContext() {
        return context;
    }

    /**
     * 初始化
     */
    public static void initFTPService(Context context) {
        FtpServiceApp.context = context;
    }

    /**
     * 销毁服务
     */
    public static void destory() {
        FtpServiceApp.context = null;
    }

    /**
     * 获取当前版本
     */
    public static String getVersion() {
        return "1.0";
    }
}
