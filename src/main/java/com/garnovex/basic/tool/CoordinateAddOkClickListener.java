/*
 * Positive-button handler that parses the three fields and hands the coordinate to the host
 * callback.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class CoordinateAddOkClickListener implements DialogInterface.OnClickListener {
    final CoordinateAddDialogFragment dialog;

    CoordinateAddOkClickListener(CoordinateAddDialogFragment dialogFrag) {
        this.dialog = dialogFrag;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        String northStr = this.dialog.northEdit.getText().toString();
        String eastStr = this.dialog.eastEdit.getText().toString();
        String highStr = this.dialog.highEdit.getText().toString();

        // An empty field counts as 0, so north "10.5" with blank east and height reports (10.5, 0,
        // 0). Non-empty text goes straight to Double.valueOf.
        double north = northStr.isEmpty() ? 0 : Double.valueOf(northStr);
        double east = eastStr.isEmpty() ? 0 : Double.valueOf(eastStr);
        double high = highStr.isEmpty() ? 0 : Double.valueOf(highStr);

        // Without a callback the parsed values are dropped.
        if (this.dialog.callback != null) {
            this.dialog.callback.onCoordinateAdded(this.dialog.templateIdentifier, north, east, high);
        }
    }
}
