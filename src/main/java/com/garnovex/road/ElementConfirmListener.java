/*
 * Handles the dialog's positive button. It parses the three numeric fields with the dialog's
 * parseDouble and builds an Element from them plus the dialog's current type and direction. It
 * then passes that element and the template identifier to the dialog's callback.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class ElementConfirmListener implements DialogInterface.OnClickListener {
    final ElementEditDialog dialog;

    ElementConfirmListener(ElementEditDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        double length = this.dialog.parseDouble(this.dialog.lengthEdit.getText().toString());
        double startRadius = this.dialog.parseDouble(this.dialog.startRadiusEdit.getText().toString());
        double endRadius = this.dialog.parseDouble(this.dialog.endRadiusEdit.getText().toString());

        Element element = new Element();
        element.setType(this.dialog.elementType);
        element.setLength(length);
        element.setStartRadius(startRadius);
        element.setEndRadius(endRadius);
        element.setDirection(this.dialog.prejudicedRight);
        // The callback stays null when the host activity is not an ElementEditListener, so nothing
        // is delivered in that case.
        if (this.dialog.callback != null)
            this.dialog.callback.onElementEdited(this.dialog.templateIdentifier, element);
    }
}
