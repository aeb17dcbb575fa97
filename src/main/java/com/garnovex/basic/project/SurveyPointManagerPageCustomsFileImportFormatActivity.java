/*
 * Edits one import-format entry kept by FileImportConfigManager. onCreate first runs loadFormat,
 * which picks a new or an existing FileImportFormatItem and copies its values into fields, and
 * then initViews, which wires the widgets and rebuilds the chosen-field list from the item's
 * stored description. The chosen fields live in selectedFieldIndices as positions into fieldNames.
 * The select-all box, the clear button and the separator radio group change that list or the
 * separator, then call updateCandidateShow to redraw the preview. saveFormat checks the input,
 * writes it back into the item, adds the item only in add mode, saves the whole config and closes
 * the screen.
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
import com.garnovex.config2.FileImportConfigManager;
import com.garnovex.config2.FileImportFormatItem;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomGridView;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.SelectEditDialog;
import com.garnovex.customwidget.SelectEditListener;

import java.util.ArrayList;
import java.util.Arrays;

public class SurveyPointManagerPageCustomsFileImportFormatActivity extends CustomActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, MultipleChoiceListener, SelectEditListener {
    CustomsFileImportFormatAdapter fieldAdapter;
    protected ArrayList<String> fieldNames = new ArrayList<String>();
    /**
     * Positions into fieldNames, kept in the order chosen; saveFormat stores them as comma-joined
     * text such as "0,3,5".
     */
    ArrayList<Integer> selectedFieldIndices = new ArrayList<Integer>();
    ArrayList<String> extensionOptions = new ArrayList<String>();
    ArrayList<String> angleFormatOptions = new ArrayList<String>();
    private String fileName = "";
    /**
     * -1 means no angle format is chosen; initViews shows a label only when the index falls inside
     * angleFormatOptions.
     */
    private int angleFormatIndex = -1;
    private String extensionName;
    private String fieldSeparator = ",";
    /**
     * Comma-separated index text taken from the item's description; initViews parses it once into
     * selectedFieldIndices.
     */
    private String selectedFieldsText = "";
    private boolean isAddMode;
    /**
     * Set only in edit mode, from the "index" intent extra.
     */
    private int formatIndex;
    /**
     * In edit mode this is the object read from the config's item list, so saveFormat updates it
     * in place rather than adding it again.
     */
    private FileImportFormatItem editingFormat;

    private void initViews() {
        findViewById(R.id.btComplete).setOnClickListener(this);
        CustomGridView gridView = (CustomGridView) findViewById(R.id.gridViewCandidateField);
        fieldAdapter = new CustomsFileImportFormatAdapter(this, this);
        gridView.setAdapter(fieldAdapter);
        findViewById(R.id.layoutExtensions).setOnClickListener(this);
        findViewById(R.id.layoutAngleFormat).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSelectClear)).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.checkBoxSelectAll)).setOnCheckedChangeListener(this);

        EditText fileNameEt = (EditText) findViewById(R.id.editTextFileName);
        fileNameEt.setText(fileName);
        // Puts the cursor after the loaded name.
        fileNameEt.setSelection(fileNameEt.getText().length());

        // Guards against -1 and against a stored index past the two options, which would otherwise
        // throw in get.
        if (angleFormatIndex < angleFormatOptions.size() && angleFormatIndex >= 0) {
            setControlTxt(R.id.textViewAngleFormat, angleFormatOptions.get(angleFormatIndex));
        }
        // "0,2,5" gives the indices 0, 2 and 5. An empty description splits into a single empty
        // string, which the isEmpty check skips, so nothing is selected.
        String[] selFields = selectedFieldsText.split(",");
        for (int i = 0; i < selFields.length; i++) {
            if (!selFields[i].isEmpty()) {
                int index = Integer.parseInt(selFields[i]);
                selectedFieldIndices.add(index);
            }
        }
        RadioGroup fieldSeparatorRg = (RadioGroup) findViewById(R.id.radioGroupFieldSeparator);
        fieldSeparatorRg.setOnCheckedChangeListener(this);
        // Calls the radio handler directly so the button and fieldSeparator agree at start. Any
        // other separator leaves no button checked but keeps its stored value.
        if (",".equals(fieldSeparator)) {
            onCheckedChanged(fieldSeparatorRg, R.id.radioComma);
        } else if (" ".equals(fieldSeparator)) {
            onCheckedChanged(fieldSeparatorRg, R.id.radioBlank);
        }

        // 更新"已选字段"显示字符串
        updateCandidateShow();
    }

    private void loadFormat() {
        // The "add" action starts from a fresh item; any other action edits the entry at the given
        // position in the config list.
        if ("add".equals(getIntent().getAction())) {
            isAddMode = true;
            editingFormat = new FileImportFormatItem();
        } else {
            isAddMode = false;
            formatIndex = getIntent().getIntExtra("index", -1);
            editingFormat = FileImportConfigManager.getInstance().getConfig().getItemList().get(formatIndex);
        }

        fileName = editingFormat.getName();
        selectedFieldsText = editingFormat.getDescription();
        angleFormatIndex = editingFormat.getAngleFormat();
        fieldSeparator = editingFormat.getSeparator();
        extensionName = editingFormat.getSuffix();
        // The extension is held in this text view; saveFormat and the dialogs read and write it
        // there.
        setControlTxt(R.id.textViewExtensions, extensionName);

        fieldNames.clear();
        // The order of this resource array defines what each stored index means.
        String[] array = getResources().getStringArray(R.array.CustomImportFormatFieldArr);
        fieldNames.addAll(Arrays.asList(array));

        extensionOptions.clear();
        extensionOptions.add("dat");
        extensionOptions.add("txt");
        extensionOptions.add("csv");

        // angleFormatIndex stores a position in this two-entry list.
        angleFormatOptions.clear();
        angleFormatOptions.add("ddd.dddddddd");
        angleFormatOptions.add("ddd.mmssssss");
    }

    /**
     * Joins the chosen names with the current separator. For example, indices [2, 0] with "," give
     * "name2,name0", and an empty selection clears the preview.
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

    public void saveFormat() {
        EditText fileNameEt = (EditText) findViewById(R.id.editTextFileName);
        String formatName = fileNameEt.getText().toString();
        TextView exTv = (TextView) findViewById(R.id.textViewExtensions);
        String description = "";
        // The stored description is always joined with commas, whatever separator the format uses.
        for (int i = 0; i < selectedFieldIndices.size(); i++) {
            if (i == 0)
                description = String.valueOf(selectedFieldIndices.get(i));
            else
                description += "," + String.valueOf(selectedFieldIndices.get(i));
        }

        // Read back from the view because the extension dialogs write only to it.
        extensionName = exTv.getText().toString();

        // Both checks run before editingFormat is touched, so a rejected save leaves the item
        // unchanged.
        if (formatName.isEmpty() || extensionName.isEmpty()) {
            ShowTipsInfo(getString(R.string.Input_tips1));
            return;
        }
        if (selectedFieldIndices.size() == 0) {
            ShowTipsInfo(getString(R.string.PleaseSelectField));
            return;
        }

        editingFormat.setName(formatName);
        editingFormat.setSuffix(exTv.getText().toString());
        editingFormat.setAngleFormat(angleFormatIndex);
        editingFormat.setDescription(description);
        editingFormat.setSeparator(fieldSeparator);

        // In edit mode the item is already in the list; adding it again would duplicate it.
        if (isAddMode)
            FileImportConfigManager.getInstance().getConfig().getItemList().add(editingFormat);

        // Saves the whole config; the screen closes only after this.
        FileImportConfigManager.getInstance().saveConfig();

        super.finish();
    }

    @Override
    public void onTextConfirmed(int requesCode, String value) {
        // 200 is the request code that onClick passes to SelectEditDialog; the typed value
        // replaces the extension.
        if (requesCode == 200) {
            setControlTxt(R.id.textViewExtensions, value);
        }
    }

    @Override
    public void onChoiceSelected(int requesCode, int index, ArrayList<String> options) {
        // 1 is the request code given to MultipleChoiceDialog in onClick.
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
            // Unchecking does nothing. Clearing belongs to the clear button, which unchecks this
            // box and relies on this early return.
            if (!isChecked)
                return;
            selectedFieldIndices.clear();
            // Selects every field in natural order, replacing any order the user chose.
            for (int i = 0; i < fieldNames.size(); i++) {
                selectedFieldIndices.add(i);
            }
            fieldAdapter.notifyDataSetChanged();

            updateCandidateShow();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Makes the button show as checked when initViews calls this directly. When check fires
        // the listener again, the second check of the same id is ignored by RadioGroup, so this
        // does not recurse.
        group.check(checkedId);
        if (group.getId() == R.id.radioGroupFieldSeparator) {
            if (checkedId == R.id.radioComma) {
                fieldSeparator = ",";
            } else if (checkedId == R.id.radioBlank) {
                fieldSeparator = " ";
            }
            
            // Only the preview changes; the saved description stays comma-joined.
            updateCandidateShow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutExtensions) {
            String value = ((TextView) findViewById(R.id.textViewExtensions)).getText().toString();
            // Stays -1 when the shown text, for example a typed value, matches none of the listed
            // extensions.
            int id = -1;
            for (int i = 0; i < extensionOptions.size(); i++) {
                if (value.compareTo(extensionOptions.get(i)) == 0) {
                    id = i;
                    break;
                }
            }

            // The choice returns with code 200 through onItemSelected, or through onTextConfirmed
            // if typed.
            SelectEditDialog.newInstance(getString(R.string.SurfacePageExtensions), extensionOptions, id, 200, 1)
                    .show(getFragmentManager(), "InputDialog");
        } else if (v.getId() == R.id.layoutAngleFormat) {
            // The choice returns with code 1 through onChoiceSelected, which updates
            // angleFormatIndex.
            MultipleChoiceDialog.newInstance(getString(R.string.SurfacePageAngleFormat), angleFormatOptions, angleFormatIndex, 1)
                    .show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.buttonSelectClear) {
            selectedFieldIndices.clear();
            // Redraws the grid so it reflects the emptied selection.
            fieldAdapter.notifyDataSetChanged();
            ((CheckBox) findViewById(R.id.checkBoxSelectAll)).setChecked(false);
            updateCandidateShow();
        } else if (v.getId() == R.id.btComplete) {
            saveFormat();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_survey_export_customs_file_import_format);

        getActionBar().setTitle(R.string.SurfacePageCustomsFileTypeTitle);

        // Order matters: initViews reads fileName, selectedFieldsText, angleFormatIndex,
        // fieldSeparator and angleFormatOptions, which loadFormat sets.
        loadFormat();
        initViews();
    }
}
