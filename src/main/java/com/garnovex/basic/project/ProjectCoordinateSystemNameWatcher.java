package com.garnovex.basic.project;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

/**
 * Sanitizes the coordinate system name as it is typed. Also switches hasExistingData and refreshes
 * the activity's menu when the field becomes empty or non-empty.
 */
class ProjectCoordinateSystemNameWatcher implements TextWatcher {
    final ProjectItemPageCoordinateSystemAddModifyActivity activity;
    private CharSequence lastText;
    private boolean hasExistingData;

    ProjectCoordinateSystemNameWatcher(ProjectItemPageCoordinateSystemAddModifyActivity projectItemPageCoordinateSystemAddModifyActivity) {
        this.activity = projectItemPageCoordinateSystemAddModifyActivity;
    }

    public void afterTextChanged(Editable editable) {
        // lastText was set in onTextChanged, which runs before this callback, so it holds the
        // latest text.
        if (this.lastText.length() > 0) {
            if (!this.hasExistingData) {
                this.hasExistingData = true;
                this.activity.invalidateOptionsMenu();
            }
        } else if (this.hasExistingData) {
            this.hasExistingData = false;
            this.activity.invalidateOptionsMenu();
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence text, int i, int i2, int i3) {
        this.lastText = text;
        // Text containing ".sys" is left as typed. Any other text is replaced by its sanitizeName
        // result.
        if (!text.toString().contains(".sys")) {
            String str = ControlDataSourceGlobalUtil.sanitizeName(text.toString(),50);
            if (str.compareTo(text.toString()) != 0) {
                this.activity.paramsChanged = true;
                // setText runs this watcher again, so the same checks apply to the replaced text.
                this.activity.coordSystemNameEdit.setText(str);
                this.activity.coordSystemNameEdit.setSelection(str.length());
                this.lastText = str;
            }
        }
    }
}
