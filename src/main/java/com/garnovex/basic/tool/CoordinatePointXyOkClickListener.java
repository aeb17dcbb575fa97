/*
 * Positive-button handler that parses north and east and passes them to the host callback.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class CoordinatePointXyOkClickListener implements DialogInterface.OnClickListener {
    final CoordinatePointXyAddDialogFragment fragment;

    CoordinatePointXyOkClickListener(CoordinatePointXyAddDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        String northStr = this.fragment.northEdit.getText().toString();
        String eastStr = this.fragment.eastEdit.getText().toString();

        double north;
        double east;
        // Empty text counts as 0. Text that Double.valueOf rejects, such as "1.2.3", ends the
        // handler without calling back. The watcher checks only for non-empty fields, so this
        // catch is where unparsable input stops.
        try {
            north = northStr.isEmpty() ? 0 : Double.valueOf(northStr);
            east = eastStr.isEmpty() ? 0 : Double.valueOf(eastStr);
        } catch (NumberFormatException e) {
            return;
        }

        if (this.fragment.callback != null) {
            this.fragment.callback.onCoordinateAdded(this.fragment.templateIdentifier, north, east);
        }
    }
}
