/*
 * Converts one point between two user-chosen coordinate systems, in either direction. Each side
 * has a system (a .sys file name, or the project-system title string) and a mode chosen by a radio
 * group: 0 plane X-Y-H, 1 X-Y-Z, 2 B-L-H. forwardCalculate reads the source fields, turns them
 * into an intermediate X/Y/Z triple with the source transform, then into the target mode with the
 * target transform; backCalculate runs the same chain from target to source. initData must run
 * before initViews, because initViews reads the preferences and code list that initData fills, and
 * finish writes the source mode and values back.
 */
package com.garnovex.basic.tool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.garnovex.basic.project.ProgramCoordinateSystemSelectActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.mapview.ProjectionFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own listener for clicks, both radio groups and the PointDataSelector choice dialogs,
 * so each callback branches on a view id, group id or dialog id.
 */
public class ToolCalculateCoordinateTransformActivity extends CustomActivity
        implements OnClickListener, OnCheckedChangeListener, MultipleChoiceListener {
    /**
     * The two Numeral widgets per side hold B/L angles in mode 2, and the plain EditTexts hold X/Y
     * in modes 0 and 1; setInputVisibility shows one pair and hides the other.
     */
    private CustomEditTextForNumeral sourceXNumeral;
    private CustomEditTextForNumeral sourceYNumeral;
    private EditText sourceXEdit;
    private EditText sourceYEdit;
    private EditText objectXEdit;
    private EditText objectYEdit;
    private CustomEditTextForNumeral objectXNumeral;
    private CustomEditTextForNumeral objectYNumeral;
    private EditText sourceHeightEdit;
    private EditText objectHeightEdit;
    private TextView objectSystemView;
    private TextView sourceSystemView;
    /**
     * -1 means no system chosen yet; initViews replaces it, and the system picker result in
     * onActivityResult overwrites it.
     */
    private int sourceSystemIndex = -1; // 源坐标系
    private int objectSystemIndex = -1; // 目标坐标系
    private int sourceMode = -1; // 输入坐标转换方式(0:X-Y-H; 1;X-Y-Z;2:B-L-H)
    private int objectMode = 0; // 输出坐标转换方式(0:X-Y-H; 1;X-Y-Z;2:B-L-H)
    /**
     * Null until initData runs; initViews and finish dereference it, so onCreate must call
     * initData first.
     */
    private SharedPreferences preferences = null;
    private PointDataSelector dataHelper = null;

    /**
     * Wires listeners, restores the last source mode and picks default systems for both sides.
     */
    private void initViews() {
        View sourceInputLayout = findViewById(R.id.layoutInputSourceCoordinate);
        View objectOutputLayout = findViewById(R.id.layoutOutputObjectCoordinate);
        View sourseLayout = findViewById(R.id.layoutSourse);
        View objectLayout = findViewById(R.id.layoutObject);
        // These two layouts are dereferenced without a null check, unlike the views below.
        sourseLayout.setOnClickListener(this);
        objectLayout.setOnClickListener(this);
        Button forwardButton = (Button) findViewById(R.id.buttonForwardSolution);
        Button backButton = (Button) findViewById(R.id.buttonBackCalculation);

        if (sourceInputLayout != null)
            sourceInputLayout.setOnClickListener(this);

        if (objectOutputLayout != null)
            objectOutputLayout.setOnClickListener(this);

        if (forwardButton != null)
            forwardButton.setOnClickListener(this);

        if (backButton != null)
            backButton.setOnClickListener(this);

         sourceXNumeral = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateInputX);
         sourceYNumeral = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateInputY);
         sourceXEdit = (EditText) findViewById(R.id.EditTextInputX);
         sourceYEdit = (EditText) findViewById(R.id.EditTextInputY);
         objectXNumeral = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateOutputX);
         objectYNumeral = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateOutputY);
         objectXEdit = (EditText) findViewById(R.id.EditTextOutputX);
         objectYEdit = (EditText) findViewById(R.id.EditTextOutputY);

         sourceHeightEdit = (EditText) findViewById(R.id.EditTextCoordinateInputH);
         objectHeightEdit = (EditText) findViewById(R.id.EditTextCoordinateOutputH);

        sourceSystemView = (TextView) findViewById(R.id.textviewSourceCoordinateSystem);
        objectSystemView = (TextView) findViewById(R.id.textviewObjectCoordinateSystem);

        RadioGroup sourceRadioGroup = (RadioGroup) findViewById(R.id.radioGroupSourceCoordinate);
        RadioGroup objectRadioGroup = (RadioGroup) findViewById(R.id.radioGroupObjectCoordinate);


        if (sourceRadioGroup != null) {
            sourceRadioGroup.setOnCheckedChangeListener(this);
        }

        if (objectRadioGroup != null) {
            objectRadioGroup.setOnCheckedChangeListener(this);
        }

        // The stored mode is clamped so that any value outside 0..2, including the -1 default on
        // first launch, falls back to B-L-H (2).
        sourceMode = preferences.getInt("RadioSourceSeclect", -1);

        if (sourceMode < 0 || sourceMode > 2)
            sourceMode = 2;

        // Calling onCheckedChanged directly, rather than waiting for a user tap, runs the same
        // label, visibility and mode setup that a tap would trigger, and its group.check call
        // ticks the matching radio button.
        switch (sourceMode) {
            case 0:
                onCheckedChanged(sourceRadioGroup, R.id.radioRourceXYH);
                break;

            case 1:
                onCheckedChanged(sourceRadioGroup, R.id.radioRourceXYZ);
                break;

            case 2:
                onCheckedChanged(sourceRadioGroup, R.id.radioRourceBLH);
                break;

            default:
                break;
        }

        // The target side is not restored from preferences and always starts in plane X-Y-H mode.
        onCheckedChanged(objectRadioGroup, R.id.radioObjectXYH);

        CoordSystemManager codeListManager = AppSession.getInstance().getCodeListManager();

        // initData always adds WGS84.sys first, so the list is never empty here and the loop
        // matches at position 0. The source therefore starts on that file name with index 1; index
        // 0 with the project-system title only remains if no entry matches.
        if (codeListManager.getCodes().size() != 0) {
            if (sourceSystemIndex < 0) {
                sourceSystemIndex = 0;

                for (int temp = 0; temp < codeListManager.getCodes().size(); temp++) {
                    if ("WGS84.sys".compareTo(codeListManager.getCodes().get(temp)) == 0) {
                        sourceSystemIndex = 1;
                        String strDefaultSelectedText = codeListManager.getCodes().get(0);
                        sourceSystemView.setText(strDefaultSelectedText);
                        break;
                    }
                }

                if ( sourceSystemIndex == 0 ) {
                    sourceSystemView.setText(getString(R.string.titleProgramCoordinateSystemModify1));
                }
            }

            if (objectSystemIndex < 0) {
                // The target side starts on the project-system title, which
                // getObjectCoordinateSystem treats as "use the current project parameters".
                objectSystemIndex = 0;
                objectSystemView.setText(getString(R.string.titleProgramCoordinateSystemModify1));
            }
        }
    }

    /**
     * Writes a triple into the source fields of the current mode. Planar and X-Y-Z values go out
     * as decimal text, and B-L-H values go out as angle text via formatAngle. Height is always
     * written. In any other mode only the height is set.
     */
    private void showSourceCoordinate(double dX, double dY, double dHeight) {

        if (sourceMode == 0 || sourceMode == 1) {
            sourceXEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dX));
            sourceYEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dY));
            // Only the X field gets its cursor moved to the end of the new text.
            sourceXEdit.setSelection(sourceXEdit.getText().length());
        } else if (sourceMode == 2) {
            sourceXNumeral.setText(CoordinateFormat.formatAngle(dX, 10, true));
            sourceYNumeral.setText(CoordinateFormat.formatAngle(dY, 10, true));
        }

        sourceHeightEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dHeight));
    }

    /**
     * iinputorout selects the side (0 source, 1 target). bXY shows the plain X/Y edits and bBL the
     * angle widgets. The plain edits and the height are cleared, so switching mode discards typed
     * values. The angle widgets keep their text.
     */
    private void setInputVisibility(int iinputorout, boolean bXY, boolean bBL) {
        int vVisible = bBL ? View.VISIBLE : View.GONE;

        if (iinputorout == 0) {
            sourceXEdit.setVisibility(bXY ? View.VISIBLE : View.GONE);
            sourceYEdit.setVisibility(bXY ? View.VISIBLE : View.GONE);
            sourceXNumeral.setVisibility(vVisible);
            sourceYNumeral.setVisibility(vVisible);
            sourceXEdit.setText("");
            sourceYEdit.setText("");
            sourceHeightEdit.setText("");
        } else if (iinputorout == 1) {
            objectXEdit.setVisibility(bXY ? View.VISIBLE : View.GONE);
            objectYEdit.setVisibility(bXY ? View.VISIBLE : View.GONE);
            objectXNumeral.setVisibility(vVisible);
            objectYNumeral.setVisibility(vVisible);
            objectXEdit.setText("");
            objectYEdit.setText("");
            objectHeightEdit.setText("");
        }
    }

    // 初始化数据
    private void initData() {
        // The selector shows the point-source dialogs and reports choices back through
        // onChoiceSelected, because this activity implements MultipleChoiceListener.
        dataHelper = new PointDataSelector(this);

        CoordSystemManager codeListManager = AppSession.getInstance().getCodeListManager();
        // The shared code list is rebuilt on each creation. WGS84.sys goes first, then every other
        // .sys file in the project coordinate folder. A file literally named WGS84.sys is skipped
        // so the entry is not listed twice.
        codeListManager.clearCodes();
        File[] group = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getCoordSysPath(), ".sys");
        codeListManager.addCode("WGS84.sys");

        for (int temp = 0; temp < group.length; temp++) {
            if ("WGS84.sys".compareTo(group[temp].getName()) != 0) {
                codeListManager.addCode(group[temp].getName());
            }
        }

        preferences = getSharedPreferences("CoordinatePerference", Context.MODE_PRIVATE);
    }

    /**
     * Mirror of showSourceCoordinate for the target fields, driven by objectMode, without moving
     * the cursor.
     */
    private void showObjectCoordinate(double dX, double dY, double dHeight) {

        if (objectMode == 0 || objectMode == 1) {
            objectXEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dX));
            objectYEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dY));
        } else if (objectMode == 2) {
            objectXNumeral.setText(CoordinateFormat.formatAngle(dX, 10, true));
            objectYNumeral.setText(CoordinateFormat.formatAngle(dY, 10, true));
        }

        objectHeightEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dHeight));
    }

    /**
     * 输入坐标
     */
    private void requestSourceData() {
        // The dialog id encodes the side and mode (100 + sourceMode). onChoiceSelected relies on
        // this mapping. A mode outside 0..2 opens nothing.
        switch (sourceMode) {
            case 0:
                dataHelper.showTwoSourceDialog(-1, 100);
                break;
            case 1:
                dataHelper.showTwoSourceDialog(-1, 101);
                break;
            case 2:
                dataHelper.showTwoSourceDialog(-1, 102);
                break;
        }
    }

    /**
     * Same scheme for the target side: the dialog id is 200 + objectMode, handled by the 2xx
     * branches of onChoiceSelected.
     */
    private void requestObjectData() {
        switch (objectMode) {
            case 0:
                dataHelper.showTwoSourceDialog(-1, 200);
                break;
            case 1:
                dataHelper.showTwoSourceDialog(-1, 201);
                break;
            case 2:
                dataHelper.showTwoSourceDialog(-1, 202);
                break;
        }
    }

    /**
     * Builds the source transform from the name shown in sourceSystemView. The project-system
     * title is a sentinel that takes the current project parameters from StakeoutCheck. Any other
     * text is treated as a file name under the coordinate-system folder. If that file fails to
     * load, a default CCoordTransform is returned instead of null, so callers can still query its
     * projection type.
     */
    private CCoordTransform getSourceCoordinateSystem() {
        CCoordTransform sourceCoordTransform;
        String filePath = sourceSystemView.getText().toString();
        String sysFilePath = ProjectManager.getInstance().getCoordSysPath() + "/" + filePath;

        if(filePath.equals(getString(R.string.titleProgramCoordinateSystemModify1)))
        {
            sourceCoordTransform = ProjectionFactory.createProjection(StakeoutCheck.getInstance().getCoordinateSystemPar());
        }
        else
        {
            CoordinateSystemManager sourceCoordSys = new CoordinateSystemManager();

            if (sourceCoordSys.loadFromFile(sysFilePath)) {
                sourceCoordTransform = ProjectionFactory.createProjection(sourceCoordSys.getCoordinateSystemPar());
            }else {
                sourceCoordTransform = new CCoordTransform();
            }
        }

        return sourceCoordTransform;
    }

    /**
     * Same lookup as getSourceCoordinateSystem, keyed on the text of objectSystemView.
     */
    private CCoordTransform getObjectCoordinateSystem() {
        CCoordTransform objectCoordTransform;
        String filePath = objectSystemView.getText().toString();
        String sysFilePath = ProjectManager.getInstance().getCoordSysPath() + "/" + filePath;
        if(filePath.equals(getString(R.string.titleProgramCoordinateSystemModify1)))
        {
            objectCoordTransform = ProjectionFactory.createProjection(StakeoutCheck.getInstance().getCoordinateSystemPar());
        }
        else {
            CoordinateSystemManager objectCoordSys = new CoordinateSystemManager();

            if (objectCoordSys.loadFromFile(sysFilePath)) {
                objectCoordTransform = ProjectionFactory.createProjection(objectCoordSys.getCoordinateSystemPar());
            } else {
                objectCoordTransform = new CCoordTransform();
            }
        }

        return objectCoordTransform;
    }

    /**
     * Source-to-target solution; results go only into the target fields.
     */
    private void forwardCalculate() {
        CCoordTransform sourceCoordTransform = getSourceCoordinateSystem();
        CCoordTransform objectCoordTransform = getObjectCoordinateSystem();

        // Plane X-Y-H needs a real projection on that side. With PT_NULL the calculation stops and
        // shows an error tip before any field is read.
        if ((sourceMode == 0) && (sourceCoordTransform.getProjectType() == ProjectType.PT_NULL)) {
            ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
            return;
        }

        if ((objectMode == 0) && (objectCoordTransform.getProjectType() == ProjectType.PT_NULL)) {
            ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
            return;
        }

        // The transforms return results through these one-element arrays used as output
        // parameters.
        double[] dX = new double[1];
        double[] dY = new double[1];
        double[] dZ = new double[1];
        double[] dCoordResource = readSourceValues();

        // Stage one: the source transform maps the source triple into an intermediate X/Y/Z
        // triple. If the mode is outside 0..2, that triple stays at 0, 0, 0.
        switch (sourceMode) {
            case 0:
                sourceCoordTransform.xyhToXyz2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dX, dY, dZ);
                break;
            case 1:
                sourceCoordTransform.xyzToXyz2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dX, dY, dZ);
                break;
            case 2:
                sourceCoordTransform.blhToXyz2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dX, dY, dZ);
                break;
            default:
                break;
        }

        double[] dXObject = new double[1];
        double[] dYObject = new double[1];
        double[] dZObject = new double[1];

        // Stage two: the target transform maps the intermediate triple into the target mode's
        // representation.
        switch (objectMode) {
            case 0:
                objectCoordTransform.xyzToXyh(dX[0], dY[0], dZ[0], dXObject, dYObject, dZObject);
                break;
            case 1:
                objectCoordTransform.xyzToXyz(dX[0], dY[0], dZ[0], dXObject, dYObject, dZObject);
                break;
            case 2:
                objectCoordTransform.xyzToBlh(dX[0], dY[0], dZ[0], dXObject, dYObject, dZObject);
                break;
            default:
                break;
        }

        // When the source is B-L-H and the source system has no projection, the two-stage result
        // is overwritten. The raw B/L/H input goes straight through the target transform's blhTo
        // methods, and the source transform is not used.
        if (sourceMode == 2 && sourceCoordTransform.getProjectType() == ProjectType.PT_NULL) {
            switch (objectMode) {
                case 0:
                    objectCoordTransform.blhToXyh(dCoordResource[0], dCoordResource[1], dCoordResource[2], dXObject,
                            dYObject, dZObject);
                    break;
                case 1:
                    objectCoordTransform.blhToXyz(dCoordResource[0], dCoordResource[1], dCoordResource[2], dXObject,
                            dYObject, dZObject);
                    break;
                case 2:
                    objectCoordTransform.blhToBlh(dCoordResource[0], dCoordResource[1], dCoordResource[2], dXObject,
                            dYObject, dZObject);
                    break;
                default:
                    break;
            }
        }

        showObjectCoordinate(dXObject[0], dYObject[0], dZObject[0]);
    }

    /**
     * Target-to-source solution: reads the target fields and writes the result into the source
     * fields, with the same PT_NULL guards as forwardCalculate.
     */
    private void backCalculate() {

        CCoordTransform sourceCoordTransform = getSourceCoordinateSystem();
        CCoordTransform objectCoordTransform = getObjectCoordinateSystem();

        if ((sourceMode == 0) && (sourceCoordTransform.getProjectType() == ProjectType.PT_NULL)) {
            ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
            return;
        }

        if ((objectMode == 0) && (objectCoordTransform.getProjectType() == ProjectType.PT_NULL)) {
            ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
            return;
        }

        double[] dX = new double[1];
        double[] dY = new double[1];
        double[] dZ = new double[1];
        double[] dXObject = new double[1];
        double[] dYObject = new double[1];
        double[] dZObject = new double[1];
        double[] dCoordResource = readObjectValues();

        // Stage one runs on the target transform, with the target's values and mode, producing the
        // intermediate triple.
        switch (objectMode) {
            case 0:
                objectCoordTransform.xyhToXyz2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dX, dY, dZ);
                break;
            case 1:
                objectCoordTransform.xyzToXyz2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dX, dY, dZ);
                break;
            case 2:
                objectCoordTransform.blhToXyz2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dX, dY, dZ);
                break;
            default:
                break;
        }

        // Stage two uses the source transform to express the intermediate triple in the source
        // mode; the d?Object arrays here hold the source-side answer.
        switch (sourceMode) {
            case 0:
                sourceCoordTransform.xyzToXyh(dX[0], dY[0], dZ[0], dXObject, dYObject, dZObject);
                break;
            case 1:
                sourceCoordTransform.xyzToXyz(dX[0], dY[0], dZ[0], dXObject, dYObject, dZObject);
                break;
            case 2:
                sourceCoordTransform.xyzToBlh(dX[0], dY[0], dZ[0], dXObject, dYObject, dZObject);
                break;
            default:
                break;
        }

        // With a B-L-H source lacking a projection, the target input is converted directly to
        // B/L/H by the target transform's ...ToBlh2 methods. This replaces the two-stage result.
        if (sourceMode == 2 && sourceCoordTransform.getProjectType() == ProjectType.PT_NULL) {
            switch (objectMode) {
                case 0:
                    objectCoordTransform.xyhToBlh2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dXObject,
                            dYObject, dZObject);
                    break;
                case 1:
                    objectCoordTransform.xyzToBlh2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dXObject,
                            dYObject, dZObject);
                    break;
                case 2:
                    objectCoordTransform.blhToBlh2(dCoordResource[0], dCoordResource[1], dCoordResource[2], dXObject,
                            dYObject, dZObject);
                    break;
                default:
                    break;
            }
        }

        showSourceCoordinate(dXObject[0], dYObject[0], dZObject[0]);
    }

    /**
     * 读取点源输入数据
     */
    private double[] readSourceValues() {
        // Index 0 and 1 are X/Y (or B/L in mode 2) and index 2 is the height. In a mode outside
        // 0..2 the first two stay 0.
        double[] dCoord = new double[3];

        if (sourceMode == 0 || sourceMode == 1) {
            dCoord[0] = StringToDouble((sourceXEdit.getText()).toString());
            dCoord[1] = StringToDouble((sourceYEdit.getText()).toString());
        } else if (sourceMode == 2) {
            // In B-L-H mode the angle widgets' text is parsed with parseAngle, so the value
            // follows the angle format those widgets were given in onCheckedChanged.
            dCoord[0] = CoordinateFormat.parseAngle(sourceXNumeral.getText().toString());
            dCoord[1] = CoordinateFormat.parseAngle(sourceYNumeral.getText().toString());
        }

        // An empty height field counts as 0, so a point can be converted with only X/Y or B/L
        // entered.
        if (sourceHeightEdit.getText().toString().isEmpty())
            dCoord[2] = 0;
        else
            dCoord[2] = StringToDouble((sourceHeightEdit.getText()).toString());

        return dCoord;
    }

    /**
     * Same as readSourceValues, but for the target fields and objectMode.
     */
    private double[] readObjectValues() {
        double[] dCoord = new double[3];

        if (objectMode == 0 || objectMode == 1) {
            dCoord[0] = StringToDouble((objectXEdit.getText()).toString());
            dCoord[1] = StringToDouble((objectYEdit.getText()).toString());
        } else if (objectMode == 2) {
            dCoord[0] = CoordinateFormat.parseAngle(objectXNumeral.getText().toString());
            dCoord[1] = CoordinateFormat.parseAngle(objectYNumeral.getText().toString());
        }

        if (objectHeightEdit.getText().toString().isEmpty())
            dCoord[2] = 0;
        else
            dCoord[2] = StringToDouble((objectHeightEdit.getText()).toString());

        return dCoord;
    }

    /**
     * Dialog ids are 100 + sourceMode or 200 + objectMode. Button 0 fills that side from the
     * current position, and button 1 opens the point manager with request code 10, 11, 12 (source)
     * or 30, 31, 32 (target); the result comes back in onActivityResult.
     */
    @Override
    public void onChoiceSelected(int whichTableDialog, int whichButtonClicked, ArrayList<String> itemsSelected) {
        if (whichTableDialog == 100) {
            if (whichButtonClicked == 0) {
                double[] dCoord = dataHelper.getCurrentLocalPosition();

                // The local position is only applied when it has exactly three values; otherwise
                // the fields are left as they were.
                if (dCoord.length == 3)
                    showSourceCoordinate(dCoord[0], dCoord[1], dCoord[2]);
            } else if (whichButtonClicked == 1) {
                dataHelper.startPointManagerActivity(10);
            }
        } else if (whichTableDialog == 101) {
            if (whichButtonClicked == 0) {
                String[] items = dataHelper.getCurrentLocationText();
                double dX = 0;
                double dY = 0;
                double dHeight = 0;

                // Parsing stops at the first bad value, leaving it and later values at 0. For
                // example, if items[1] is not a number, X is kept while Y and height become 0, and
                // the fields are still overwritten.
                try {
                    dX = Double.valueOf(items[0]);
                    dY = Double.valueOf(items[1]);
                    dHeight = Double.valueOf(items[2]);
                } catch (Exception e) {
                }

                showSourceCoordinate(dX, dY, dHeight);
            } else if (whichButtonClicked == 1) {
                dataHelper.startPointManagerActivity(11);
            }
        } else if (whichTableDialog == 102) {
            if (whichButtonClicked == 0) {
                // Unlike the planar case, the geodetic position is used without a length check.
                double[] dCoord = dataHelper.getCurrentPosition();
                showSourceCoordinate(dCoord[0], dCoord[1], dCoord[2]);
            } else if (whichButtonClicked == 1) {
                dataHelper.startPointManagerActivity(12);
            }
        } else if (whichTableDialog == 200) {
            if (whichButtonClicked == 0) {
                double[] dCoord = dataHelper.getCurrentLocalPosition();

                if (dCoord.length == 3)
                    showObjectCoordinate(dCoord[0], dCoord[1], dCoord[2]);
            } else if (whichButtonClicked == 1) {
                dataHelper.startPointManagerActivity(30);
            }
        } else if (whichTableDialog == 201) {
            if (whichButtonClicked == 0) {
                String[] items = dataHelper.getCurrentLocationText();
                double dX = 0;
                double dY = 0;
                double dHeight = 0;

                // Same partial-parse behaviour as the 101 branch: values after the first failure
                // stay 0.
                try {
                    dX = Double.valueOf(items[0]);
                    dY = Double.valueOf(items[1]);
                    dHeight = Double.valueOf(items[2]);
                } catch (Exception e) {
                }

                showObjectCoordinate(dX, dY, dHeight);
            } else if (whichButtonClicked == 1) {
                dataHelper.startPointManagerActivity(31);
            }
        } else if (whichTableDialog == 202) {
            if (whichButtonClicked == 0) {
                double[] dCoord = dataHelper.getCurrentPosition();
                showObjectCoordinate(dCoord[0], dCoord[1], dCoord[2]);
            } else if (whichButtonClicked == 1) {
                dataHelper.startPointManagerActivity(32);
            }
        }
    }

    @Override
    public void finish() {
        // Only the source side is persisted. The mode is stored under the key initViews reads, and
        // the source values are saved with ten decimals.
        Editor edit = preferences.edit();

        double[] dSourceCoord = readSourceValues();

        edit.putInt("RadioSourceSeclect", sourceMode);
        edit.putString("SourceX", String.format(Locale.ENGLISH, "%.10f", dSourceCoord[0]));
        edit.putString("SourceY", String.format(Locale.ENGLISH, "%.10f", dSourceCoord[1]));
        edit.putString("SourceH", String.format(Locale.ENGLISH, "%.10f", dSourceCoord[2]));
        // commit writes synchronously, so the values are stored before the activity finishes.
        edit.commit();

        super.finish();
        // Called after super.finish so the custom slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent skips everything, including the super call. Codes 100 and 200 come from
        // the system pickers; 10–12 and 30–32 come from the add-point screens started in
        // onChoiceSelected.
        if (intent != null) {
            if (requestCode == 100) {
                // The chosen name becomes the text that getSourceCoordinateSystem later resolves,
                // and the index is passed back to the picker on the next tap.
                sourceSystemView.setText(intent.getExtras().getString("CoordinateSystemSelected"));
                sourceSystemIndex = intent.getExtras().getInt("CoordinateSystemIndex");
            } else if (requestCode == 200) {
                objectSystemView.setText(intent.getExtras().getString("CoordinateSystemSelected"));
                objectSystemIndex = intent.getExtras().getInt("CoordinateSystemIndex");
            }

            Bundle bundle = intent.getExtras();

            // Codes 10 and 30 are plane points read from the north/east/high extras; a missing or
            // malformed value leaves the fields unchanged.
            if (requestCode == 10) {
                try {
                    double dX = Double.valueOf(bundle.getString("ItemNorth"));
                    double dY = Double.valueOf(bundle.getString("ItemEast"));
                    double dHeight = Double.valueOf(bundle.getString("ItemHigh"));
                    showSourceCoordinate(dX, dY, dHeight);
                } catch (Exception e) {
                }
            } else if (requestCode == 11) {
                // Codes 11 and 31 serve X-Y-Z mode: latitude/longitude/altitude strings are
                // converted by the selector into a triple, which is shown only if it has three
                // values.
                double[] dCoord = dataHelper.convertCoordinates(bundle.getString("ItemLatitude"), bundle.getString("ItemLongitude"),
                        bundle.getString("ItemAltitude"));

                try {
                    if (dCoord.length == 3)
                        showSourceCoordinate(dCoord[0], dCoord[1], dCoord[2]);
                } catch (Exception e) {
                }
            } else if (requestCode == 12) {
                try {
                    // Codes 12 and 32 serve B-L-H mode and take latitude, longitude and altitude
                    // as they are.
                    double dX = Double.valueOf(bundle.getString("ItemLatitude"));
                    double dY = Double.valueOf(bundle.getString("ItemLongitude"));
                    double dHeight = Double.valueOf(bundle.getString("ItemAltitude"));
                    showSourceCoordinate(dX, dY, dHeight);
                } catch (Exception e) {
                }
            } else if (requestCode == 30) {
                try {
                    double dX = Double.valueOf(bundle.getString("ItemNorth"));
                    double dY = Double.valueOf(bundle.getString("ItemEast"));
                    double dHeight = Double.valueOf(bundle.getString("ItemHigh"));
                    showObjectCoordinate(dX, dY, dHeight);
                } catch (Exception e) {
                }
            } else if (requestCode == 31) {
                double[] dCoord = dataHelper.convertCoordinates(bundle.getString("ItemLatitude"), bundle.getString("ItemLongitude"),
                        bundle.getString("ItemAltitude"));

                try {
                    if (dCoord.length == 3)
                        showObjectCoordinate(dCoord[0], dCoord[1], dCoord[2]);
                } catch (Exception e) {
                }
            } else if (requestCode == 32) {
                try {
                    double dX = Double.valueOf(bundle.getString("ItemLatitude"));
                    double dY = Double.valueOf(bundle.getString("ItemLongitude"));
                    double dHeight = Double.valueOf(bundle.getString("ItemAltitude"));
                    showObjectCoordinate(dX, dY, dHeight);
                } catch (Exception e) {
                }
            }

            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the radio button in step when this method is called directly from initViews, not
        // from a tap.
        group.check(checkedId);

        if (group.getId() == R.id.radioGroupSourceCoordinate) {
            TextView xView = (TextView) findViewById(R.id.TextViewIntputX);
            TextView yView = (TextView) findViewById(R.id.TextViewIntputY);
            TextView hView = (TextView) findViewById(R.id.TextViewIntputH);

            // Each branch relabels the three fields, switches which input pair is visible
            // (clearing the plain fields) and records the mode that the read, show and calculate
            // methods branch on.
            if (checkedId == R.id.radioRourceXYH) {
                setInputVisibility(0, true, false);
                xView.setText(getResources().getString(R.string.CoordinateTransformTextViewx));
                yView.setText(getResources().getString(R.string.CoordinateTransformTextViewy));
                hView.setText(getResources().getString(R.string.CoordinateTransformTextViewh));
                sourceMode = 0;
            } else if (checkedId == R.id.radioRourceXYZ) {
                setInputVisibility(0, true, false);
                xView.setText(getResources().getString(R.string.CoordinateTransformTextViewX));
                yView.setText(getResources().getString(R.string.CoordinateTransformTextViewY));
                hView.setText(getResources().getString(R.string.CoordinateTransformTextViewZ));
                sourceMode = 1;
            } else if (checkedId == R.id.radioRourceBLH) {
                setInputVisibility(0, false, true);

                // Angle unit 0 gives the widgets an empty format. Any other unit gives them a
                // signed degree/minute/second mask whose seconds have four decimals.
                if (AppConfig.getInstance(null).getUnitAngle() == 0) {
                    sourceXNumeral.applyFormat("");
                    sourceYNumeral.applyFormat("");
                }
                else
                {
                    sourceXNumeral.applyFormat("+000\u00b000\u203200.0000\u2033");
                    sourceYNumeral.applyFormat("+000\u00b000\u203200.0000\u2033");
                }

                xView.setText(getResources().getString(R.string.CoordinateTransformTextViewB));
                yView.setText(getResources().getString(R.string.CoordinateTransformTextViewL));
                hView.setText(getResources().getString(R.string.CoordinateTransformTextViewH));
                sourceMode = 2;
            }
        } else if (group.getId() == R.id.radioGroupObjectCoordinate) {
            TextView xView = (TextView) findViewById(R.id.textViewOutputX);
            TextView yView = (TextView) findViewById(R.id.textViewOutputY);
            TextView hView = (TextView) findViewById(R.id.textViewOutputH);

            // The target side uses the same scheme as the source branch above, but sets
            // objectMode.
            if (checkedId == R.id.radioObjectXYH) {
                setInputVisibility(1, true, false);
                xView.setText(getResources().getString(R.string.CoordinateTransformTextViewx));
                yView.setText(getResources().getString(R.string.CoordinateTransformTextViewy));
                hView.setText(getResources().getString(R.string.CoordinateTransformTextViewh));
                objectMode = 0;
            } else if (checkedId == R.id.radioObjectXYZ) {
                setInputVisibility(1, true, false);
                xView.setText(getResources().getString(R.string.CoordinateTransformTextViewX));
                yView.setText(getResources().getString(R.string.CoordinateTransformTextViewY));
                hView.setText(getResources().getString(R.string.CoordinateTransformTextViewZ));
                objectMode = 1;
            } else if (checkedId == R.id.radioObjectBLH) {
                setInputVisibility(1, false, true);

                if (AppConfig.getInstance(null).getUnitAngle() == 0) {
                    objectXNumeral.applyFormat("");
                    objectYNumeral.applyFormat("");
                }
                else
                {
                    objectXNumeral.applyFormat("+000\u00b000\u203200.0000\u2033");
                    objectYNumeral.applyFormat("+000\u00b000\u203200.0000\u2033");
                }

                // The height is cleared again here although setInputVisibility has already emptied
                // it.
                objectHeightEdit.setText("");
                xView.setText(getResources().getString(R.string.CoordinateTransformTextViewB));
                yView.setText(getResources().getString(R.string.CoordinateTransformTextViewL));
                hView.setText(getResources().getString(R.string.CoordinateTransformTextViewH));
                objectMode = 2;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The system pickers are started with request codes 100 and 200, which onActivityResult
        // uses to decide which side's name and index to update.
        if (view.getId() == R.id.layoutInputSourceCoordinate) {
            Intent intent = new Intent(this, ProgramCoordinateSystemSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("CoordinateSystemIndex", sourceSystemIndex);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.layoutOutputObjectCoordinate) {
            Intent intent = new Intent(this, ProgramCoordinateSystemSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("CoordinateSystemIndex", objectSystemIndex);
            startActivityForResult(intent, 200);
        } else if ((view.getId() == R.id.layoutSourse)) {
            requestSourceData();
        } else if ((view.getId() == R.id.layoutObject)) {
            requestObjectData();
        } else if ((view.getId() == R.id.buttonForwardSolution)) {
            // Forward writes into the target fields, and back calculation writes into the source
            // fields.
            forwardCalculate();
        } else if ((view.getId() == R.id.buttonBackCalculation)) {
            backCalculate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_coordinate_transform);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.CoordinateTransformTitle);
        // initData must run first: initViews reads the preferences and the code list that it
        // creates.
        initData();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through finish, so the source values are saved; the superclass handler still
        // runs afterwards.
        if (android.R.id.home == item.getItemId())
            finish();

        return super.onOptionsItemSelected(item);
    }
}
