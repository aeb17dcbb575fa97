/*
 * Callback the host activity implements to receive the dialog identifier and the confirmed curve.
 */
package com.garnovex.road;

public interface TemplateSelectListener {
    void onTemplateSelected(final int identifier, final VerticalCurve curve);
}
