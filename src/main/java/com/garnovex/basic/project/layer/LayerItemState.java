/*
 * Per-row state for the layer manager list: edit mode, selection, move-arrow visibility and order.
 * New rows start unselected, not editable, movable and at order 0.
 */
package com.garnovex.basic.project.layer;

class LayerItemState {
    final LayerPageManagerActivity2 activity;
    public Boolean canMoveUp;
    public boolean editable;
    public int orderIndex;
    public boolean selected;

    LayerItemState(LayerPageManagerActivity2 activity) {
        this.activity = activity;
        this.editable = false;
        this.selected = false;
        this.canMoveUp = true;
        this.orderIndex = 0;
    }
}
