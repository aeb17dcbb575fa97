/*
 * Keeps the activity's height field equal to its total height minus the typed correction,
 * reformatting it on each edit, and resets an emptied correction field to "0".
 */
package com.garnovex.basic.project;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnovex.basiccommon.CoordinateFormat;

class PointLibraryTextWatcher implements TextWatcher {

    final ProjectPageManagePointLibaryManageActivity activity;

    PointLibraryTextWatcher(ProjectPageManagePointLibaryManageActivity activity){

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().isEmpty()) {
            activity.correctionEdit.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        try {
            // Unparsable text throws here and is swallowed, which leaves the height field
            // unchanged; for example, a total of 12.5 and a correction of 1.2 give 11.3.
            double correction = Double.valueOf(s.toString());
            double height = activity.totalHeight - correction;
            activity.heightEdit.setText(String.format(CoordinateFormat.DECIMAL_FORMAT, height));

        } catch (Exception e) {}
    }
}
