/*
 * Handles the positive button of CurveCalculateDialogFragment. It reads both edit fields through
 * parseDoubleSafe, so empty or unparseable text becomes 0.0. It then passes the values, with the
 * fragment's template id and subsection flag, to the fragment's callback, and skips the call when
 * no callback was attached.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class CurveCalculateConfirmListener implements DialogInterface.OnClickListener {
    final CurveCalculateDialogFragment fragment;

    CurveCalculateConfirmListener(CurveCalculateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        double startMileage = fragment.parseDoubleSafe(fragment.startMileageEdit.getText().toString());
        double mileageInterval = fragment.parseDoubleSafe(fragment.mileageIntervalEdit.getText().toString());

        if (fragment.callback != null) {
            fragment.callback.onCurveCalculateConfirmed(fragment.templateId, startMileage, mileageInterval, fragment.subsectionChecked);
        }
    }
}
