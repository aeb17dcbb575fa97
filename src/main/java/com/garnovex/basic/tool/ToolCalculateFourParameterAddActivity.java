/*
 * Collects one pair of plane coordinates, a source north/east and a target north/east, and returns
 * them as four strings to the activity that started it. initViews fills the four edit fields from
 * the starting extras. Each field pair can then be refilled in two ways: from the helper's current
 * local position, chosen through onChoiceSelected, or from a point picked in the point manager,
 * which comes back through onActivityResult. submitResult packs the fields under the same keys
 * they arrived with, sets RESULT_OK and finishes.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateFourParameterAddActivity extends CustomActivity implements View.OnClickListener,
        MultipleChoiceListener {

    /**
     * The X field holds the north value and the Y field the east value, since point-manager
     * results put ItemNorth into X and ItemEast into Y; the same holds for the target pair below.
     */
    private EditText srcXEdit, srcYEdit;
    private EditText objXEdit, objYEdit;

    PointDataSelector helper = null;

    /**
     * Sends the field texts back under the keys initViews read, so the caller can feed them
     * straight into its parser; finish() then also plays the slide transition.
     */
    final void submitResult() {
        String srcX = srcXEdit.getText().toString() == null ? "0" : srcXEdit.getText().toString();
        String srcY = srcYEdit.getText().toString() == null ? "0" : srcYEdit.getText().toString();

        String objX = objXEdit.getText().toString() == null ? "0" : objXEdit.getText().toString();
        String objY = objYEdit.getText().toString() == null ? "0" : objYEdit.getText().toString();

        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("TemplateCoordSrcX", srcX);
        bundle.putString("TemplateCoordSrcY", srcY);

        bundle.putString("TemplateCoordObjX", objX);
        bundle.putString("TemplateCoordObjY", objY);

        resultIntent.putExtras(bundle);

        setResult(RESULT_OK, resultIntent);

        finish();
    }

    /**
     * The fields and click listeners are set up only when the intent carries extras, and every one
     * of the four coordinate keys must be present because each value is tested with isEmpty.
     */
    protected void initViews() {
        helper = new PointDataSelector(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            srcXEdit = (EditText) findViewById(R.id.editTextCoordinateSrcX);
            srcYEdit = (EditText) findViewById(R.id.editTextCoordinateSrcY);
            objXEdit = (EditText) findViewById(R.id.editTextCoordinateObjX);
            objYEdit = (EditText) findViewById(R.id.editTextCoordinateObjY);

            String src_x = bundle.getString("TemplateCoordSrcX");
            String src_y = bundle.getString("TemplateCoordSrcY");

            String obj_x = bundle.getString("TemplateCoordObjX");
            String obj_y = bundle.getString("TemplateCoordObjY");

            objXEdit.setText(obj_x.isEmpty() ? "" : obj_x);
            objYEdit.setText(obj_y.isEmpty() ? "" : obj_y);

            srcXEdit.setText(src_x.isEmpty() ? "" : src_x);
            srcYEdit.setText(src_y.isEmpty() ? "" : src_y);

            // Puts the cursor after the prefilled source north text so typing appends to it.
            srcXEdit.setSelection(srcXEdit.getText().length());
            findViewById(R.id.layoutSourse).setOnClickListener(new FourParameterSourcePointClickListener(this));
            findViewById(R.id.layoutObject).setOnClickListener(new FourParameterTargetPointClickListener(this));
            findViewById(R.id.btComplete).setOnClickListener(new FourParameterAddResetListener(this));
        }
    }

    @Override
    public void onChoiceSelected(int requestID, int actionID, ArrayList<String> args) {
        // Request 100 belongs to the source pair and 200 to the target pair; action 0 copies the
        // current position and action 1 opens the point manager.
        if (requestID == 100) {
            if (actionID == 0) {
                double[] localPos = helper.getCurrentLocalPosition();
                // The position is used only when it has exactly three components; the first two
                // are written as north and east and the third is ignored.
                if (localPos.length == 3) {
                    srcXEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, localPos[0]));
                    srcYEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, localPos[1]));
                    srcXEdit.setSelection(srcXEdit.getText().length());
                }
            } else if (actionID == 1) {
                // Request code 10 marks the point-manager result as a source point in
                // onActivityResult; 11 is used for the target.
                helper.startPointManagerActivity(10);
            }
        } else if (requestID == 200) {
            if (actionID == 0) {
                double[] localPos = helper.getCurrentLocalPosition();
                if (localPos.length == 3) {
                    objXEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, localPos[0]));
                    objYEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, localPos[1]));
                }
            } else if (actionID == 1) {
                helper.startPointManagerActivity(11);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without setting a result delivers null data, so the fields keep their
        // current text.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (requestCode == 10) {
                // 点管理返回
                srcXEdit.setText(bundle.getString("ItemNorth"));
                srcYEdit.setText(bundle.getString("ItemEast"));
                srcXEdit.setSelection(srcXEdit.getText().length());
            } else if (requestCode == 11) {
                objXEdit.setText(bundle.getString("ItemNorth"));
                objYEdit.setText(bundle.getString("ItemEast"));
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_four_parameter_add);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the add path of the calculate activity puts IsAddPointFour as true; the edit path
        // leaves it out, so getBoolean returns false and the edit title is shown.
        if (getIntent().getExtras().getBoolean("IsAddPointFour")) {
            getActionBar().setTitle(R.string.TitleSettingStakeoutNewPoint);
        } else {
            getActionBar().setTitle(R.string.TitleSettingStakeoutEditPoint);
        }
        // Runs after setContentView so findViewById can find the edit fields in the inflated
        // layout.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // 返回按钮处理
        if (android.R.id.home == item.getItemId()) {
            // Leaving through the home button sets no result, so the caller receives null data and
            // changes nothing.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
