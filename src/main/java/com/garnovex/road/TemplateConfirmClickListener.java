package com.garnovex.road;

import android.content.DialogInterface;

/**
 * On OK, builds a VerticalCurve from the mileage, elevation and radius fields. Empty or invalid
 * text becomes 0.0 through parseValue.
 */
class TemplateConfirmClickListener implements
        DialogInterface.OnClickListener {
    final HorizontalTemplateDialogFragment fragment;


    TemplateConfirmClickListener(HorizontalTemplateDialogFragment parent) {
        fragment = parent;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final VerticalCurve curve = new VerticalCurve();
        String nMileageValue = fragment.mileageEdit.getText().toString();
        String nElevationValue = fragment.elevationEdit.getText().toString();
        String nRadiusValue = fragment.radiusEdit.getText().toString();

        curve.setMileage(fragment.parseValue(nMileageValue));
        curve.setHeight(fragment.parseValue(nElevationValue));
        curve.setRadius(fragment.parseValue(nRadiusValue));

        // listener is null when the host activity failed the cast in onAttach.
        if (fragment.listener != null) {
            fragment.listener.onTemplateSelected(fragment.templateIdentifier, curve);
        }
    }
}
