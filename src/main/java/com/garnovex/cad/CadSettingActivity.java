/*
 * Edits the CAD stakeout settings held in the project config. onCreate runs loadData to fetch the
 * settings and build the two-entry stake mode list, then initViews to bind the widgets to them.
 * Mode 0 (point/line) shows the stakeout line layout and mode 1 (CAD) the value road layout, and
 * the choice dialog switches them at once. Confirm stores the chosen mode's fields, pushes them to
 * the overlay or controller singletons, saves the config and closes; cancel just closes.
 */
package com.garnovex.cad;

import android.app.ActionBar;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.EditTextWithDeleteButton;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutController;
import com.garnovex.stakeout.StakeoutLineOverlay;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.CadStakeConfig;

import java.util.ArrayList;

public class CadSettingActivity extends CustomActivity implements
        View.OnClickListener,
        MultipleChoiceListener{

    private EditText mileageIntervalEdit;
    private CheckBox catchScreenCheck;
    private CadStakeConfig settings;

    private TextView stakeModeText;
    private ArrayList<String> stakeModeList;

    /**
     * Holds the show-all-line switch state until saveSettings, unlike show-all-point, which its
     * switch writes into settings straight away.
     */
    private boolean showAllLine;
    /**
     * Tracks the mode picked in the dialog; saveSettings branches on it to decide which group of
     * fields to store.
     */
    private int stakeMode = 0;

    private void initViews() {
        findViewById(R.id.layoutStakeMode).setOnClickListener(this);

        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);

        stakeModeText = (TextView) findViewById(R.id.tvStakeMode);
        // The stored mode indexes stakeModeList directly, so it has to be 0 or 1 here.
        stakeModeText.setText(stakeModeList.get(settings.getStakeMode()));
        findViewById(R.id.layoutStakeoutLine).setVisibility(settings.getStakeMode() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutValueRoad).setVisibility(settings.getStakeMode() == 1 ? View.VISIBLE : View.GONE);

        UISwitch showAllLineSwitch = (UISwitch) findViewById(R.id.switchShowAllLine);
        if (showAllLineSwitch != null) {
            showAllLineSwitch.setChecked(settings.isShowAllLine());
        }
        showAllLine = settings.isShowAllLine();
        if (showAllLineSwitch != null) {
            showAllLineSwitch.setOnChangedListener(new ToggleCallback() {
                @Override
                public void onToggled(boolean on) {
                    showAllLine = on;
                }
            });
        }

        UISwitch showAllPointSwitch = (UISwitch) findViewById(R.id.switchShowAllPoint);
        if (showAllPointSwitch != null) {
            showAllPointSwitch.setChecked(settings.isShowAllPoint());
        }
        if (showAllPointSwitch != null) {
            showAllPointSwitch.setOnChangedListener(new ToggleCallback() {
                @Override
                public void onToggled(boolean on) {
                    // Written into the shared config object as soon as it toggles, so the new
                    // value stays in memory even if the page is left with cancel, though
                    // saveConfig is not called then.
                    settings.setShowAllPoint(on);
                }
            });
        }

        mileageIntervalEdit = (EditTextWithDeleteButton) findViewById(R.id.editTextMileageInterval);
        mileageIntervalEdit.setText(CoordinateFormat.format(settings.getMileageInterval()));

        catchScreenCheck = (CheckBox) findViewById(R.id.checkBoxCatchScreenPoint);
        catchScreenCheck.setChecked(settings.isCatchScreenPoint());
    }

    private void loadData() {
        settings = ProjectConfigManager.getInstance().getConfig().getCadStakeConfig();

        stakeModeList = new ArrayList<>();

        String sPoint = getString(R.string.PopupMenuItemPointStake);
        String sLine = getString(R.string.PopupMenuItemLineStake);

        // Entry 0 joins the point and line stake labels with a slash and entry 1 is the CAD mode;
        // these positions are the stored mode values.
        stakeModeList.add(sPoint +"/" +sLine);

        String sCad =getString(R.string.Skakeout_mode_cad);

        stakeModeList.add(sCad);

        stakeMode = settings.getStakeMode();
    }

    private void saveSettings() {
        // The mode is recovered from the shown text's position in stakeModeList, so that text must
        // be an exact entry of the list.
        settings.setStakeMode(stakeModeList.indexOf(stakeModeText.getText().toString()));

        // Only the chosen mode's fields are stored: mode 0 keeps show-all-line and screen point
        // catching, any other mode keeps the mileage interval, and edits to the other group are
        // not written.
        if(stakeMode == 0) {
            settings.setShowAllLine(showAllLine);

            if (catchScreenCheck != null) {
                settings.setCatchScreenPoint(catchScreenCheck.isChecked());
            }

            StakeoutLineOverlay.getInstance().setShowOthers(showAllLine);
        } else {
            // Show-all-point was already written to settings by its switch, so it is read back
            // here to set the controller's labels.
            StakeoutController.getInstance().setShowLabels(settings.isShowAllPoint());
            if (mileageIntervalEdit != null) {
                String value = mileageIntervalEdit.getText().toString().trim();
                double number = StringToDouble(value);
                // Zero or negative input falls back to 50. For example, -5 stores 50, while 20
                // stores 20 and sets the controller's sample interval to 20.
                if (number <= 0) {
                    number = 50.;
                }
                settings.setMileageInterval(number);
                StakeoutController.getInstance().setSampleInterval(number);
            }
        }

        // The config is saved only after every field above is set, and then the page closes.
        ProjectConfigManager.getInstance().saveConfig();

        finish();
    }

    @Override
    public void onChoiceSelected(int id, int selected, ArrayList<String> items) {
        // stake mode selection dialog
        if (id == 0) {
            // Id 0 is the stake mode dialog opened in onClick; the layouts switch right away, but
            // nothing is stored until confirm.
            stakeMode = selected;
            stakeModeText.setText(items.get(selected));
            findViewById(R.id.layoutStakeoutLine).setVisibility(selected == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.layoutValueRoad).setVisibility(selected == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.layoutStakeMode) {
            String s = getString(R.string.CadSettingStakeMode);
            // The dialog opens on the entry now shown and carries id 0, which onChoiceSelected
            // matches.
            MultipleChoiceDialog fragment = MultipleChoiceDialog.newInstance(s, stakeModeList,
                    stakeModeList.indexOf(stakeModeText.getText().toString()), 0);
            fragment.show(getFragmentManager(), "");
        } else if (id == R.id.btnCancel) {
            finish();
        } else if (id == R.id.btnSure) {
            saveSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cad_setting);

        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.CadSetting);

        // loadData must run first, because initViews reads settings and stakeModeList and would
        // hit null without it.
        loadData();
        initViews();
    }
}
