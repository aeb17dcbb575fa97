/*
 * Lets the user choose export settings for road stakeout section results and then export them to a
 * file. Settings are read from and written back to the SectionExporter singleton. initViews fills
 * the screen from it, the two switches write through on every toggle, and the export button stores
 * the distance range and difference mode before opening SurveyFileExportActivity to get a file
 * path. onActivityResult then runs the export with the chosen format index. Picker dialogs report
 * back through onChoiceSelected, where the type code says which list the choice came from.
 */
package com.garnovex.road;

import android.content.Intent;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.export.SectionExporter;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignStakeoutExportActivity  extends CustomActivity implements View.OnClickListener, MultipleChoiceListener {
    protected TextView resultFormatView;
    protected TextView differenceWayView;
    protected EditText distanceRangeEdit;
    protected UISwitch useSortSwitch;
    protected UISwitch offsetAbsSwitch;

    /**
     * Index into resultFormatNames and the exporter's format list. It starts at 0, so the first
     * format is shown until the user picks another.
     */
    protected int resultFormatIndex = 0;
    /**
     * Used directly as an index into the two-entry differenceWayNames, so it must be 0 or 1.
     * initViews loads it from the exporter's accumulate mode.
     */
    protected int differenceWayIndex = 0;
    protected ArrayList<String> resultFormatNames = new ArrayList<>();
    protected ArrayList<String> differenceWayNames = new ArrayList<>();

    @Override
    public void onChoiceSelected(int type, int which, ArrayList<String> items) {
        // Type 1 comes from the result-format dialog opened in onClick and type 2 from the
        // difference-way dialog. which indexes items, the same list that was handed to that
        // dialog.
        if (type == 1) {
            resultFormatIndex = which;
            resultFormatView.setText(items.get(which));

            // A different format can change which options apply, so the rows are refreshed.
            updateVisibility(resultFormatIndex);
        } else if (type == 2) {
            differenceWayIndex = which;
            differenceWayView.setText(items.get(which));
        }
    }

    /**
     * Uses the exporter's flags for format index. Flag 0 shows the difference-way row, flag 1
     * enables the sort switch and flag 2 enables the absolute-offset switch. With a null array or
     * fewer than three flags, nothing changes.
     */
    private void updateVisibility(int index) {
        boolean[] visibleSetting = SectionExporter.getInstance().getTypeFlags(index);
        if (visibleSetting == null || visibleSetting.length < 3)
            return;

        View layoutExportDifferenceWay = findViewById(R.id.layoutExportDifferenceWay);
        if (visibleSetting[0])
            layoutExportDifferenceWay.setVisibility(View.VISIBLE);
        else
            layoutExportDifferenceWay.setVisibility(View.GONE);

        useSortSwitch.setEnabled(visibleSetting[1]);
        // Both switches are re-synced from the exporter, so they show its stored setting even when
        // disabled.
        useSortSwitch.setChecked(SectionExporter.getInstance().isSortByOffset());

        offsetAbsSwitch.setEnabled(visibleSetting[2]);
        offsetAbsSwitch.setChecked(SectionExporter.getInstance().isAbsoluteOffset());

        // Format index 4 hides the distance range, sort and absolute-offset rows whatever the
        // flags say. Every other index shows them.
        if(index == 4){
            findViewById(R.id.layoutExportDistanceRange).setVisibility(View.GONE);
            findViewById(R.id.layoutExportUseSort).setVisibility(View.GONE);
            findViewById(R.id.layoutExportOffsetAbs).setVisibility(View.GONE);
        }else{
            findViewById(R.id.layoutExportDistanceRange).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutExportUseSort).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutExportOffsetAbs).setVisibility(View.VISIBLE);
        }
    }

    protected void initViews() {
        differenceWayIndex = SectionExporter.getInstance().getAccumulateMode();
        // One display name per format, in exporter order, so list positions equal format indexes.
        int resultFormatCount = SectionExporter.getInstance().getCount();
        for (int index = 0; index < resultFormatCount; index++){
            resultFormatNames.add(SectionExporter.getInstance().getItemName(index));
        }
        
        resultFormatView = (TextView) findViewById(R.id.textViewResultFormate);
        // An empty string when the exporter reports no formats, because get(0) would fail on an
        // empty list.
        resultFormatView.setText(resultFormatNames.size() > 0 ? resultFormatNames.get(resultFormatIndex) : "");

        differenceWayNames.add(getString(R.string.TitleComparedWithFormer));
        differenceWayNames.add(getString(R.string.TitleComparedWithMiddle));
        differenceWayView = (TextView) findViewById(R.id.textViewDifferenceWay);
        differenceWayView.setText(differenceWayNames.get(differenceWayIndex));

        Button buttonExport = (Button) findViewById(R.id.buttonExport);
        if (buttonExport != null)
            buttonExport.setOnClickListener(this);

        View layoutExportResultFormate = findViewById(R.id.layoutExportResultFormate);
        View layoutExportDifferenceWay = findViewById(R.id.layoutExportDifferenceWay);

        if (layoutExportResultFormate != null)
            layoutExportResultFormate.setOnClickListener(this);

        if (layoutExportDifferenceWay != null)
            layoutExportDifferenceWay.setOnClickListener(this);

        distanceRangeEdit = (EditText) findViewById(R.id.editTextDistanceRange);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. For
        // example, a limit of 5 shows as 5.00.
        distanceRangeEdit.setText(String.format(Locale.ENGLISH, "%.2f", SectionExporter.getInstance().getOffsetLimit()));

        useSortSwitch = (UISwitch) findViewById(R.id.uiSwitchUseSort);
        useSortSwitch.setChecked(SectionExporter.getInstance().isSortByOffset());
        // Each toggle is written to the exporter at once, not when export is pressed.
        useSortSwitch.setOnChangedListener(new ToggleCallback() {
            @Override
            public void onToggled(boolean u) {
                SectionExporter.getInstance().setSortByOffset(u);
            }
        });

        offsetAbsSwitch = (UISwitch) findViewById(R.id.uiSwitchUseOffsetAbs);
        offsetAbsSwitch.setChecked(SectionExporter.getInstance().isAbsoluteOffset());
        offsetAbsSwitch.setOnChangedListener(new ToggleCallback() {
            @Override
            public void onToggled(boolean u) {
                SectionExporter.getInstance().setAbsoluteOffset(u);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data == null)
            return;

        // 115 is the request code used to launch SurveyFileExportActivity in onClick. Only an OK
        // result whose importFileSuccess extra is 0 triggers the export. A missing extra defaults
        // to -1 and is ignored.
        if (requestCode == 115){
            if(resultCode == RESULT_OK){
                Bundle extras = data.getExtras();
                if (extras == null)
                    return;

                int nFileSuccess = extras.getInt("importFileSuccess", -1);
                if (nFileSuccess == 0) {
                    String filePathName = extras.getString("filePathName");

                    // exportFile returning 0 counts as success, and the success message then has
                    // the chosen path appended.
                    int ret = SectionExporter.getInstance().exportFile(resultFormatIndex, filePathName);

                    Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
                    String text = ret == 0 ? getString(R.string.setting_item_trajectory_manager_export_success) + filePathName : getString(R.string.setting_item_trajectory_manager_export_fail);
                    toast.setText(text);
                    toast.show();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonExport) {
            if (resultFormatIndex < 0)
                return;

            // The typed distance range and the difference mode reach the exporter only here, so
            // edits to the text field take effect only when export is pressed.
            SectionExporter.getInstance().setOffsetLimit(StringToDouble(distanceRangeEdit.getText().toString()));
            SectionExporter.getInstance().setAccumulateMode(differenceWayIndex);

            Intent targetIntent = new Intent(this, SurveyFileExportActivity.class);
            // exportType 3 and the selected format's extension with a leading dot are passed to
            // the file picker. The answer arrives in onActivityResult under request code 115.
            targetIntent.putExtra("exportType", 3);
            targetIntent.putExtra("FormatString", "." + SectionExporter.getInstance().getItem(resultFormatIndex).extension);
            startActivityForResult(targetIntent, 115);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if(view.getId() == R.id.layoutExportResultFormate) {
            // The final argument is the type code that the dialog echoes back to onChoiceSelected.
            MultipleChoiceDialog listDialog = MultipleChoiceDialog.newInstance(
                    getString(R.string.TitleResultFormate),
                    resultFormatNames,
                    resultFormatIndex,
                    1
            );
            listDialog.show(getFragmentManager(), "ResultFormateDialog");
        } else if(view.getId() == R.id.layoutExportDifferenceWay) {
            MultipleChoiceDialog listDialog = MultipleChoiceDialog.newInstance(
                    getString(R.string.TitleDifferenceWay),
                    differenceWayNames,
                    differenceWayIndex,
                    2
            );
            listDialog.show(getFragmentManager(), "DifferenceWayDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_page_road_stakeout_export);

        this.getActionBar().setTitle(this.getString(R.string.SurveyPointManagerExportAll));
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled. Only the home button acts, by closing the
        // screen.
        if(item.getItemId() == android.R.id.home)
            this.finish();
        return true;
    }

}
