/*
 * List adapter whose rows mirror the LayerManager singleton. The count and each row's name, symbol
 * and visibility checkbox come from the layer at that position, while edit and selection state
 * comes from the activity's parallel LayerItemState list at the same position. Each row's widgets
 * carry their position as a tag so the shared listeners can find the layer. The visibility box
 * updates the layer directly; the selection box updates the state list, the selected count, the
 * select-all box and the title; the up and down buttons reorder layers in LayerManager and refresh
 * the list.
 */
package com.garnovex.basic.project.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomSymbolViewDelegate;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;

import java.util.Iterator;

class LayerManagerAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final LayerPageManagerActivity2 activity;
    private Context context;
    private LayoutInflater inflater;

    public LayerManagerAdapter(LayerPageManagerActivity2 activity, Context context) {
        this.activity = activity;
        this.context = context;
        // The inflater is obtained once from the given context through the layout inflater system
        // service and reused for every row.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // The row count follows LayerManager, so the activity's state list needs an entry for
        // every position that getView looks up.
        return LayerManager.getInstance().getLayerCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a layer object.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        // Recycled rows are reused as they are. Every widget below is reset from the current
        // layer, because a recycled view still shows an earlier position's values.
        if (result == null) {
            result = this.inflater.inflate(R.layout.layout_layer_selector_item, (ViewGroup) null);
        }
        LinearLayout layout = (LinearLayout) result;
        // FOCUS_BLOCK_DESCENDANTS, so the row's child widgets don't take focus
        layout.setDescendantFocusability(393216);
        LayerItemConfig layerItemConfig = LayerManager.getInstance().getLayerItem(position);
        // In edit mode, rows of data type 0 or 6 become clickable; other rows only get
        // setEnabled(true).
        if (this.activity.getLayerItems().get(position).editable && (layerItemConfig.dataType == 0 || layerItemConfig.dataType == 6)) {
            result.setClickable(true);
        } else {
            result.setEnabled(true);
        }
        CheckBox checkBox = (CheckBox) result.findViewById(R.id.checkBoxVisible);
        if (checkBox != null) {
            // Label choice: type 6 uses a fixed string resource, types 2, 3 and 5 show the last
            // path segment, and every other type shows layerName as stored.
            if (layerItemConfig.dataType == 6) {
                checkBox.setText(this.activity.getString(R.string.LayerManageSurvePoint));
            } else if (layerItemConfig.dataType != 2 && layerItemConfig.dataType != 3 && layerItemConfig.dataType != 5) {
                checkBox.setText(layerItemConfig.layerName);
            } else {
                // show only the file name of the layer path
                String[] files = layerItemConfig.layerName.split("/");
                // For a name like maps/roads.shp the split gives [maps, roads.shp] and the label
                // becomes roads.shp; a name without a slash is shown whole.
                checkBox.setText(files[files.length - 1]);
            }
        }
        CustomSymbolViewDelegate symbol = (CustomSymbolViewDelegate) result.findViewById(R.id.customSymbolViewDelegate);
        if (symbol != null) {
            // The symbol is looked up from the layer's entity type and symbol index through
            // ControlDataSourceGlobalUtil.
            symbol.setSymbol(ControlDataSourceGlobalUtil.getItemByType(layerItemConfig.entityType, layerItemConfig.symbolIndex), layerItemConfig.entityType);
        }
        if (checkBox != null) {
            // The tag is set first and the checked state before the new listener is attached. If a
            // recycled row's earlier listener fires on setChecked, it reads the new tag and writes
            // back the value the layer already holds.
            checkBox.setTag(Integer.valueOf(position));
            checkBox.setChecked(layerItemConfig.display);
            checkBox.setOnCheckedChangeListener(new LayerItemCheckListener(this));
        }
        CheckBox checkboxSelected = (CheckBox) result.findViewById(R.id.checkBoxIsSelected);
        // Skipped when the state list is empty; otherwise the selection box is tagged with the
        // position and shares this adapter as its listener.
        if (this.activity.getLayerItems().size() != 0) {
            LayerItemState itemState = this.activity.getLayerItems().get(position);
            if (!(itemState == null || checkboxSelected == null)) {
                checkboxSelected.setTag(Integer.valueOf(position));
                checkboxSelected.setOnCheckedChangeListener(this);
                // The selection box shows only in edit mode and never for types 0 and 6, so those
                // layers cannot be selected.
                if (!itemState.editable || layerItemConfig.dataType == 0 || layerItemConfig.dataType == 6) {
                    checkboxSelected.setVisibility(View.INVISIBLE);
                } else {
                    checkboxSelected.setVisibility(View.VISIBLE);
                }
                // This is set after the adapter is attached as listener. On a recycled row with a
                // different value, onCheckedChanged runs and recomputes the count for this
                // position.
                checkboxSelected.setChecked(itemState.selected);
            }
        }
        TextView textViewNoDelete = (TextView) result.findViewById(R.id.textViewNoDelete);
        if (textViewNoDelete != null) {
            LayerItemState itemState = this.activity.getLayerItems().get(position);
            if (itemState != null) {
                // In edit mode the no-delete label is the complement of the selection box: it is
                // visible only for types 0 and 6. Outside edit mode both stay invisible.
                if (!itemState.editable || (layerItemConfig.dataType != 0 && layerItemConfig.dataType != 6)) {
                    textViewNoDelete.setVisibility(View.INVISIBLE);
                } else {
                    textViewNoDelete.setVisibility(View.VISIBLE);
                }
            }
        }
        View buttonUp = result.findViewById(R.id.buttonUp);
        View buttonDown = result.findViewById(R.id.buttonDown);
        LayerItemState itemState = this.activity.getLayerItems().get(position);
        // Both move buttons are tagged with the position and routed to onClick, and their
        // visibility is taken from the row's canMoveUp flag.
        if (buttonUp != null && itemState != null) {
            buttonUp.setTag(Integer.valueOf(position));
            buttonUp.setOnClickListener(this);
            buttonUp.setVisibility(itemState.canMoveUp.booleanValue() ? View.VISIBLE : View.INVISIBLE);
        }
        if (buttonDown != null && itemState != null) {
            buttonDown.setTag(Integer.valueOf(position));
            buttonDown.setOnClickListener(this);
            buttonDown.setVisibility(itemState.canMoveUp.booleanValue() ? View.VISIBLE : View.INVISIBLE);
        }
        return result;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag gives the row position, which indexes the state list.
        int orderIndex = ((Integer) buttonView.getTag()).intValue();
        this.activity.getLayerItems().get(orderIndex).selected = isChecked;
        // Recounts every selected row instead of adjusting by one, so the count stays correct even
        // if the same state is set twice.
        int selectedCount = 0;
        Iterator it = this.activity.getLayerItems().iterator();
        while (it.hasNext()) {
            if (((LayerItemState) it.next()).selected) {
                selectedCount++;
            }
        }
        this.activity.invalidateOptionsMenu();
        this.activity.selectedCount = selectedCount;
        // Select-all is compared with one fewer than the layer count. With 5 layers, 4 selected
        // rows tick select-all, 3 or fewer untick it, and 5 leaves it unchanged.
        if (selectedCount == LayerManager.getInstance().getLayerCount() - 1) {
            this.activity.selectAllCheckBox.setChecked(true);
        } else if (selectedCount < LayerManager.getInstance().getLayerCount() - 1) {
            this.activity.selectAllCheckBox.setChecked(false);
        }
        // The title is built from a format resource with the selected count as its argument.
        this.activity.numberView.setText(String.format(this.activity.getResources().getString(R.string.LayerManagerMenuTitleFormate), Integer.valueOf(selectedCount)));
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler: the view id picks the direction and the tag gives the
        // layer index.
        int index = ((Integer) v.getTag()).intValue();
        if (v.getId() == R.id.buttonUp) {
            LayerManager.getInstance().moveLayerUp(index);
            // notifyDataSetChanged redraws all rows so that labels and tags follow the new order.
            notifyDataSetChanged();
        } else if (v.getId() == R.id.buttonDown) {
            LayerManager.getInstance().moveLayerDown(index);
            notifyDataSetChanged();
        }
    }
}
