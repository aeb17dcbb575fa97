/*
 * Hosts the tools menu and its cascading submenus, and writes back any four- or seven-parameter
 * result into the shared coordinate system. Four top-level items (coordinate transform, coordinate
 * calculate, other calculate, other tools) open a drop-down PopupWindow of sub-items. The serial
 * port test and data post-processing items launch a screen directly, and every sub-item registers
 * this same click listener. Most leaf items start a screen and finish the menu at once. The four-
 * and seven-parameter items instead keep the menu alive so it can receive request codes 101 and
 * 102 in onActivityResult. There the returned values are written into StakeoutCheck's coordinate
 * system parameter, revalidated and pushed to ProjectManager before the menu closes.
 */
package com.garnovex.egstar.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garnovex.basic.project.ProjectPageManagePropertiesActivity;
import com.garnovex.basic.project.layer.LayerPageManagerActivity2;
import com.garnovex.basic.tool.ToolCalculateCoordinateDirectCalculateActivity;
import com.garnovex.basic.tool.ToolCalculateCoordinateInverseCalculateActivity;
import com.garnovex.basic.tool.ToolCalculateCoordinateTransformActivity;
import com.garnovex.basic.tool.ToolCalculateFourParameterCalculateActivity;
import com.garnovex.basic.tool.ToolCalculateIndirectSurveyActivity;
import com.garnovex.basic.tool.ToolCalculateIntersectionAngleCalculateActivity;
import com.garnovex.basic.tool.ToolCalculateLengthCalculateActivity;
import com.garnovex.basic.tool.ToolCalculateSevenParameterCalculateActivity;
import com.garnovex.basic.tool.ToolPageManageAreaCalculateActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.egstar.R;
import com.garnovex.gnss.setting.SettingPageDebugActivity;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config.ProjectManager;

import java.util.ArrayList;

public class ToolsPopupMenuActivity extends Activity implements OnClickListener {

    /**
     * The single submenu currently or last shown; null until the first submenu opens, and replaced
     * each time a header opens a new one, so only one submenu exists at a time.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_popup_menu);

        // A touch outside the activity's window finishes it, which goes through the finish
        // override below and so also dismisses any open submenu.
        setFinishOnTouchOutside(true);

        findViewById(R.id.tvPopupMenuItemSerialPortTest).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemCoordinateTransform1).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemCoordinateCalculate).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemOtherCalculate).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemOtherTools).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemDataPostProcessing).setOnClickListener(this);

        // The serial port test entry keeps its listener but is disabled unless the device
        // commander status is SUCCESS, and a disabled view receives no clicks.
        if (TopDevice.getInstance(this).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
            findViewById(R.id.tvPopupMenuItemSerialPortTest).setEnabled(false);
        }
    }

    /**
     * Dismisses the submenu and sets the slide transition but does not finish, so the activity
     * stays alive to receive the result of a screen started for result.
     */
    public void closeMenuWithTransition() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    /**
     * Dismisses an open submenu before the activity goes away, because a PopupWindow is anchored
     * to this activity's window.
     */
    @Override
    public void finish() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent closes the menu; super.finish is called directly here, so the popup
        // check in the override is not run.
        if (data == null) {
            super.finish();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            boolean FourParamValid = bundle.getBoolean("FourParamValid");
            // An invalid result returns without finishing, leaving the menu on screen.
            if (!FourParamValid) {
                return;
            }

            // The shared parameter object is fetched, its four-parameter part is edited in place,
            // and then the whole object is stored back.
            CoordinateSystemParameter coordinateSystemParameter = StakeoutCheck.getInstance().getCoordinateSystemPar();
            TranParm4 m_4Parameter = coordinateSystemParameter.getFourPar();

            try {
                @SuppressWarnings("unchecked")
                ArrayList<Double> fourParamValues = (ArrayList<Double>) bundle.getSerializable("FourParam");
                m_4Parameter.setDbN(fourParamValues.get(0));
                m_4Parameter.setDbE(fourParamValues.get(1));
                m_4Parameter.setDbRot(fourParamValues.get(2));
                m_4Parameter.setDbScl(fourParamValues.get(3));
                // Re-reads the same flag, which is already true at this point, and copies it into
                // the parameter's valid state.
                FourParamValid = bundle.getBoolean("FourParamValid");
                m_4Parameter.setValid(FourParamValid);
                coordinateSystemParameter.setFourPar(m_4Parameter);
                // Storing comes before validateCurrent so the check sees the new values, and the
                // transform refresh comes last so it uses the validated set.
                StakeoutCheck.getInstance().setCoordinateSystemPar(coordinateSystemParameter);
                StakeoutCheck.getInstance().validateCurrent();
                ProjectManager.getInstance().refreshCoordTransform();
                // The menu closes only after a full update. Any exception, such as a missing extra
                // or fewer than four list entries, is swallowed and the menu stays open.
                super.finish();
                return;
            } catch (Exception e) {

            }

        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // Same pattern as the four-parameter case for the seven-parameter result, but here an
            // invalid flag skips the update and still reaches the super call below.
            Bundle bundle = data.getExtras();
            boolean TranParmValid = bundle.getBoolean("TranParmValid");
            if (TranParmValid) {
                CoordinateSystemParameter coordinateSystemParameter = StakeoutCheck.getInstance().getCoordinateSystemPar();

                try {
                    @SuppressWarnings("unchecked")
                    ArrayList<Double> sevenParamValues = (ArrayList<Double>) bundle.getSerializable("TranParm");
                    TranParameter m_TranParameter = coordinateSystemParameter.getSevenPar();
                    m_TranParameter.setX(sevenParamValues.get(0));
                    m_TranParameter.setY(sevenParamValues.get(1));
                    m_TranParameter.setZ(sevenParamValues.get(2));
                    m_TranParameter.setRotX(sevenParamValues.get(3));
                    m_TranParameter.setRotY(sevenParamValues.get(4));
                    m_TranParameter.setRotZ(sevenParamValues.get(5));
                    m_TranParameter.setScl(sevenParamValues.get(6));
                    // Defaults to false if the extra is missing, although the outer check has
                    // already required it to be true.
                    TranParmValid = bundle.getBoolean("TranParmValid", false);
                    m_TranParameter.setValid(TranParmValid);
                    coordinateSystemParameter.setSevenPar(m_TranParameter);
                    StakeoutCheck.getInstance().setCoordinateSystemPar(coordinateSystemParameter);
                    StakeoutCheck.getInstance().validateCurrent();
                    ProjectManager.getInstance().refreshCoordTransform();
                    super.finish();
                } catch (Exception e) {
                }
            }
            // Reached whether the update succeeded, failed or was skipped. Other request codes
            // with non-null data do nothing in this method.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles both the top-level items and the submenu items, since each inflated submenu
        // wires its rows back to this listener.
        switch (view.getId()) {
            case R.id.tvPopupMenuItemSerialPortTest: {
                startActivity(new Intent(this, SettingPageDebugActivity.class));
                finish();
            }
            break;
            case R.id.tvPopupMenuItemCoordinateTransform1: {
                // The header acts as a toggle. Clicking any header while a submenu is showing only
                // dismisses that submenu, and a second click opens a new one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // The submenu is inflated fresh on every open and shown 100 dp to the right of
                    // and 40 dp above the anchor's lower-left corner.
                    View contentView = View.inflate(this, R.layout.layout_coordinate_transform_popup_menu, null);
                    contentView.findViewById(R.id.tvPopupMenuItemCoordinateTransform2).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemCalculateFourParameters).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemCalculateSevenParameters).setOnClickListener(this);
                    popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    popupWindow.showAsDropDown(view, CoordinateFormat.dpToPx(this, 100.0f), CoordinateFormat.dpToPx(this, -40.0f));
                }
            }
            break;
            case R.id.tvPopupMenuItemCoordinateCalculate: {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    View contentView = View.inflate(this, R.layout.layout_coordinate_calculate_popup_menu, null);
                    contentView.findViewById(R.id.tvPopupMenuItemCalculateCoordinate).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemCalculateAzimuth).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemIndirectSurvey).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemAngleCalculate).setOnClickListener(this);
                    popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    popupWindow.showAsDropDown(view, CoordinateFormat.dpToPx(this, 100.0f), CoordinateFormat.dpToPx(this, -40.0f));
                    popupWindow.setTouchable(true);
                }
            }
            break;
            case R.id.tvPopupMenuItemOtherCalculate: {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    View contentView = View.inflate(this, R.layout.layout_other_calculate_popup_menu, null);
                    contentView.findViewById(R.id.tvPopupMenuItemAreaCalculate).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemSpaceDistance).setOnClickListener(this);
                    popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    popupWindow.showAsDropDown(view, CoordinateFormat.dpToPx(this, 100.0f), CoordinateFormat.dpToPx(this, -40.0f));
                    popupWindow.setTouchable(true);
                }
            }
            break;
            case R.id.tvPopupMenuItemOtherTools: {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    View contentView = View.inflate(this, R.layout.layout_other_tools_popup_menu, null);
                    contentView.findViewById(R.id.tvPopupMenuItemCoordinateParameterBrowse).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemSatelliteDistributionMap).setOnClickListener(this);
                    contentView.findViewById(R.id.tvPopupMenuItemImportBaseMap).setOnClickListener(this);
                    popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    popupWindow.showAsDropDown(view, CoordinateFormat.dpToPx(this, 100.0f), CoordinateFormat.dpToPx(this, -40.0f));
                    popupWindow.setTouchable(true);
                }
            }
            break;
            case R.id.tvPopupMenuItemDataPostProcessing: {
                // Launched for result but the menu finishes immediately, so nothing here acts on
                // that result.
                startActivityForResult(
                        new Intent(this, ExportPlaneCoordinateResultFileActivity.class),
                        ControlDataSourceGlobalUtil.activityRequestCode);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
            }
            break;
            // Leaf sub-items start their screen and finish, and the finish override dismisses the
            // still-open submenu.
            case R.id.tvPopupMenuItemCalculateCoordinate:
                startActivity(new Intent(this, ToolCalculateCoordinateDirectCalculateActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemCalculateAzimuth:
                startActivity(new Intent(this, ToolCalculateCoordinateInverseCalculateActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemIndirectSurvey:
                startActivity(new Intent(this, ToolCalculateIndirectSurveyActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemAngleCalculate:
                startActivity(new Intent(this, ToolCalculateIntersectionAngleCalculateActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemCoordinateTransform2:
                startActivity(new Intent(this, ToolCalculateCoordinateTransformActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemCalculateFourParameters: {

                Intent gotoFourParameters = new Intent(this, ToolCalculateFourParameterCalculateActivity.class);
                gotoFourParameters.putExtra("ShowTipsUseToCurrentProject", true);
                // Request code 101 routes the result to the four-parameter branch of
                // onActivityResult; finish is not called, so this activity stays alive to receive
                // it.
                startActivityForResult(gotoFourParameters, 101);
                closeMenuWithTransition();
            }

            break;
            case R.id.tvPopupMenuItemCalculateSevenParameters: {

                Intent gotoSenvenParameters = new Intent(ToolsPopupMenuActivity.this, ToolCalculateSevenParameterCalculateActivity.class);
                gotoSenvenParameters.putExtra("ShowTipsUseToCurrentProject", true);
                // Request code 102 routes the result to the seven-parameter branch, with the same
                // keep-alive reasoning as the four-parameter item.
                startActivityForResult(gotoSenvenParameters, 102);
                closeMenuWithTransition();
            }
            break;
            case R.id.tvPopupMenuItemAreaCalculate:
                startActivity(new Intent(this, ToolPageManageAreaCalculateActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemSpaceDistance:
                startActivity(new Intent(this, ToolCalculateLengthCalculateActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemCoordinateParameterBrowse:
                startActivity(new Intent(this, ProjectPageManagePropertiesActivity.class));
                finish();
                break;

            case R.id.tvPopupMenuItemSatelliteDistributionMap: {
                Intent setting_gnss_info_Intent = new Intent(this, SettingPageGnssInfoActivity2.class);
                // This screen is opened with IsNotificationUpdate set to true.
                setting_gnss_info_Intent.putExtra("IsNotificationUpdate", true);
                startActivity(setting_gnss_info_Intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
                break;
            }

            case R.id.tvPopupMenuItemImportBaseMap:
                // Like data post-processing, this is started for result and then finished at once.
                startActivityForResult(new Intent(this, LayerPageManagerActivity2.class), ControlDataSourceGlobalUtil.activityRequestCode);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
                break;
        }

    }

}
