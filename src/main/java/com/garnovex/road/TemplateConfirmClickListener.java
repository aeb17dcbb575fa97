/*
 * When the template dialog's OK is pressed, builds a VerticalCurve from the mileage, elevation and
 * radius fields. It hands the curve, with the dialog's identifier, to the host listener.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class TemplateConfirmClickListener implements
        DialogInterface.OnClickListener {
    final HorizontalTemplateDialogFragment fragment;


    TemplateConfirmClickListener(HorizontalTemplateDialogFragment parent) {
        fragment = parent;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final VerticalCurve curve = new VerticalCurve();
        String mileageText = fragment.mileageEdit.getText().toString();
        String elevationText = fragment.elevationEdit.getText().toString();
        String radiusText = fragment.radiusEdit.getText().toString();

        // parseValue turns blank or malformed entries into 0.0, so a curve is built even from
        // partial input.
        curve.setMileage(fragment.parseValue(mileageText));
        curve.setHeight(fragment.parseValue(elevationText));
        curve.setRadius(fragment.parseValue(radiusText));

        if (fragment.listener != null) {
            fragment.listener.onTemplateSelected(fragment.templateIdentifier, curve);
        }
    }
}
