/*
 * Shows and edits the antenna height settings kept in the project config. onCreateView inflates
 * the layout, then loadSettings copies the stored height, height mode and show-height flag into an
 * EditText, a RadioGroup and a UISwitch. The switch writes showHeight back through
 * AntennaSwitchListener, but height and mode are read from the widgets only in validate, which the
 * owning activity calls before it saves. validate is the only place that writes all three values
 * into the config. The detail button asks SicClient for antenna info and opens a separate detail
 * activity.
 */
package com.garnovex.basic.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomFragment;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.config.SicClient;

import java.util.Locale;

public class AntennaHeightFragment extends CustomFragment implements View.OnClickListener, Validatable {
    private RadioGroup heightGroup = null;
    private EditText heightInput = null;
    private View rootView = null;

    private double antennaHeight = 0.0;
    int selectedIndex = 0;
    /**
     * Package-private so AntennaSwitchListener can update it on each toggle; it reaches the config
     * only when validate runs.
     */
    boolean showHeight = true;

    private void loadSettings() {
        selectedIndex = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode();
        antennaHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();

        heightInput = (EditText) rootView.findViewById(R.id.edtAntennaHeight);
        // Uses two decimals with Locale.ENGLISH so the decimal separator is '.', which
        // Double.parseDouble in validate accepts.
        heightInput.setText(String.format(Locale.ENGLISH , "%.2f", antennaHeight));

        heightGroup = (RadioGroup) rootView.findViewById(R.id.radioGroupHigh);
        // The stored height mode is used as a child index, so it must be between 0 and the group's
        // child count minus one; for example, mode 1 checks the second radio button.
        heightGroup.check(heightGroup.getChildAt(selectedIndex).getId());

        Button btnAntennaDetail = (Button)rootView.findViewById(R.id.btnDetail);
        btnAntennaDetail.setOnClickListener(this);

        showHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().isShowHeight();
        UISwitch uisRealityShowHeightSet = (UISwitch) rootView.findViewById(R.id.UISwitchRealityShowHeight);
        // The switch is optional in the layout; without it showHeight keeps the loaded config
        // value, and validate writes that value back unchanged.
        if (uisRealityShowHeightSet != null) {
            uisRealityShowHeightSet.setChecked(showHeight);
            uisRealityShowHeightSet.setOnChangedListener(new AntennaSwitchListener(this));
        }
    }

    @Override
    public boolean validate() {
        String heightStr = heightInput.getText().toString();
        // Empty input shows Input_tips1 and returns false, so SettingPageManageActivity keeps the
        // user on this page and does not save.
        if (heightStr.isEmpty()) {
            showMessage(getString(R.string.Input_tips1));
            return false;
        }

        try {
            // Parsed directly as double.
            antennaHeight = Double.parseDouble(heightStr);
        } catch (NumberFormatException ex) {
            showMessage(getString(R.string.Input_tips2));
            return false;
        }

        // Takes the first checked radio button; if none is checked, selectedIndex keeps the value
        // loaded from the config.
        for (int i = 0; i < heightGroup.getChildCount(); ++i) {
            if (((RadioButton) heightGroup.getChildAt(i)).isChecked()) {
                selectedIndex = i;
                break;
            }
        }

        // The three values are written only after both input checks pass, so a failed validation
        // leaves the config untouched.
        ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaHeight(antennaHeight);
        ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setHeightMode(selectedIndex);
        ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setShowHeight(showHeight);
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.btnDetail){
            // The antenna info query is sent before the detail activity starts.
            SicClient.getInstance().queryAntennaInfo();
            Intent intent = new Intent(getActivity(), com.garnovex.basic.setting.SettingItemPageAntennaDetailActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, but onCreateView still reloads
        // every widget from the config, so edits that have not been validated are replaced by the
        // stored values.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_setting_antenna_height, container, false);
        loadSettings();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
