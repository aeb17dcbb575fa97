/*
 * Edits one layer's LayerItemConfig, fetched from the LayerManager singleton by the index in the
 * launching intent. onCreate loads the item's label state into the switch and the two radio
 * groups. Radio changes are written straight back to the item. The symbol and colour rows open
 * picker activities, and onActivityResult copies their answers into the item. finish always marks
 * the manager changed and returns RESULT_OK with the changed flag, whether or not anything was
 * edited.
 */
package com.garnovex.basic.project.layer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.egstar.R;

/**
 * Display settings of one layer (the layer list's LAYER_INDEX_KEY): its symbol, and whether its
 * labels show, which field they show (name or code), their colour and size. Returns
 * LAYER_CHANGED_KEY = true so the list redraws.
 */
public class LayerPageConfigurationActivity extends CustomActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes that route picker answers in onActivityResult; the two values must stay
     * distinct.
     */
    private static final int SYMBOL_REQUEST = 1;
    private static final int COLOR_REQUEST = 2;

    /**
     * Index into the manager's layers; 0 when the intent carries no index.
     */
    int layerIndex = 0;
    UISwitch toggleSwitch;
    ImageView arrowImage;
    View headerRow;
    View bottomRow;
    View configPanel;
    private RadioGroup labelFieldGroup;
    private RadioGroup labelSizeGroup;
    /**
     * Its fields are assigned directly as the user edits; this class keeps no separate copy and
     * writes nothing back on finish.
     */
    private LayerItemConfig item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_layer_configuration);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        layerIndex = getIntent().getIntExtra(ControlDataSourceGlobalUtil.selectLayerIndexKey, 0);
        item = LayerManager.getInstance().getLayerItem(layerIndex);
        getActionBar().setTitle(item.layerName);

        headerRow = findViewById(R.id.layoutLayerLabelHeader);
        bottomRow = findViewById(R.id.layoutLayerLabelSetting);
        configPanel = findViewById(R.id.layoutLayerLabelPanel);
        arrowImage = (ImageView) findViewById(R.id.imgLayerLabelArrow);
        toggleSwitch = (UISwitch) findViewById(R.id.uiSwitchLayerLabel);
        labelFieldGroup = (RadioGroup) findViewById(R.id.radioGroupLabelField);
        labelSizeGroup = (RadioGroup) findViewById(R.id.radioGroupLabelSize);

        headerRow.setOnClickListener(new ConfigCheckToggleListener(this));
        bottomRow.setOnClickListener(new ConfigPanelToggleListener(this));
        toggleSwitch.setOnChangedListener(new ConfigPanelStateListener(this));
        findViewById(R.id.layoutLayerSymbol).setOnClickListener(this);
        findViewById(R.id.layoutLayerLabelColor).setOnClickListener(this);

        // The label panel starts hidden whatever the label state is.
        configPanel.setVisibility(View.GONE);
        toggleSwitch.setChecked(item.displayLabel, true);
        ((RadioButton) labelFieldGroup.getChildAt(item.labelIndex == 1 ? 1 : 0)).setChecked(true);
        // Clamps the stored size into 1..3 so it maps onto the buttons at children 0..2; a stored
        // 0 selects the first button and a stored 5 the third.
        int size = Math.max(1, Math.min(3, item.labelSize));
        ((RadioButton) labelSizeGroup.getChildAt(size - 1)).setChecked(true);
        // Listeners are attached only after the loaded state is checked, so restoring the stored
        // values does not pass back through onCheckedChanged.
        labelFieldGroup.setOnCheckedChangeListener(this);
        labelSizeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked id into the button's child position, so layout order defines the
        // stored values: field 0 or 1, size position + 1 (the second button gives size 2).
        int position = group.indexOfChild(group.findViewById(checkedId));
        if (group == labelFieldGroup) {
            item.labelIndex = position;
        } else if (group == labelSizeGroup) {
            item.labelSize = position + 1;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutLayerSymbol) {
            Intent intent = new Intent(this, LayerConfigurationSymbolSelectActivity.class);
            // The current index is sent under the same key that the picker's answer is read back
            // from.
            intent.putExtra(ControlDataSourceGlobalUtil.symbolTypeKey, item.entityType);
            intent.putExtra(ControlDataSourceGlobalUtil.symbolSelectIndexKey, item.symbolIndex);
            startActivityForResult(intent, SYMBOL_REQUEST);
        } else if (v.getId() == R.id.layoutLayerLabelColor) {
            Intent intent = new Intent(this, LayerConfigurationColorSelectActivity.class);
            intent.putExtra(ControlDataSourceGlobalUtil.colorSelectIndexKey, item.labelSymbolIndex);
            startActivityForResult(intent, COLOR_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no intent, leaves the item unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SYMBOL_REQUEST) {
            // If the answer lacks the extra, the default keeps the current symbol.
            item.symbolIndex = data.getIntExtra(ControlDataSourceGlobalUtil.symbolSelectIndexKey, item.symbolIndex);
        } else if (requestCode == COLOR_REQUEST) {
            int color = data.getIntExtra(ControlDataSourceGlobalUtil.colorSelectIndexKey, item.labelSymbolIndex);
            item.labelSymbolIndex = data.getIntExtra(ControlDataSourceGlobalUtil.colorSelectIndexKey, color);
        }
    }

    @Override
    public void finish() {
        // Runs for every call to finish, so the caller is told of a change even when nothing was
        // edited.
        LayerManager.getInstance().markChanged();
        Intent intent = new Intent();
        intent.putExtra(ControlDataSourceGlobalUtil.dataIsChangedKey, true);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
