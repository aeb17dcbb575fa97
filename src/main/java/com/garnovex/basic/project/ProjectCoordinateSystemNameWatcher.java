/*
 * onTextChanged records the latest text and may rewrite the field; afterTextChanged then uses the
 * recorded text to decide whether to refresh the menu.
 */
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
    /**
     * Set in onTextChanged and read in afterTextChanged, which Android calls after onTextChanged
     * for the same edit.
     */
    private CharSequence lastText;
    /**
     * Starts false, so the first non-empty text triggers a menu refresh.
     */
    private boolean hasExistingData;

    ProjectCoordinateSystemNameWatcher(ProjectItemPageCoordinateSystemAddModifyActivity projectItemPageCoordinateSystemAddModifyActivity) {
        this.activity = projectItemPageCoordinateSystemAddModifyActivity;
    }

    /**
     * Refreshes the menu only when the field changes between empty and non-empty, for example on
     * typing the first character or deleting the last one, not on every keystroke.
     */
    public void afterTextChanged(Editable editable) {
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

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Text that contains ".sys" is kept as typed. Any other text goes through sanitizeName with a
     * limit of 50. If the result differs, the field is replaced, the cursor is moved to its end
     * and the activity's paramsChanged flag is set.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.lastText = text;
        if (!text.toString().contains(".sys")) {
            String sanitized = ControlDataSourceGlobalUtil.sanitizeName(text.toString(),50);
            if (sanitized.compareTo(text.toString()) != 0) {
                this.activity.paramsChanged = true;
                this.activity.coordSystemNameEdit.setText(sanitized);
                this.activity.coordSystemNameEdit.setSelection(sanitized.length());
                this.lastText = sanitized;
            }
        }
    }
}
