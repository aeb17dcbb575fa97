/*
 * Listens to a text field of the add-point screen. After each edit it passes the current mileage,
 * offset and angle strings together to the activity's updateResultText, so a change to any one
 * field recomputes the preview from all three.
 */
package com.garnovex.basic.road;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the preview of the add-point screen whenever one of its fields (mileage, offset,
 * angle) changes.
 */
class AddPointPreviewWatcher implements TextWatcher {
    final CommonItemPageStatkeoutAddPointActivity activity;

    AddPointPreviewWatcher(CommonItemPageStatkeoutAddPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads all three fields instead of the edited Editable, so the same class can be attached
        // to any of them.
        activity.updateResultText(activity.mileageEdit.getText().toString(),
                activity.offsetEdit.getText().toString(), activity.angleEdit.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
