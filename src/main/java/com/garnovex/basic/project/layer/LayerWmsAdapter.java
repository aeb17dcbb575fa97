/*
 * Adapter over a fixed array of WMS layer entries for the selection dialog, one checkbox row per
 * entry. Rows are recycled through a WmsItemHolder kept in the view tag. Each checkbox writes its
 * state straight into its entry's checked field, so getLayerInfos returns the array with the
 * user's choices applied.
 */
package com.garnovex.basic.project.layer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garnovex.egstar.R;

class LayerWmsAdapter extends BaseAdapter {
    final LayerPageAddSelectedWMSDialog dialog;
    private final LayoutInflater inflater;
    private LayerPageAddSelectedWMSDialog.LayerInfo[] layerInfos;

    public LayerWmsAdapter(LayerPageAddSelectedWMSDialog dialog, Activity activity, LayerPageAddSelectedWMSDialog.LayerInfo[] layerInfos) {
        this.dialog = dialog;
        this.layerInfos = layerInfos;
        // The inflater is taken once from the activity and reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    /**
     * Returns the same array the adapter was built with, so it reflects checkbox changes.
     */
    public LayerPageAddSelectedWMSDialog.LayerInfo[] getLayerInfos() {
        return this.layerInfos;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.layerInfos.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.layerInfos[position];
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        WmsItemHolder holder;
        LayerPageAddSelectedWMSDialog.LayerInfo info = this.layerInfos[position];
        // A new row caches its checkbox in a holder stored as the view tag, and a recycled row
        // reads the holder back. This way findViewById runs once per inflated view.
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.layout_layer_wms_item, null);
            holder = new WmsItemHolder(this.dialog);
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.checkBoxVisible);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (WmsItemHolder) convertView.getTag();
        }
        holder.checkBox.setText(info.getName());
        // The listener is replaced before setChecked. Restoring a recycled row's state therefore
        // writes to the current entry, never to the entry the row showed before.
        holder.checkBox.setOnCheckedChangeListener(new LayerWmsCheckListener(this, info));
        holder.checkBox.setChecked(info.checked);
        return itemView;
    }
}
