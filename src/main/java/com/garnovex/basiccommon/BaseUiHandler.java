/*
 * Keeps one shared handler that receives results and SVG coordinate updates; subclasses supply
 * both callbacks, and reflectMulHandler picks which handler is current.
 */
package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Intent;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

/**
 * 界面状态处理基类
 */

public abstract class BaseUiHandler {

    public abstract void onResult(boolean result, Intent data);

    public abstract void onSvgUpdated(CoordinateResult coordinateResult);

    protected CoordinateResult svgDrawable = null;
    private static BaseUiHandler instance = null;

    protected static Activity activity = null;

    protected int stateId = -1;

    /**
     * @param activity 界面
     */
    public BaseUiHandler(Activity activity) {
        // The field is static, so each constructor call changes the activity seen by every
        // handler.
        this.activity = activity;
    }

    //仅在尚无实例、界面为空或状态不同时替换当前实例
    public static BaseUiHandler reflectMulHandler(BaseUiHandler handler) {
        // A null handler replaces the instance only when none exists yet or activity is null; a
        // handler with the current stateId is ignored, and the current one is returned.
        if(instance == null || activity == null || (handler != null && instance.stateId != handler.stateId)) {
            instance = handler;
        }
        return instance;
    }
}
