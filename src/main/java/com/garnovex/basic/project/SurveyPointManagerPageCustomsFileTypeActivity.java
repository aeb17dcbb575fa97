/*
 * Edits an export file type whose values arrive as intent extras and leave through
 * SurveyExporter2. onCreate runs loadFileType, which reads the name, suffix, field-order text,
 * angle format and a separator code from the extras, then initViews, which wires the widgets and
 * parses the field order into selectedFieldIndices. Field names come from the exporter's headers,
 * and the stored indices point into them. The selection, separator and dialog handling match the
 * import-format screen. saveFileType builds an ExportFormat, passes it to saveItem, and only when
 * that returns true posts EventMessage(1) on EventBus and closes.
 */
package com.garnovex.basic.project;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomGridView;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.SelectEditDialog;
import com.garnovex.customwidget.SelectEditListener;
import com.garnovex.event.EventMessage;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.SurveyExporter2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SurveyPointManagerPageCustomsFileTypeActivity extends CustomActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, MultipleChoiceListener, SelectEditListener {
    CustomsFileTypeAdapter fieldAdapter;
    protected ArrayList<String> fieldNames = new ArrayList<String>();
    /**
     * Positions into fieldNames, the exporter's headers, kept in the order chosen.
     */
    ArrayList<Integer> selectedFieldIndices = new ArrayList<Integer>();
    ArrayList<String> extensionOptions = new ArrayList<String>();
    ArrayList<String> angleFormatOptions = new ArrayList<String>();
    private String fileName = "";
    /**
     * Stays -1 until set from the extras; a missing "AngleFormat" extra reads as 0 through
     * Bundle.getInt.
     */
    private int angleFormatIndex = -1;
    private String fieldSeparator = ",";
    /**
     * Comma-separated index text from the "Description" extra.
     */
    private String selectedFieldsText = "";

    private void initViews() {
        findViewById(R.id.btComplete).setOnClickListener(this);
        CustomGridView gridView = (CustomGridView) findViewById(R.id.gridViewCandidateField);
        fieldAdapter = new CustomsFileTypeAdapter(this, this);
        gridView.setAdapter(fieldAdapter);
        findViewById(R.id.layoutExtensions).setOnClickListener(this);
        findViewById(R.id.layoutAngleFormat).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSelectClear)).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.checkBoxSelectAll)).setOnCheckedChangeListener(this);

        EditText fileNameEt = (EditText) findViewById(R.id.editTextFileName);
        fileNameEt.setText(fileName);
        fileNameEt.setSelection(fileNameEt.getText().length());

        // Skips the label when the index is outside the four options.
        if (angleFormatIndex < angleFormatOptions.size() && angleFormatIndex >= 0) {
            setControlTxt(R.id.textViewAngleFormat, angleFormatOptions.get(angleFormatIndex));
        }
        // "1,4" gives the indices 1 and 4; an empty string yields one empty piece, which is
        // skipped.
        String[] selFields = selectedFieldsText.split(",");
        for (int i = 0; i < selFields.length; i++) {
            if (!selFields[i].isEmpty()) {
                int index = Integer.parseInt(selFields[i]);
                selectedFieldIndices.add(index);
            }
        }
        RadioGroup fieldSeparatorRg = (RadioGroup) findViewById(R.id.radioGroupFieldSeparator);
        fieldSeparatorRg.setOnCheckedChangeListener(this);
        // Syncs the radio buttons with the separator decoded in loadFileType.
        if (fieldSeparator.equals(",")) {
            onCheckedChanged(fieldSeparatorRg, R.id.radioComma);
        } else if (fieldSeparator.equals(" ")) {
            onCheckedChanged(fieldSeparatorRg, R.id.radioBlank);
        }

        // 更新"已选字段"显示字符串
        updateCandidateShow();
    }

    private void loadFileType() {

        Bundle budle = getIntent().getExtras();
        fileName = budle.getString("FormatName");
        String extensionName = budle.getString("SuffixName");
        selectedFieldsText = budle.getString("Description");
        angleFormatIndex = budle.getInt("AngleFormat");
        // Code 0 means comma and 1 means blank. A missing extra reads as 0, and any other code
        // keeps the default ",".
        int fieldSep = budle.getInt("Separator");
        if (fieldSep == 0) {
            fieldSeparator = ",";
        } else if (fieldSep == 1) {
            fieldSeparator = " ";
        }

        setControlTxt(R.id.textViewExtensions, extensionName);

        // Null headers leave fieldNames empty, so select-all then selects nothing.
        String fields[] = SurveyExporter2.getInstance().getHeaders();
        fieldNames.clear();
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                fieldNames.add(fields[i]);
            }
        }

        extensionOptions.clear();
        extensionOptions.add("dat");
        extensionOptions.add("txt");
        extensionOptions.add("csv");

        // formatOption stores a position in this four-entry list, so reordering it changes what
        // saved indices mean.
        angleFormatOptions.clear();
        angleFormatOptions.add("ddd.dddddddd");
        angleFormatOptions.add("ddd°mm′ss.ssss");
        angleFormatOptions.add("ddd:mm:ss.ssss");
        angleFormatOptions.add("ddd.mmssssss");
    }

    /**
     * Joins the chosen header names with the current separator, for example [0, 2] with " " gives
     * "h0 h2".
     */
    final void updateCandidateShow() {
        String name = "";
        for (int i = 0; i < selectedFieldIndices.size(); i++) {
            if (i == 0)
                name = fieldNames.get(selectedFieldIndices.get(i));
            else
                name += fieldSeparator + fieldNames.get(selectedFieldIndices.get(i));
        }
        setControlTxt(R.id.textViewCandidateShow, name);
    }

    public void saveFileType() {
        EditText fileNameEt = (EditText) findViewById(R.id.editTextFileName);
        TextView exTv = (TextView) findViewById(R.id.textViewExtensions);

        // Stored as comma-joined indices, whatever separator is chosen.
        String description = "";
        for (int i = 0; i < selectedFieldIndices.size(); i++) {
            if (i == 0)
                description = String.valueOf(selectedFieldIndices.get(i));
            else
                description += "," + String.valueOf(selectedFieldIndices.get(i));
        }

        // Unlike saveFormat on the import screen, this builds a new object with no empty-field
        // checks, leaving any rejection to saveItem.
        ExportFormat fileType = new ExportFormat();
        fileType.name = fileNameEt.getText().toString();
        fileType.fieldOrder = description;
        fileType.extension = exTv.getText().toString();
        fileType.formatOption = angleFormatIndex;
        // The reverse of loadFileType's mapping: "," is 0 and " " is 1.
        if (fieldSeparator.equals(",")) {
            fileType.separatorType = 0;
        } else if (fieldSeparator.equals(" ")) {
            fileType.separatorType = 1;
        }

        // If saveItem returns false, the screen stays open and no event is posted.
        if (SurveyExporter2.getInstance().saveItem(8, fileType)) {
            // Tells EventBus subscribers that a file type was saved before the screen closes.
            EventBus.getDefault().post(new EventMessage(1));
            super.finish();
        }
    }

    @Override
    public void onTextConfirmed(int requesCode, String value) {
        // 200 matches the SelectEditDialog request code used in onClick.
        if (requesCode == 200) {
            setControlTxt(R.id.textViewExtensions, value);
        }
    }

    @Override
    public void onChoiceSelected(int requesCode, int index, ArrayList<String> options) {
        // 1 matches the MultipleChoiceDialog request code; the index becomes formatOption on save.
        if (requesCode == 1) {
            angleFormatIndex = index;
            setControlTxt(R.id.textViewAngleFormat, options.get(index));
        }
    }

    @Override
    public void onItemSelected(int requesCode, int index, ArrayList<String> options) {
        if (requesCode == 200) {
            setControlTxt(R.id.textViewExtensions, options.get(index));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkBoxSelectAll) {
            // The clear button unchecks this box, so unchecking must not change the selection.
            if (!isChecked)
                return;
            selectedFieldIndices.clear();
            for (int i = 0; i < fieldNames.size(); i++) {
                selectedFieldIndices.add(i);
            }
            fieldAdapter.notifyDataSetChanged();

            updateCandidateShow();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Needed when initViews calls this directly; a repeated check of the same id is ignored,
        // so it does not recurse.
        group.check(checkedId);
        if (group.getId() == R.id.radioGroupFieldSeparator) {
            if (checkedId == R.id.radioComma) {
                fieldSeparator = ",";
            } else if (checkedId == R.id.radioBlank) {
                fieldSeparator = " ";
            }
            
            updateCandidateShow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutExtensions) {
            String value = ((TextView) findViewById(R.id.textViewExtensions)).getText().toString();
            // -1 when the current extension is not one of the three listed.
            int id = -1;
            for (int i = 0; i < extensionOptions.size(); i++) {
                if (value.compareTo(extensionOptions.get(i)) == 0) {
                    id = i;
                    break;
                }
            }

            SelectEditDialog.newInstance(getString(R.string.SurfacePageExtensions), extensionOptions, id, 200, 1)
                    .show(getFragmentManager(), "InputDialog");
        } else if (v.getId() == R.id.layoutAngleFormat) {
            MultipleChoiceDialog.newInstance(getString(R.string.SurfacePageAngleFormat), angleFormatOptions, angleFormatIndex, 1)
                    .show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.buttonSelectClear) {
            // Empties the selection, refreshes the grid and unchecks select-all, whose handler
            // ignores the uncheck.
            selectedFieldIndices.clear();
            fieldAdapter.notifyDataSetChanged();
            ((CheckBox) findViewById(R.id.checkBoxSelectAll)).setChecked(false);
            updateCandidateShow();
        } else if (v.getId() == R.id.btComplete) {
            saveFileType();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_survey_export_customs_file_type);

        getActionBar().setTitle(R.string.SurfacePageCustomsFileTypeTitle);

        // Must run before initViews, which reads the values and option lists this sets.
        loadFileType();
        initViews();
    }
}
