/*
 * Hosts a two-page deflection angle and distance calculator. Page 0 is an AngleInputFragment where
 * three points are entered, and page 1 is a DeflectionAngleFragment that shows the result. A
 * choice dialog sets the source of each point, with requests 100, 101 and 102 standing for points
 * 0, 1 and 2. Choosing a stored point starts a selection under request 105, 106 or 107, and its
 * coordinates return through onActivityResult to the same point index.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.util.Log;

import com.garnovex.customwidget.MultipleChoiceDialog;

import java.util.ArrayList;

/**
 * @brief 工具箱 > 计算类 > 偏角距计算
 */
public class ToolCalculateDeflectionAngleDistanceActivity extends ToolCalculateBaseActivity implements MultipleChoiceListener {

    DeflectionAngleFragment deflectionFragment = null;
    @Override
    public void onCalComplete(double[] delta) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);                                               // 页面切换到角度计算
            ((DeflectionAngleFragment) fragmentList.get(1)).showResult(delta);
        } else {
            Log.e("CalcueateActivity", "onCalComplete: mpager is null");
        }
    }

    @Override
    public void onChoiceSelected(int requstCode, int requestResult, ArrayList<String> infoIds) {
        AngleInputFragment angleFragment = (AngleInputFragment) fragmentList.get(0);

        // Choice 0 takes the current position for the point. Any other choice starts a
        // stored-point selection whose request code is the dialog's request code plus 5.
        switch (requstCode) {
            case 100:
                if (requestResult == 0) // 顶点
                    angleFragment.fillCurrentPosition(0);
                else
                    angleFragment.startPointSelect(105);
                break;
            case 101:
                if (requestResult == 0) // 起点
                    angleFragment.fillCurrentPosition(1);
                else
                    angleFragment.startPointSelect(106);
                break;
            case 102:
                if (requestResult == 0) // 终点
                    angleFragment.fillCurrentPosition(2);
                else
                    angleFragment.startPointSelect(107);
                break;
        }
    }

    @Override
    public void initPages() {
        // The page order matters, because the other methods cast indexes 0 and 1 to these two
        // fragment types.
        fragmentList = new ArrayList<>();
        AngleInputFragment angleFragment = new AngleInputFragment();
        angleFragment.setCalculateListener(this);
        fragmentList.add(angleFragment);
        deflectionFragment = new DeflectionAngleFragment();
        fragmentList.add(deflectionFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        Bundle b = data.getExtras();

        AngleInputFragment angleFragment = (AngleInputFragment) fragmentList.get(0);

        // North and east are read as strings and passed on unchanged; unknown request codes are
        // ignored.
        String strNorth = b.getString("ItemNorth");
        String strEast = b.getString("ItemEast");
        switch (requestCode) {
            case 105:
                angleFragment.setPointCoordinate(0, strNorth, strEast);
                break;
            case 106:
                angleFragment.setPointCoordinate(1, strNorth, strEast);
                break;
            case 107:
                angleFragment.setPointCoordinate(2, strNorth, strEast);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // The result page is refreshed on every page change.
        if (deflectionFragment != null) {
            deflectionFragment.refresh();
        }
    }
}
