/*
 * Reads the add-point dialog's text fields when confirm is pressed and turns them into a name and
 * four numbers. It then passes them, with the fragment's template id, to the fragment's callback.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class AddPointConfirmListener implements DialogInterface.OnClickListener {
    final AddPointDialogFragment fragment;

    AddPointConfirmListener(AddPointDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int whichButton) {
        String name = this.fragment.nameEdit.getText().toString();
        String valueNorth = this.fragment.northEdit.getText().toString();
        String valueEast = this.fragment.eastEdit.getText().toString();
        String valueHigh = this.fragment.highEdit.getText().toString();
        String valueMileage = this.fragment.mileageEdit.getText().toString();
        // An empty name falls back to the field's hint; if the hint is null its toString throws,
        // the catch swallows it and the name stays empty.
        if (name.isEmpty()) {
            name = "";
            try {
                name = this.fragment.nameEdit.getHint().toString();
            } catch (Exception e) {
            }
        }
        double north = 0.0d;
        double east = 0.0d;
        double high = 0.0d;
        double mileage;
        // values parsed before a failing field are kept
        try {
            // Blank fields count as 0. Example: north "100" and east "abc" give north 100 and
            // east, high and mileage 0, because east throws NumberFormatException.
            north = valueNorth.isEmpty() ? 0.0d : Double.valueOf(valueNorth).doubleValue();
            east = valueEast.isEmpty() ? 0.0d : Double.valueOf(valueEast).doubleValue();
            high = valueHigh.isEmpty() ? 0.0d : Double.valueOf(valueHigh).doubleValue();
            mileage = valueMileage.isEmpty() ? 0.0d : Double.valueOf(valueMileage).doubleValue();
        } catch (Exception e) {
            mileage = 0.0d;
        }
        // The callback is null when the host activity does not implement AddPointCallback, and
        // then nothing is delivered.
        if (this.fragment.callback != null) {
            this.fragment.callback.onPointAdded(this.fragment.templateId, name, north, east, high, mileage);
        }
    }
}
