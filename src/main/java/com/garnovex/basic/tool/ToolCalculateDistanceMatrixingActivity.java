/*
 * Converts a distance entered in one of seven length units into all the other units. The selected
 * unit is an index into unitNames, chosen through a choice dialog with request code 1. calculate
 * first scales the input to meters by that index, then formats the meter value into each unit with
 * four decimals. The row of the selected unit is hidden, so results show only for the other units.
 * loadUnitNames must run before initViews, which shows the name at the current index.
 */
package com.garnovex.basic.tool;

import android.content.res.Configuration;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @brief 工具箱 > 计算类 > 距离矩阵
 */
public class ToolCalculateDistanceMatrixingActivity extends CustomActivity implements View.OnClickListener, MultipleChoiceListener {

    /**
     * Unit names in the index order that onChoiceSelected, calculate and setUnitVisibility rely
     * on: kilometer, meter and centimeter, then the Mile, Code, Feet and Inch entries.
     */
    private ArrayList<String> unitNames = new ArrayList<String>();
    /**
     * Index into unitNames; it starts at 0, the kilometer entry.
     */
    private int selectedUnit = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_distance_matrixing);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolCalculateDistanceMatrixingTitle);

        loadUnitNames();
        
        initViews();
    }

    private void loadUnitNames() {
        if (unitNames != null) {
            unitNames.clear();
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrixingKilometer));
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrMeter));
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrCentimeter));
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrMile));
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrCode));
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrFeet));
            unitNames.add(getResources()
                    .getString(R.string.ToolCalculateDistanceMatrInch));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonCalculate) {
            calculate();
        } else if (v.getId() == R.id.latoutSeclectUnit) {
            // The dialog reports the user's pick to onChoiceSelected with request code 1.
            MultipleChoiceDialog dialogFragment = MultipleChoiceDialog.newInstance(getString(R.string.ToolCalculateTriangleCalculateMethod), unitNames, selectedUnit, 1);
            dialogFragment.show(getFragmentManager(), "SelectDialog");
        }
    }

    @Override
    public void onChoiceSelected(int requestCode, int requestResult,
            ArrayList<String> dialogReturnValues) {
        // Updates both unit labels with the chosen name, then hides only the result row of the
        // chosen unit and shows the rest.
        if (requestCode == 1) {
            selectedUnit = requestResult;
            setControlTxt(R.id.textViewSeclectUnit, unitNames.get(selectedUnit));
            setControlTxt(R.id.textViewSeclectUnitShow, unitNames.get(selectedUnit));
            
            boolean isShowKilometer = true;
            boolean isShowMeter = true;
            boolean isShowCentimeter = true;
            boolean isShowMile = true;
            boolean isShowCode = true;
            boolean isShowFeet = true;
            boolean isShowInch = true;
            
            switch(selectedUnit){
            case 0://千米
                isShowKilometer = false;
                break;
            case 1:
                isShowMeter = false;
                break;
            case 2:
                isShowCentimeter = false;
                break;
            case 3:
                isShowMile = false;
                break;
            case 4:
                isShowCode = false;
                break;
            case 5:
                isShowFeet = false;
                break;
            case 6:
                isShowInch = false;
                break;
            default:
                return;
            }
            
            setUnitVisibility(isShowKilometer, isShowMeter, isShowCentimeter,
                    isShowMile, isShowCode, isShowFeet, isShowInch);
            
        }
    }

    /**
     * Each flag either shows the row of one unit or removes it with GONE; the parameters follow
     * the unitNames order.
     */
    private void setUnitVisibility(boolean km, boolean meter, boolean cm,
            boolean mile, boolean code, boolean ft, boolean inch) {
        View view = findViewById(R.id.layoutKilometer);
        view.setVisibility(km ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.layoutMeter);
        view.setVisibility(meter ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.layoutCentimeter);
        view.setVisibility(cm ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.layoutMatrMile);
        view.setVisibility(mile ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.layoutMatrCode);
        view.setVisibility(code ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.layoutMatrFeet);
        view.setVisibility(ft ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.layoutMatrInch);
        view.setVisibility(inch ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        View view = findViewById(R.id.latoutSeclectUnit);
        if (view != null) {
            view.setOnClickListener(this);
        }

        Button button = (Button) findViewById(R.id.buttonCalculate);
        if (button != null) {
            button.setOnClickListener(this);
        }
        // Hides the kilometer row, matching the initial unit index 0.
        setUnitVisibility(false, true, true, true, true, true, true);
        if (unitNames.size() > 0 && selectedUnit < unitNames.size())
            setControlTxt(R.id.textViewSeclectUnitShow, unitNames.get(selectedUnit));
    }

    private void calculate() {
        EditText edit = (EditText) findViewById(R.id.editTextUnitValue);
        double valueMeter = StringToDouble(edit.getText().toString());
        // An input of 0 stops with a tip and leaves any earlier results on screen.
        if (valueMeter == 0) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            return;
        }
        // Scales the input to meters by the selected unit; for example, 5 km becomes 5000 m, and 2
        // of the unit at index 4 become 1.8288 m.
        switch(selectedUnit){
        case 0://千米
            valueMeter *= 1000;
            break;
        case 1:
            break;
        case 2:
            valueMeter *= 0.01;
            break;
        case 3:
            valueMeter *= 1609.344;
            break;
        case 4:
            valueMeter *= 0.9144;
            break;
        case 5:
            valueMeter *= 0.3048;
            break;
        case 6:
            valueMeter *= 0.0254;
            break;
        default:
            break;
        }
        
        // Every row, including the hidden one, is rewritten from the meter value: 5000 m gives
        // 5.0000 km, 500000.0000 cm, 16404.1995 ft and 196850.3935 in.
        setControlTxt(R.id.editTextKilometer, formatKilometer(valueMeter));
        setControlTxt(R.id.editTextMeter, String.format(Locale.ENGLISH, "%.4f", valueMeter));
        setControlTxt(R.id.editTextCentimeter, formatCentimeter(valueMeter));
        setControlTxt(R.id.editTextMile, formatMile(valueMeter));
        setControlTxt(R.id.editTextMatrCode, formatCode(valueMeter));
        setControlTxt(R.id.editTextMatrFeet, formatFeet(valueMeter));
        setControlTxt(R.id.editTextMatrInch, formatInch(valueMeter));
    }

    private String formatKilometer(double meter) {
        return String.format(Locale.ENGLISH, "%.4f", meter * 0.001);
    }

    private String formatCentimeter(double meter) {
        return String.format(Locale.ENGLISH, "%.4f", meter * 100);
    }

    private String formatMile(double meter) {
        // Example: 1 mile entered becomes 1609.344 m, and times 0.0006214 that is 1.00004636,
        // shown as 1.0000.
        return String.format(Locale.ENGLISH, "%.4f", meter * 0.0006214);
    }

    private String formatCode(double meter) {
        return String.format(Locale.ENGLISH, "%.4f", meter * 1.0936133);
    }

    private String formatFeet(double meter) {
        return String.format(Locale.ENGLISH, "%.4f", meter * 3.2808399);
    }

    private String formatInch(double meter) {
        return String.format(Locale.ENGLISH, "%.4f", meter * 39.3700787);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out animation after closing, also when the screen is left through the
        // home button.
        overridePendingTransition(R.anim.push_left_n100_0,
                R.anim.push_left_0_100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up button closes the screen.
        if (android.R.id.home == menuItem.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
