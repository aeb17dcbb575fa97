/*
 * Copies the value typed into the save-point screen's edit field into the project's save-point
 * config after each edit, then has the screen refresh its display; only afterTextChanged does
 * anything.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnovex.config2.ProjectConfigManager;

/**
 * 断面测量保存点页面控件参数修改的响应
 *
 */

class TransectSurveyTextWatcher implements TextWatcher {
    /**
     * 断面测量保存点页面句柄
     */
    final TransectSurveySavePointActivity activity;

    /**
     * 构造函数
     * @param activity 截面测量保存点界面句柄
     */
    TransectSurveyTextWatcher(TransectSurveySavePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads valueEdit rather than the Editable passed in, and skips empty text, so clearing
        // the field keeps the last stored value.
        if (activity.valueEdit.getText().toString().length() > 0) {
            ProjectConfigManager.getInstance().getConfig().getSavePointConfig().setValue(activity.parseValue(activity.valueEdit.getText().toString()));
            activity.refreshDisplay();
        }
    }
};
