/*
 * Keeps a list of source/target control point pairs, computes four transformation parameters from
 * them and hands those parameters back to the caller. The pairs are loaded from Parm4Parameter.ini
 * in the project configuration folder when the activity is created. They are written back to that
 * file on finish and on instance-state save. Adding and editing go through
 * ToolCalculateFourParameterAddActivity with request codes 11 and 12, and onActivityResult merges
 * the returned strings into the calculator. The calculated flag and the result panel change
 * together through setResultVisible, so any edit hides a stale result. onApply returns north,
 * east, rotation and scale as a four-element list, either directly or after a confirmation dialog.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.TranParm4Calculator;
import com.garnovex.coordtransform.TranParm4ControlCoordPar;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateFourParameterCalculateActivity extends CustomListviewAdapterCaculateActivity implements
        View.OnClickListener {
    /**
     * Holds the control pairs that back the list rows, the item count and the calculation.
     */
    TranParm4Calculator transformCalculator = new TranParm4Calculator();

    /**
     * Saved under bCaculate so a recreated activity can run the calculation again and show its
     * result.
     */
    private boolean calculated = false;

    /**
     * Prefills the editor with the pair's values in the shared decimal format and sets no
     * IsAddPointFour, so the editor shows the edit title; request 12 makes the result replace the
     * entry at clickedPosition.
     */
    private void startEditActivity(TranParm4ControlCoordPar objTransformPraram) {
        if (objTransformPraram != null) {
            Intent intent = new Intent();
            intent.setClass(this, ToolCalculateFourParameterAddActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("TemplateCoordSrcX",
                    String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getSourceN()));
            bundle.putString("TemplateCoordSrcY",
                    String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getSourceE()));

            bundle.putString("TemplateCoordObjX",
                    String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getTargetN()));
            bundle.putString("TemplateCoordObjY",
                    String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getTargetE()));

            intent.putExtras(bundle);
            startActivityForResult(intent, 12);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    /**
     * Keeps the calculated flag equal to the panel's visibility, so hiding the panel after an edit
     * also stops onRestoreInstanceState from recalculating.
     */
    private void setResultVisible(boolean visible) {
        calculated = visible;
        View view = findViewById(R.id.layoutTransformParamResult);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Taken from the ShowTipsUseToCurrentProject extra in onCreate; when true, onApply asks for
     * confirmation before returning the result.
     */
    private boolean showTipsOnUse = false;

    private ArrayList<Double> resultList;

    /**
     * Creates the list on first use and returns the same instance afterwards; callers clear it
     * before filling.
     */
    private ArrayList<Double> resetState() {
        if (resultList == null) {
            resultList = new ArrayList<Double>();
        }

        return resultList;
    }

    /**
     * Stops with a tip when there are no pairs, when there is only one pair (for example a single
     * stored pair gives getSize 1 and the CustomCaculateFaileResultZero tip), or when
     * calculateParameter fails; in all three cases the result panel stays as it was.
     */
    private void showCalculateResult() {
        if (transformCalculator.getSize() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        } else if (transformCalculator.getSize() == 1) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            return;
        } else if (!transformCalculator.calculateParameter()) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            return;
        }

        TranParm4 result = transformCalculator.getCalculateResult();
        setResultVisible(true);
        if (result.isValid()) {
            TextView textResult = (TextView) findViewById(R.id.textViewTranformParamResult);
            textResult.setText("");
            // A north offset of 12.5 is printed with %.6f as 12.500000, and each entry ends with a
            // CR LF pair.
            textResult.append(String.format("%s\r\n", getResources().getString(R.string.titleProgramUseFourParam)));
            textResult.append(String.format("%s:%.6f\r\n",
                    getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north),
                    result.getDbN()));
            textResult.append(String.format("%s:%.6f\r\n",
                    getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east),
                    result.getDbE()));
            textResult.append(String.format("%s:%s\r\n",
                    getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth),
                    CoordinateFormat.formatAngle(result.getDbRot(), 8, false)));
            // The scale is printed with 18 decimals and the rotation through formatAngle with 8
            // digits. North and east use 6 decimals.
            textResult.append(String.format("%s:%.18f\r\n",
                    getResources().getString(R.string.setting_coordinate_system_parm4_Scale), result.getDbScl()));
        } else {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
        }
        // Redraws the rows, resizes the list to fit its content, and then posts the scroll work so
        // it runs after the layout pass.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ControlDataSourceGlobalUtil.fitListViewHeight(listView);
        ScrollView scrollView = (ScrollView) ToolCalculateFourParameterCalculateActivity.this
                .findViewById(R.id.scrollView_tramform_parameter_1);
        if (scrollView != null) {
            scrollView.post(new FourParameterScrollRunnable(
                    ToolCalculateFourParameterCalculateActivity.this, scrollView));
        }
    }

    /**
     * The returned list always has exactly four values in the order north, east, rotation, scale,
     * because it is cleared before filling; when the result is not valid, the activity stays open
     * and shows a tip.
     */
    final void saveAndFinish() {
        TranParm4 result = transformCalculator.getCalculateResult();
        if (result.isValid()) {
            resultList = resetState();
            resultList.clear();
            resultList.add(result.getDbN());
            resultList.add(result.getDbE());
            resultList.add(result.getDbRot());
            resultList.add(result.getDbScl());
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("FourParamValid", result.isValid());
            bundle.putSerializable("FourParam", resultList);
            resultIntent.putExtras(bundle);

            setResult(RESULT_OK, resultIntent);

            finish();
        } else {
            ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
        }
    }

    /**
     * Passes empty strings rather than leaving the keys out, because the editor calls isEmpty on
     * every coordinate value it receives.
     */
    private void startAddActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ToolCalculateFourParameterAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsAddPointFour", true);

        bundle.putString("TemplateCoordSrcX", "");
        bundle.putString("TemplateCoordSrcY", "");

        bundle.putString("TemplateCoordObjX", "");
        bundle.putString("TemplateCoordObjY", "");

        intent.putExtras(bundle);
        startActivityForResult(intent, 11);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    /**
     * Reuses a recycled row through its tagged holder. Each holder field shows a fixed value
     * regardless of its name: groundXText shows source N, planeXText source E, hrmsText target N,
     * groundYText target E and planeYText the HRMS value.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        FourParameterResultHolder listItemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_tool_calculate_four_parameter_item, null);

            listItemHolder = new FourParameterResultHolder(this);

            listItemHolder.numberText = (TextView) convertView.findViewById(R.id.textViewNumber);
            listItemHolder.groundXText = (TextView) convertView
                    .findViewById(R.id.textViewTransformParameterGroundX);
            listItemHolder.planeXText = (TextView) convertView.findViewById(R.id.textViewTransformParameterGroundY);
            listItemHolder.hrmsText = (TextView) convertView.findViewById(R.id.textViewTransformParameterPlaneX);
            listItemHolder.groundYText = (TextView) convertView.findViewById(R.id.textViewTransformParameterPlaneY);
            listItemHolder.planeYText = (TextView) convertView.findViewById(R.id.textViewTransformParameterHRMS);
            convertView.setTag(listItemHolder);
        } else {
            listItemHolder = (FourParameterResultHolder) convertView.getTag();
        }

        TranParm4ControlCoordPar objTransformPraram = new TranParm4ControlCoordPar();
        // If getAt finds no pair at this position, the recycled row keeps its earlier text.
        if (transformCalculator.getAt(position, objTransformPraram)) {
            String groundX = "N:"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getSourceN());
            String planeX = "E:"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getSourceE());

            String groundY = "N:"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getTargetN());
            String planeY = "E:"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getTargetE());

            String hrms = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, objTransformPraram.getHrms());

            // Mode 1 hides the row number but keeps its space; in other modes it is shown, for
            // example position 0 as 1.
            if (mode == 1) {
                listItemHolder.numberText.setVisibility(View.INVISIBLE);
            } else {
                listItemHolder.numberText.setText(String.valueOf(position + 1));
                listItemHolder.numberText.setVisibility(View.VISIBLE);
            }

            listItemHolder.numberText.setText(String.valueOf(position + 1));
            listItemHolder.groundXText.setText(groundX);
            listItemHolder.planeXText.setText(planeX);
            listItemHolder.hrmsText.setText(groundY);
            listItemHolder.groundYText.setText(planeY);
            listItemHolder.planeYText.setText(hrms);
        }

        return convertView;
    }

    @Override
    public CheckBox getItemCheckBox(View itemView) {
        return (CheckBox) itemView.findViewById(R.id.checkTransformParameterTemplateIsSelected);
    }

    @Override
    public void removeItem(int nPos) {
        // The result is hidden before the pair is removed because it no longer matches the list.
        setResultVisible(false);
        transformCalculator.removeAt(nPos);
    }

    @Override
    public void finish() {
        // Writes the pairs to disk before super.finish, so the list is kept on every exit,
        // including after saveAndFinish.
        transformCalculator.saveAsFile(ProjectManager.getInstance().getProjectConfigPath() + "/Parm4Parameter.ini");
        super.finish();
    }

    @Override
    protected void onApply() {
        // With the tip enabled, the dialog's own listeners decide what happens next; otherwise the
        // result is returned at once.
        if (showTipsOnUse) {
            CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this);
            dialog.setTitleText(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip));
            dialog.setMessageText(getResources().getString(R.string.TitleApplyToProject));
            dialog.setPositiveText(getResources().getString(R.string.SettingItemCoordinateSystemDialogTipSure),
                    new FourParameterDialogOkListener(this));
            dialog.setNegativeText(getResources().getString(R.string.SettingItemCoordinateSystemDialogTipCancel),
                    new FourParameterDialogCancelListener(this));
            dialog.show();
        } else {
            saveAndFinish();
        }
    }

    @Override
    protected void onCalculate() {
        showCalculateResult();
    }

    @Override
    protected void onAdd() {
        startAddActivity();
    }

    @Override
    public int getItemCount() {
        return transformCalculator == null ? 0 : transformCalculator.getSize();
    }

    @Override
    public void loadData() {
        TranParm4ControlCoordPar objTransformPraram = new TranParm4ControlCoordPar();
        // clickedPosition is read again in onActivityResult for request 12, so the edited pair
        // replaces the row that was opened.
        if (transformCalculator.getAt(clickedPosition, objTransformPraram)) {
            startEditActivity(objTransformPraram);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the editor was left without submitting, so the list stays unchanged.
        if (data != null) {
            Bundle bundle = data.getExtras();
            TranParm4ControlCoordPar objTransformPraram = new TranParm4ControlCoordPar();
            // The editor's X fields map to north and the Y fields to east, the reverse of the
            // mapping used when the editor is started.
            objTransformPraram.setSourceN(StringToDouble(bundle.getString("TemplateCoordSrcX")));
            objTransformPraram.setSourceE(StringToDouble(bundle.getString("TemplateCoordSrcY")));

            objTransformPraram.setTargetN(StringToDouble(bundle.getString("TemplateCoordObjX")));
            objTransformPraram.setTargetE(StringToDouble(bundle.getString("TemplateCoordObjY")));

            // Any add or edit hides the old result, which then needs a new calculation.
            setResultVisible(false);
            if (requestCode == 11) {
                transformCalculator.add(objTransformPraram);
            }

            if (requestCode == 12) {
                transformCalculator.setAt(clickedPosition, objTransformPraram);
            }

            // Reloads the rows from the calculator and switches the bottom bar with false once the
            // list has changed.
            super.refresh();
            switchBottomBar(false);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutId = R.layout.layout_tool_calculate_seven_parameter;
        noDataTip = getString(R.string.FourNoListTips);
        // The file is loaded before super.onCreate so the calculator already holds the stored
        // pairs when the base class sets up the list.
        transformCalculator.loadFromFile(ProjectManager.getInstance().getProjectConfigPath() + "/Parm4Parameter.ini");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showTipsOnUse = intent.getBooleanExtra("ShowTipsUseToCurrentProject", false);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Recalculates instead of storing the text, so the panel is rebuilt from the restored
        // calculator.
        calculated = savedInstanceState.getBoolean("bCaculate");
        if (calculated) {
            showCalculateResult();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pairs to the file as well, since only the calculated flag goes into the bundle
        // and the list is reloaded from the file on recreation.
        transformCalculator.saveAsFile(ProjectManager.getInstance().getProjectConfigPath() + "/Parm4Parameter.ini");
        outState.putBoolean("bCaculate", calculated);
    }
}
