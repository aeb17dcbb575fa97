/*
 * View holder for a WMS row that caches its checkbox so recycled rows skip the view lookup.
 */
package com.garnovex.basic.project.layer;

import android.widget.CheckBox;

class WmsItemHolder {
    CheckBox checkBox;
    final LayerPageAddSelectedWMSDialog dialog;

    WmsItemHolder(LayerPageAddSelectedWMSDialog dialog) {
        this.dialog = dialog;
    }
}
