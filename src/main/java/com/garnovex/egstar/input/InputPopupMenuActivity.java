/*
 * A popup menu that sends each tapped item to another screen and, for the transform-parameter
 * item, waits for a calculated result and writes it into the coordinate-system parameters held by
 * StakeoutCheck. onClick starts most targets and then closes the menu, but for the transform tool
 * it uses startActivityForResult and returns early so the menu is still open when the result comes
 * back. onActivityResult then updates the seven-parameter, four-parameter, correction and
 * height-fitting models in turn, stores the set back, validates it and refreshes the project's
 * coordinate transform before closing. Both the transform tool and the correction wizard open only
 * when the coordinate system is matched and not encrypted.
 */
package com.garnovex.egstar.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.tool.ToolCalculateTransformParameterActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.HeightFitParameter;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.road.UserItemPageRoadDesignManagerActivity2;

import java.util.ArrayList;

public class InputPopupMenuActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_popup_menu);

        // Tapping outside the menu dismisses it.
        setFinishOnTouchOutside(true);

        findViewById(R.id.tvPopupMenuItemCoordinateManager).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemRoadDesign).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemCORSSetting).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemTransformParameter).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemCorrectionWizard).setOnClickListener(this);

        // A product type above 1 hides both the CORS item and its surrounding layout; its click
        // listener stays set, but a hidden view receives no taps.
        if (AppConfig.getInstance(this).getProductType() > 1) {
            findViewById(R.id.tvPopupMenuItemCORSSetting).setVisibility(View.GONE);
            findViewById(R.id.layoutPopupMenuItemCORSSetting).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, such as a cancelled screen, closes the menu whatever the request
        // code.
        if (data == null) {
            finish();
            return;
        }

        if (requestCode == ControlDataSourceGlobalUtil.REQUEST_CODE_TRANSFORM_PARAMETER) {
            try {
                Bundle bundle = data.getExtras();

                // Each block below reads one sub-model from this set, updates it, sets it back,
                // and the whole set is stored at the end.
                CoordinateSystemParameter coordParamSet = StakeoutCheck.getInstance().getCoordinateSystemPar();

                // 设置的七参数
                {
                    TranParameter sevenParamModel = coordParamSet.getSevenPar();
                    // The flag reads as false when the key is absent, so the old seven values are
                    // kept but the model is marked invalid.
                    boolean temParm = bundle.getBoolean("temParm");
                    if (temParm == true) {
                        // The list must hold at least seven entries: three shifts, three
                        // rotations, then scale. A shorter list throws, the catch below swallows
                        // it, and finish is skipped, so the menu stays open.
                        ArrayList<Double> param7Temp = (ArrayList<Double>) bundle.getSerializable("SevenParam");
                        sevenParamModel.setX(param7Temp.get(0));
                        sevenParamModel.setY(param7Temp.get(1));
                        sevenParamModel.setZ(param7Temp.get(2));
                        sevenParamModel.setRotX(param7Temp.get(3));
                        sevenParamModel.setRotY(param7Temp.get(4));
                        sevenParamModel.setRotZ(param7Temp.get(5));
                        sevenParamModel.setScl(param7Temp.get(6));
                    }

                    // The valid flag always follows the returned boolean, so a false result
                    // switches the seven-parameter transform off without erasing its values.
                    sevenParamModel.setValid(temParm);

                    coordParamSet.setSevenPar(sevenParamModel);
                }

                {
                    TranParm4 fourParamModel = coordParamSet.getFourPar();

                    boolean temParm4 = bundle.getBoolean("temParm4");
                    if (temParm4 == true) {
                        // Four values are read in order: north shift, east shift, rotation, scale.
                        ArrayList<Double> param4Temp = (ArrayList<Double>) bundle.getSerializable("FourParam");

                        fourParamModel.setDbN(param4Temp.get(0));
                        fourParamModel.setDbE(param4Temp.get(1));
                        fourParamModel.setDbRot(param4Temp.get(2));
                        fourParamModel.setDbScl(param4Temp.get(3));
                    }

                    fourParamModel.setValid(temParm4);

                    coordParamSet.setFourPar(fourParamModel);
                }

                {
                    CorrectParm coordSettings = coordParamSet.getCorrectPar();

                    // Correction parameters are marked invalid on every accepted result, whatever
                    // flags the result carries.
                    coordSettings.setBValid(false);

                    coordParamSet.setCorrectPar(coordSettings);
                }

                {
                    HeightFitParameter heightFittingParamModel = coordParamSet.getHFitPar();

                    boolean temFitParm = bundle.getBoolean("temFitParm");
                    if (temFitParm == true) {
                        // Eight values are expected: coefficients A0 to A5 at indexes 0 to 5, then
                        // N and E at 6 and 7.
                        ArrayList<Double> temFitParmCtrl = (ArrayList<Double>) bundle
                                .getSerializable("HeightFittingParam");

                        heightFittingParamModel.setA0(temFitParmCtrl.get(0));
                        heightFittingParamModel.setA1(temFitParmCtrl.get(1));
                        heightFittingParamModel.setA2(temFitParmCtrl.get(2));
                        heightFittingParamModel.setA3(temFitParmCtrl.get(3));
                        heightFittingParamModel.setA4(temFitParmCtrl.get(4));
                        heightFittingParamModel.setA5(temFitParmCtrl.get(5));
                        heightFittingParamModel.setN(temFitParmCtrl.get(6));
                        heightFittingParamModel.setE(temFitParmCtrl.get(7));
                    }

                    heightFittingParamModel.setValid(temFitParm);

                    coordParamSet.setHFitPar(heightFittingParamModel);
                }

                // The set is stored before validation and before the transform refresh, so both of
                // those see the new parameters.
                StakeoutCheck.getInstance().setCoordinateSystemPar(coordParamSet);
                StakeoutCheck.getInstance().validateCurrent();

                ProjectManager.getInstance().refreshCoordTransform();
                // This point is reached only when every step above succeeded.
                finish();
            } catch (Exception eX) {
            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = new Bundle();
        int id = v.getId();
        // The first three items open their screen with a slide-left animation and then fall
        // through to finish.
        if (id == R.id.tvPopupMenuItemCoordinateManager) {
            intent = new Intent(this, SurveyMearsurePointManagerPageActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (id == R.id.tvPopupMenuItemRoadDesign) {
            intent = new Intent(this, UserItemPageRoadDesignManagerActivity2.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (id == R.id.tvPopupMenuItemCORSSetting) {
            intent = new Intent(this, EGStarCoorConvertActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (id == R.id.tvPopupMenuItemTransformParameter) {
            // 菜单保持打开，计算结果在 onActivityResult 中处理
            if (StakeoutCheck.getInstance().isMatched() && !StakeoutCheck.getInstance().isEncrypted()) {
                intent = new Intent(this, ToolCalculateTransformParameterActivity.class);
                bundle = new Bundle();
                // Extra flag passed to the parameter tool; the menu does not read it back.
                bundle.putBoolean("ShowTipsUseToCurrentProject", true);
                intent.putExtras(bundle);
                // This request code is the one onActivityResult checks before applying the
                // returned parameters.
                startActivityForResult(intent, ControlDataSourceGlobalUtil.REQUEST_CODE_TRANSFORM_PARAMETER);
            } else {
                Toast.makeText(this, getString(R.string.EncryptCoordSystemParameterNoDisposal), Toast.LENGTH_SHORT).show();
            }
            // Returning here skips finish, so the menu is still there to receive the result.
            return;
        } else if (id == R.id.tvPopupMenuItemCorrectionWizard) {
            // Same gate as the transform item; on success it falls through to finish, while on
            // refusal a toast is shown and the menu stays open.
            if (StakeoutCheck.getInstance().isMatched() && !StakeoutCheck.getInstance().isEncrypted()) {
                intent = new Intent(this, CorrectionModeSelectActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.EncryptCoordSystemParameterNoDisposal), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Clicks from any other view are ignored.
            return;
        }

        // Reached by the coordinate manager, road design, CORS and correction wizard items.
        finish();
    }
}
