/*
 * Edits one coordinate system definition: the target ellipsoid, the projection and its parameters,
 * the seven-parameter, four-parameter, correction and height-fitting sets, the vertical balance
 * values, the elevation calculation type and the grid model file. onCreate reads these from an
 * opened file (when the Intent carries a URI) and from the current project settings in AppSession,
 * then chooses the add, modify or mode-3 layout and wires the rows. Each row opens a child screen
 * with its own request code, and onActivityResult copies the returned values back into the fields,
 * raising paramsChanged when they differ. The confirm button calls saveCoordSystem, which pads the
 * lists, builds a CoordinateSystemParameter, and either writes a .sys file or, in mode 3, applies
 * the parameters directly.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.tool.ToolCalculateTransformParameterActivity;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.ProjectSettings;
import com.garnovex.basiccommon.ProjectTypeNames;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMktTwo;
import com.garnovex.coordtransform.DataProjObliqueMkt;
import com.garnovex.coordtransform.DataProjTransverseMercator;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.HeightFitParameter;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.VerticalBalanceParm;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;

import java.io.File;
import java.util.ArrayList;

public class ProjectItemPageCoordinateSystemAddModifyActivity extends CustomActivity
		implements OnClickListener, OnCheckedChangeListener, MultipleChoiceListener {
	/**
	 * Becomes data_share when the Intent carries a file path that opens without an exception;
	 * onCreate then forces add mode so the shared system is saved as a new file.
	 */
	private data_type dataType = data_type.data_self;
    /**
     * Projection values, padded to nine entries by ensureProjectiveParams. saveCoordSystem reads a
     * different prefix for each projection family; for example, Gauss reads indices 0 to 5 and the
     * two-point oblique type reads 0 to 7.
     */
    private ArrayList<Double> projectiveParams;
    /**
     * Read by index 0 to 6 as X, Y, Z, RotX, RotY, RotZ and scale when saved; padded to seven
     * entries by ensureSevenParams.
     */
    private ArrayList<Double> sevenParams;
    /**
     * Six values written in order to north, east, rotation, scale, origin north and origin east in
     * saveCoordSystem.
     */
    private ArrayList<Double> fourParams;
    /**
     * Three values written to the north, east and height corrections.
     */
    private ArrayList<Double> correctParams;
    /**
     * Eight values: coefficients A0 to A5, then the N and E values of the height fit.
     */
    private ArrayList<Double> heightFittingParams;
    /**
     * Read at indices 0 to 4 (H, north slope, east slope, origin N, origin E) with no padding
     * step, so the list loaded from settings must already hold at least five values.
     */
    private ArrayList<Double> verBalanParams;

    /**
     * In mode 3, saveCoordSystem hands the parameters to StakeoutCheck instead of writing a file,
     * and the name field is locked.
     */
    private int editMode = 0; // 0: 新增, 1: 修改, 3: 修改工程坐标系
    boolean isModifyMode = false;
    
	/**
	 * File name with its .sys suffix. saveCoordSystem compares it to the edited name, ignoring
	 * case, to detect a rename, and updates it after the rename so a second save does not try to
	 * rename again.
	 */
	private String coordSystemFileName = "";
	private int dataIndex = -1;
    /**
     * Used as an ordinal into ProjectType.values() for the label and as the value passed to
     * ProjectType.fromSwigValue when saving, so the same index drives both.
     */
    private int projectiveModeIndex = 0;
    /**
     * These defaults apply only when no project settings exist; otherwise loadCoordSystemData
     * overwrites them.
     */
    private boolean sevenParamUsed = false;
    private boolean fourParamUsed = true;
    private boolean correctParamUsed = true;
    private boolean heightFittingUsed = true;
    private boolean verBalanUsed;
    private int verBalanMode;
    /**
     * Index into elv_cale_type_array and the value passed to ElvCalcType.fromSwigValue; 0 or below
     * hides the grid file row in updateElvLayout.
     */
    private int elvCalcTypeIndex = 0;
    /**
     * Either the name of a .sgf or .ggf file from the coordinate system folder, or the text of the
     * first dialog entry, which stands for no parameter file.
     */
    private String elvGridModeFileName = "";
    /**
     * The name the user types; saveCoordSystem appends .sys when the text does not contain it.
     */
    EditText coordSystemNameEdit;

    /**
     * Changed in place by loadCoordSystemData and by the 1001 result, then attached to the
     * parameter object on save.
     */
    EllipsoidPar destEllipsoid = new EllipsoidPar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_item_page_coor_system);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Only the confirm section is shown. The vertical balance row stays hidden and has no
		// listener, so its values pass from settings to the saved file unchanged.
		LinearLayout layoutListBox = (LinearLayout) findViewById(R.id.layoutCoordinateSystemList);
		layoutListBox.setVisibility(View.GONE);
		findViewById(R.id.LayoutProjectVerBalanPar).setVisibility(View.GONE);
		LinearLayout layoutBox = (LinearLayout) findViewById(R.id.layoutCoordinateComfirm);
		layoutBox.setVisibility(View.VISIBLE);

		coordSystemNameEdit = (EditText) findViewById(R.id.ModifyProjectCoordinateSystem);

		findViewById(R.id.LayoutProjectDestEllipsoid).setOnClickListener(this);
		findViewById(R.id.LayoutProjectModeSetting).setOnClickListener(this);
		findViewById(R.id.LayoutProjectSevenParam).setOnClickListener(this);
		findViewById(R.id.LayoutProjectFourParam).setOnClickListener(this);
		findViewById(R.id.LayoutProjectCorrectionParam).setOnClickListener(this);
		findViewById(R.id.LayoutProjectHeightFittingParam).setOnClickListener(this);

		LinearLayout ellipseTypeLayout = (LinearLayout) findViewById(
				R.id.layoutcoordinatesystemelvcaletype);
		// Both elevation rows are optional in the layout, hence the null checks before wiring
		// them.
		if (ellipseTypeLayout != null) {
			ellipseTypeLayout.setOnClickListener(this);
		}

		LinearLayout elvFileLayout = (LinearLayout) findViewById(
				R.id.layoutcoordinatesystemelvgridmodefile);
		if (elvFileLayout != null) {
			elvFileLayout.setOnClickListener(this);
		}

		// 根据 Intent 加载坐标系参数
		loadCoordSystemData();

		// loadCoordSystemData must run first because it sets editMode from the settings file name
		// and from the CurrentParameter extra.
		if (editMode == 0) {
			setupAddMode();
		} else if (editMode == 1 || editMode == 3) {
			setupModifyMode();
		}

		// initControls runs after setupModifyMode has already filled the name box, so the name
		// watcher it attaches is not fired by that first text.
		initControls();

		// A shared file switches to add mode after the modify setup has run, so saving creates a
		// file instead of renaming the current one.
		if (dataType == data_type.data_share) {
			editMode = 0;
			EditText nameEditText = (EditText) findViewById(R.id.EditTextViewCoordinateSystemName);
			nameEditText.setEnabled(true);
		}
	}

	/**
	 * 加载坐标系参数：从 Intent 数据或 AppSession 中读取
	 */
	private void loadCoordSystemData() {
		// 尝试从 Intent 加载共享坐标系
		try {
			// With no URI in the Intent, getData() is null and the exception is caught, so
			// dataType stays data_self.
			String path = getIntent().getData().getPath();
			File fileFrom = new File(path);
			String fileTitle = fileFrom.getName();

			CoordinateSystemManager coordSystemManager = new CoordinateSystemManager();
			boolean bFlag = coordSystemManager.loadFromFile(path);
			// On a successful load, the parsed parameters are handed with the file name to
			// CoordSystemManager; on a failed load nothing is filled in.
			if (bFlag == true) {
				CoordinateSystemParameter coordSystemParameter = coordSystemManager.getCoordinateSystemPar();
				CoordSystemManager.fillSettingsFromCoordSystem(fileTitle, coordSystemParameter);
			}
			// Reached whenever nothing above threw, even if loadFromFile returned false.
			dataType = data_type.data_share;
		} catch (Exception e) {
			// ignore
		}

		// 从 AppSession 加载当前项目坐标系设置
		ProjectSettings projectManager = AppSession.getInstance().getCodeListManager().getSettings();
		if (projectManager != null) {
			// An empty settings file name means no current system, so the screen adds one;
			// otherwise it modifies. A mode-3 extra below can override this.
			editMode = projectManager.getFileName().isEmpty() ? 0 : 1;
			isModifyMode = editMode != 0;

			if (destEllipsoid == null) {
				destEllipsoid = new EllipsoidPar();
			}

			destEllipsoid.setName(projectManager.getCoordName());
			destEllipsoid.setA(projectManager.getOriginLat());
			destEllipsoid.setReFlat(projectManager.getOriginLon());

			dataIndex = projectManager.getIndex();
            projectiveModeIndex = projectManager.getSelectedIndex();
            projectiveParams = projectManager.getDatumParams();
            sevenParamUsed = projectManager.isProjectionActive();
            sevenParams = projectManager.getProjectionParams();
            fourParamUsed = projectManager.isEllipsoidActive();
            fourParams = projectManager.getEllipsoidParams();
            correctParamUsed = projectManager.isTransformActive();
            correctParams = projectManager.getHeightParams();
            heightFittingUsed = projectManager.isHeightActive();
            heightFittingParams = projectManager.getTransformParams();
            verBalanUsed = projectManager.isVerBalanUsed();
            verBalanMode = projectManager.getVerBalanMode();
            verBalanParams = projectManager.getVerBalanParams();
            elvCalcTypeIndex = projectManager.getProjectionType();
            // The elevation rows are shown or hidden for the loaded type before their text is
            // filled in.
            updateElvLayout(elvCalcTypeIndex);
            elvGridModeFileName = projectManager.getNote();

            // 加载显示参数到UI
            TextView ellipseTypeTextView =  (TextView)findViewById(R.id.textViewElvCaleType);
            String[] arrayElvType = getResources().getStringArray(R.array.elv_cale_type_array);
            if (ellipseTypeTextView!= null) {
            	// The stored type index must be within the string array; an out-of-range value
            	// throws here.
            	ellipseTypeTextView.setText(arrayElvType[elvCalcTypeIndex]);
			}

            TextView ellipseFileTextView =  (TextView)findViewById(R.id.textViewElvGridModeFileName);
			if (ellipseFileTextView!= null) {
				ellipseFileTextView.setText(elvGridModeFileName);
			}

            // 通过 Intent 指定模式 3
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt returns 0 for a missing key, so only an explicit value of 3 switches to
                // mode 3.
                int mode = bundle.getInt("CurrentParameter");
                if (3 == mode) {
                    editMode = 3;
                }
            }
        }
    }

	/**
	 * 新增坐标系模式初始化
	 */
	private void setupAddMode() {
		// The transform calculator is offered only in the modify modes. It is given the settings
		// file name, which is empty when the screen starts in add mode.
		findViewById(R.id.btCaculate).setVisibility(View.GONE);
		coordSystemNameEdit.setEnabled(true);
		View modifyProjectCoordinateSystemView = findViewById(R.id.ModifyProjectCoordinateSystem);
		if (modifyProjectCoordinateSystemView != null) {
			modifyProjectCoordinateSystemView.setEnabled(true);
		}
		android.app.ActionBar bar = getActionBar();
		bar.setTitle(R.string.AddNewCoorSys);
		// Set again here because onCreate can reach this method only with editMode already 0, and
		// later code relies on it staying 0.
		editMode = 0;
	}

	/**
	 * 修改坐标系模式初始化
	 */
	private void setupModifyMode() {
		android.app.ActionBar bar = getActionBar();
		bar.setTitle(R.string.EditCurrentCoorSys);
		findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
		// The full file name, including its suffix, is kept for rename detection; only the display
		// text drops the suffix in mode 1.
		coordSystemFileName = AppSession.getInstance().getCodeListManager().getSettings().getFileName();
		String coordSystemName = coordSystemFileName;
		if (editMode == 1) {
			// The stored name must contain a dot, and the cut is at the last one. "Beijing.sys"
			// shows "Beijing", and "a.b.sys" shows "a.b".
			int index = coordSystemFileName.lastIndexOf('.');
			coordSystemName = coordSystemFileName.substring(0, index);
		} else if (editMode == 3) {
			android.app.ActionBar actionBar = getActionBar();
			actionBar.setTitle(R.string.titleProgramCoordinateSystemModify1);
			coordSystemNameEdit.setEnabled(false);
		}
		coordSystemNameEdit.setText(coordSystemName);
		// Puts the cursor at the end of the filled-in name.
		coordSystemNameEdit.setSelection(coordSystemName.length());
		View modifyProjectCoordinateSystemView = findViewById(R.id.ModifyProjectCoordinateSystem);
		if (modifyProjectCoordinateSystemView != null) {
			modifyProjectCoordinateSystemView.setEnabled(true);
		}
	}

	/**
	 * 根据模式初始化 UI 控件的显示状态
	 */
	private void initControls() {
		ProjectSettings projectManager = AppSession.getInstance().getCodeListManager().getSettings();
		// All wiring happens only when settings exist; without them the confirm and calculate
		// buttons get no click listener.
		if (projectManager != null) {
			setControlTxt (R.id.ModifyProjectCoorSysAddDestEllipsoid,destEllipsoid.getName());

			// 显示投影模式
			TextView tx = (TextView) findViewById(R.id.ModifyProjectAddProjectiveModeSetting);
			if (tx != null) {
				// values()[projectiveModeIndex] throws if the stored index is outside the enum.
				tx.setText(ProjectTypeNames.getTypeName(ProjectType.values()[projectiveModeIndex]));
			}

			// 坐标系名称输入监听
			ProjectCoordinateSystemNameWatcher coordSystemNameWatcher =
					new ProjectCoordinateSystemNameWatcher(this);
			coordSystemNameEdit.addTextChangedListener(coordSystemNameWatcher);

			findViewById(R.id.btCaculate).setOnClickListener(this);
			setOpenCloseText(R.id.ModifyProjectAddSevenParam, sevenParamUsed);
			setOpenCloseText(R.id.ModifyProjectAddFourParam, fourParamUsed);
			setOpenCloseText(R.id.ModifyProjectHeightFittingParam, heightFittingUsed);
			setOpenCloseText(R.id.ModifyProjectCorrectParam, correctParamUsed);

			findViewById(R.id.btcoorsyssure).setOnClickListener(this);

			CheckBox elvCheckBox = (CheckBox)findViewById(R.id.checkBoxUseElevation);
			elvCheckBox.setOnCheckedChangeListener(ProjectItemPageCoordinateSystemAddModifyActivity.this);
			// If the box starts unchecked, this fires onCheckedChanged and sets useElevation to
			// true. If the layout already checks it, no callback fires and useElevation stays
			// false.
			elvCheckBox.setChecked(true);
		}
	}

	/**
	 * 根据坐标系设置，更新切换按钮文本“打开”/“关闭”
	 */
	private void setOpenCloseText(int resID, boolean isOpen) {
        TextView tx = (TextView) findViewById(resID);
        if (tx != null) {
            // Picks the open label or the close label; a missing view is skipped.
            String text = isOpen ?
            		getResources().getString(R.string.ProgramManagerOpen) :
            		getResources().getString(R.string.CloseText);
            tx.setText(text);
        }
	}

    /**
     * Returns false for an empty name, a target file that already exists, a null DataProj, or a
     * failed file write.
     */
    private boolean saveCoordSystem(boolean isUploadToCloud) {
        // 1. 校验坐标系名称
        String name = coordSystemNameEdit.getText().toString();
        // The empty-name tip is shown and no file is touched.
        if (name.isEmpty()) {
            Toast.makeText(this,
					getString(R.string.setting_coordinate_system_add_no_name_tips),
					Toast.LENGTH_SHORT).show();
            return false;
        }

        // 2. 重命名模式处理
        if (editMode == 0 || editMode == 1) {
            String filePath = ProjectManager.getInstance().getCoordSysPath();

            // 添加 .sys 后缀（如果没有）
            if (name.toLowerCase().indexOf(".sys") < 0) {
                name += ".sys";
            }

            // 名称未改变，无需重命名
            if (name.compareToIgnoreCase(coordSystemFileName) == 0) {
                // 继续后续流程
            } else {
                // 名称已改变，检查文件是否存在
                File file = new File(filePath, name);

                // This stops a new or renamed system from overwriting another system's file.
                if (file.exists()) {
                    Toast.makeText(this,
							getString(R.string.setting_coordinate_system_add_exists_tips),
							Toast.LENGTH_SHORT).show();
                    return false;
                }

                // 修改模式下重命名原文件
                if (editMode == 1) {
                    // The file is renamed first, so the write below goes to the new name. The list
                    // entry and coordSystemFileName are then updated to match, which keeps a later
                    // save from renaming again.
                    FileUtils.renameFile(filePath + "/" + coordSystemFileName,filePath + "/" + name);

                    // 更新共享数据中坐标系名称
                    AppSession.getInstance().getCodeListManager().replaceCode(coordSystemFileName, name);

                    // 更新当前坐标系名称
                    coordSystemFileName = name;
                }
            }
        }

        // 3. 构建坐标系参数对象
        CoordinateSystemManager coordSystemManager = new CoordinateSystemManager();
        CoordinateSystemParameter coordSystemParameter = coordSystemManager.getCoordinateSystemPar();

        // 3.1 目标椭球
        coordSystemParameter.setEllipPar(destEllipsoid);
        // Each ensure call pads its list with zeros so the index reads below cannot run past the
        // end; the vertical balance list has no such step.
        ensureProjectiveParams();
        ensureSevenParams();
        ensureFourParams();
        ensureHeightFittingParams();
        ensureCorrectParams();

		// Uses the same index as the label shown by ProjectType.values(), so the two must follow
		// the same order.
		coordSystemParameter.setProjType(ProjectType.fromSwigValue(projectiveModeIndex));

        // 3.2 读取投影信息（DataProj）
        DataProj dataProj = coordSystemParameter.getProjPar();
        if (dataProj == null) {
            return false;
        }

        // 根据投影类型设置对应的参数字段
        switch (coordSystemParameter.getProjType()) {
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO:
                DataProjTransverseMercator dataProjTranMercator = dataProj.getDptm();
                // Indices 0 to 5 are north, east, central meridian, base latitude, scale and
                // projection altitude.
                dataProjTranMercator.setN(projectiveParams.get(0).doubleValue());
                dataProjTranMercator.setE(projectiveParams.get(1).doubleValue());
                dataProjTranMercator.setCentMerd(projectiveParams.get(2).doubleValue());
                dataProjTranMercator.setBaseLat(projectiveParams.get(3).doubleValue());
                dataProjTranMercator.setScale(projectiveParams.get(4).doubleValue());
                dataProjTranMercator.setPrjAlt(projectiveParams.get(5).doubleValue());
                dataProj.setDptm(dataProjTranMercator);
                break;
            case PT_MKT_TANG:
            case PT_MKT_CUT:
                DataProjMKT mktParams = dataProj.getDpm();
                // Index 4 is the cut latitude for both Mercator variants; indices 5 to 8 are not
                // read.
                mktParams.setDbN(projectiveParams.get(0).doubleValue());
                mktParams.setDbE(projectiveParams.get(1).doubleValue());
                mktParams.setDbCentMerd(projectiveParams.get(2).doubleValue());
                mktParams.setDbBaseLat(projectiveParams.get(3).doubleValue());
                mktParams.setDbCutLat(projectiveParams.get(4).doubleValue());
                dataProj.setDpm(mktParams);
                break;

            case PT_OLIQUE_MERCATOR_RSO:
                DataProjMKTRSO mercatorRsoParams = dataProj.getDpmr();
                // Index 4 is the azimuth and index 5 the scale here, unlike the transverse
                // Mercator order.
                mercatorRsoParams.setDbN(projectiveParams.get(0).doubleValue());
                mercatorRsoParams.setDbE(projectiveParams.get(1).doubleValue());
                mercatorRsoParams.setDbCentMerd(projectiveParams.get(2).doubleValue());
                mercatorRsoParams.setDbBaseLat(projectiveParams.get(3).doubleValue());
                mercatorRsoParams.setDbAzimuth(projectiveParams.get(4).doubleValue());
                mercatorRsoParams.setDbScale(projectiveParams.get(5).doubleValue());
                dataProj.setDpmr(mercatorRsoParams);
                break;
            case PT_OBLIQUE_MERCATOR_TWO:
                DataProjMktTwo dataProjMktTwo = dataProj.getDpmt();
                // Index 2 is the base latitude here, with no central meridian; the two point pairs
                // take indices 3 to 6 and the scale takes index 7.
                dataProjMktTwo.setDbN(projectiveParams.get(0).doubleValue());
                dataProjMktTwo.setDbE(projectiveParams.get(1).doubleValue());
                dataProjMktTwo.setDbBaseLat(projectiveParams.get(2).doubleValue());
                dataProjMktTwo.setDbLon1(projectiveParams.get(3).doubleValue());
                dataProjMktTwo.setDbLat1(projectiveParams.get(4).doubleValue());
                dataProjMktTwo.setDbLon2(projectiveParams.get(5).doubleValue());
                dataProjMktTwo.setDbLat2(projectiveParams.get(6).doubleValue());
                dataProjMktTwo.setDbScale(projectiveParams.get(7).doubleValue());
                dataProj.setDpmt(dataProjMktTwo);
                break;
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
                DataProjLambert lambertParams = dataProj.getDpl();
                // Two standard parallels take indices 4 and 5 and the scale takes index 6.
                lambertParams.setDbN(projectiveParams.get(0).doubleValue());
                lambertParams.setDbE(projectiveParams.get(1).doubleValue());
                lambertParams.setDbCentMerd(projectiveParams.get(2).doubleValue());
                lambertParams.setDbBaseLat(projectiveParams.get(3).doubleValue());
                lambertParams.setDbStdParallel1(projectiveParams.get(4).doubleValue());
                lambertParams.setDbStdParallel2(projectiveParams.get(5).doubleValue());
                lambertParams.setDbScale(projectiveParams.get(6).doubleValue());
                dataProj.setDpl(lambertParams);
                break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:
                DataProjObliqueMkt dataProjObliqueMkt = dataProj.getDpom();
                // Indices 2 and 3 hold the center longitude and latitude, followed by azimuth,
                // bearing and scale.
                dataProjObliqueMkt.setDbN(projectiveParams.get(0).doubleValue());
                dataProjObliqueMkt.setDbE(projectiveParams.get(1).doubleValue());
                dataProjObliqueMkt.setDbCentLng(projectiveParams.get(2).doubleValue());
                dataProjObliqueMkt.setDbCentLat(projectiveParams.get(3).doubleValue());
                dataProjObliqueMkt.setDbAzimuth(projectiveParams.get(4).doubleValue());
                dataProjObliqueMkt.setDbBearing(projectiveParams.get(5).doubleValue());
                dataProjObliqueMkt.setDbScale(projectiveParams.get(6).doubleValue());
                dataProj.setDpom(dataProjObliqueMkt);
                break;
            default:
                break;
        }

        coordSystemParameter.setProjPar(dataProj);

		// 3.3 七参数
		TranParameter sevenParam = coordSystemParameter.getSevenPar();
		// Every parameter set stores its use flag, and its values are written even when the flag
		// is false, so turning a set off keeps the numbers in the file.
		sevenParam.setValid(sevenParamUsed); // 使用七参数标志
		sevenParam.setX(sevenParams.get(0));
		sevenParam.setY(sevenParams.get(1));
		sevenParam.setZ(sevenParams.get(2));
		sevenParam.setRotX(sevenParams.get(3));
		sevenParam.setRotY(sevenParams.get(4));
		sevenParam.setRotZ(sevenParams.get(5));
		sevenParam.setScl(sevenParams.get(6));
		coordSystemParameter.setSevenPar(sevenParam);

		// 3.4 四参数
		TranParm4 fourParam = coordSystemParameter.getFourPar();
		fourParam.setValid(fourParamUsed); // 使用四参数标志
		fourParam.setDbN(fourParams.get(0));
		fourParam.setDbE(fourParams.get(1));
		fourParam.setDbRot(fourParams.get(2));
		fourParam.setDbScl(fourParams.get(3));
		fourParam.setDbOrgN(fourParams.get(4));
		fourParam.setDbOrgE(fourParams.get(5));
		coordSystemParameter.setFourPar(fourParam);

		// 3.5 改正参数
		CorrectParm correctParam = coordSystemParameter.getCorrectPar();
		correctParam.setBValid(correctParamUsed); // 使用改正参数标志
		correctParam.setDbN(correctParams.get(0));
		correctParam.setDbE(correctParams.get(1));
		correctParam.setDbH(correctParams.get(2));
		coordSystemParameter.setCorrectPar(correctParam);

		// 3.6 高程拟合
		HeightFitParameter heightFitParameter = coordSystemParameter.getHFitPar();
		heightFitParameter.setValid(heightFittingUsed); // 使用高程拟合标志
		heightFitParameter.setA0(heightFittingParams.get(0));
		heightFitParameter.setA1(heightFittingParams.get(1));
		heightFitParameter.setA2(heightFittingParams.get(2));
		heightFitParameter.setA3(heightFittingParams.get(3));
		heightFitParameter.setA4(heightFittingParams.get(4));
		heightFitParameter.setA5(heightFittingParams.get(5));
		heightFitParameter.setN(heightFittingParams.get(6));
		heightFitParameter.setE(heightFittingParams.get(7));
		coordSystemParameter.setHFitPar(heightFitParameter);

		// A fresh object is built from the fields instead of read from the parameter, and it
		// replaces whatever vertical balance values the parameter held.
		VerticalBalanceParm verBalanParam = new VerticalBalanceParm();
		verBalanParam.setValid(verBalanUsed);
		verBalanParam.setMode(verBalanMode);
		verBalanParam.setH(verBalanParams.get(0));
		verBalanParam.setNorthSlope(verBalanParams.get(1));
		verBalanParam.setEastSlope(verBalanParams.get(2));
		verBalanParam.setOrgN(verBalanParams.get(3));
		verBalanParam.setOrgE(verBalanParams.get(4));
		coordSystemParameter.setVerBalanPar(verBalanParam);

		// 高程计算类型及格网模型文件
		coordSystemParameter.setElvCalcType(ElvCalcType.fromSwigValue(elvCalcTypeIndex));
		// Stores the grid file name as chosen, including the no-file label when that entry was
		// picked.
		coordSystemParameter.setElvModeFileName(elvGridModeFileName);

		coordSystemManager.setCoordinateSystemPar(coordSystemParameter);

		// 4. 模式 3：不写文件，直接应用参数
		if (editMode == 3) {
            StakeoutCheck.getInstance().setCoordinateSystemPar(coordSystemParameter);
            StakeoutCheck.getInstance().validateCurrent();
            ProjectManager.getInstance().refreshCoordTransform();
            paramsChanged = false;
            return true;
        }

        // 5. 正常保存模式：写入文件
        // 添加.sys后缀（如果没有）
        if (name.toLowerCase().indexOf(".sys") < 0) {
            name += ".sys";
        }
        // The path is built with a "/" separator; the rename step above uses the same form.
        String filePath = ProjectManager.getInstance().getCoordSysPath() + "/" + name;

        // A failed write returns false here, and the steps below still run.
        boolean result = coordSystemManager.saveAsFile(filePath);

		// 6. 新增模式：添加到坐标系列表
		if (editMode == 0 && result) {
			CoordSystemManager manager = AppSession.getInstance().getCodeListManager();
			int inputIndex = manager.getCodes().indexOf(name);

			if (-1 == inputIndex) {
				manager.addCode(name);
			}
		}

		// 7. 有参数变更时上传云端
		if (isUploadToCloud && paramsChanged) {
            String tips = result ?
                    getString(R.string.global_save_success) :
                    getString(R.string.global_save_fail);
            ShowTipsInfo(tips);
            CloudSyncManager.getInstance(this).uploadFile(filePath);
        }

        // Cleared so that a later save with no new edits does not upload again.
        paramsChanged = false;
        return result;
    }

	/**
	 * Set by onActivityResult when a child screen returns a new projection mode or values that
	 * differ, and always by an OK calculator result. It gates the upload in saveCoordSystem and is
	 * cleared by each save that gets past the name checks and by returnToPreviousPage in mode 3.
	 */
	boolean paramsChanged = false;

	/**
	 * 显示是否应用到当前项目对话框
	 */
	private void showApplyToProjectDialog() {
		(new CustomAlertDialogBuilder(this)).setTitleRes(R.string.global_tip)
				.setMessageRes(R.string.TitleApplyToProject)
				.setPositiveButtonRes(R.string.global_sure,
						new CoordinateSystemSaveClickListener(this))
				.setNegativeButtonRes(R.string.global_cancel,
						new CoordinateSystemAddModifyNoOpListener(this))
				.create().show();
	}

	/**
	 * In mode 3 this closes the screen. Otherwise it opens the first activity with action code 101
	 * and leaves this screen open.
	 */
	final void returnToPreviousPage() {
		if (editMode == 3) {
			paramsChanged = false;
			finish();
		} else if (ControlDataSourceGlobalUtil.firstActivityClass != null) {
			Intent projectManagerActivityIntent = new Intent(getApplicationContext(),
					ControlDataSourceGlobalUtil.firstActivityClass);
			projectManagerActivityIntent.putExtra(
					ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 101);
			startActivity(projectManagerActivityIntent);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.LayoutProjectDestEllipsoid) {
			// The ellipsoid screen gets the name, semi-major axis and flattening under three keys,
			// and the 1001 branch of onActivityResult reads its result back under the same keys.
			Intent intent = new Intent(this, ProjectItemPageDestEclipsoidSettingActivity.class);
			Bundle bundle = new Bundle();
			EllipsoidPar destEllipsoidTmp = destEllipsoid;
			bundle.putString("CoordinateSystemDestEclipsoidSelected", destEllipsoidTmp.getName());
			bundle.putDouble("CoordinateSystemDestEllipsoidMajor", destEllipsoidTmp.getA());
			bundle.putDouble("CoordinateSystemDestEllipsoidOblateness", destEllipsoidTmp.getReFlat());

			intent.putExtras(bundle);

			startActivityForResult(intent, 1001);
			overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		} else if (view.getId() == R.id.LayoutProjectModeSetting) {
			Intent intent = new Intent(this, ProjectItemPageCoordinateSystemProjectiveModeActivity.class);
			// Child screens get their values in a nested bundle under "data", and onActivityResult
			// reads their results from a bundle with the same key.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("CoordinateSystemProjectiveModeIndex", projectiveModeIndex);
			// The list is padded before it is sent, so the child screen always receives at least
			// nine entries.
			bundle.putSerializable("CoordinateSystemProjectiveModeArrayParams", ensureProjectiveParams());
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 1002);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		} else if (view.getId() == R.id.LayoutProjectSevenParam) {
			Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseSevenParamActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putBoolean("SevenParamIsUse", sevenParamUsed);
			// The use flag goes out under SevenParamIsUse, but the 1003 branch reads it back under
			// SevenParamShow.
			bundle.putSerializable("SevenParamsArray", ensureSevenParams());
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 1003);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		} else if (view.getId() == R.id.LayoutProjectFourParam) {
			Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseFourParamActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putBoolean("FourParamIsUse", fourParamUsed);
			bundle.putSerializable("FourParamsArray", ensureFourParams());
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 1005);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		} else if (view.getId() == R.id.LayoutProjectCorrectionParam) {
			Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseCorrectionParamActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putBoolean("CorrectParamIsUse", correctParamUsed);
			bundle.putSerializable("CorrectParamsArray", ensureCorrectParams());
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 1006);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		}else if (view.getId() == R.id.LayoutProjectHeightFittingParam) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseHeightFittingParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putBoolean("HeightFittingParamIsUse", heightFittingUsed);
            bundle.putSerializable("HeightFittingParamsArray", ensureHeightFittingParams());
            intent.putExtra("data", bundle);
            startActivityForResult(intent, 1007);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		}
		else if (view.getId() == R.id.layoutcoordinatesystemelvcaletype) {
			String[]entities = getResources().getStringArray(R.array.elv_cale_type_array);
			// Dialog index 0 sends the choice to the first branch of onChoiceSelected.
			ArrayList<String>entityArray  = new ArrayList<String>();
			for(int i = 0; i< entities.length; i++)
			{
				entityArray.add(entities[i]);
			}
			String strTitle = getString(R.string.setting_coordinate_system_add_elv_cale_type);
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(strTitle, entityArray, elvCalcTypeIndex, 0);
			dialog.show(getFragmentManager(), "SingleDialg");
		}
		else if (view.getId() == R.id.layoutcoordinatesystemelvgridmodefile) {
			ArrayList<String>entityArray  = new ArrayList<String>();
			// The first entry means no file, so the .sgf names and then the .ggf names start at
			// index 1.
			entityArray.add(getString(R.string.setting_coordinate_system_add_use_not_param));

			File []files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getCoordSysPath(), ".sgf");
			for (int i = 0; i < files.length; i++) {
				entityArray.add(files[i].getName());
			}

			files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getCoordSysPath(), ".ggf");
			for (int i = 0; i < files.length; i++) {
				entityArray.add(files[i].getName());
			}

			// The index stays -1 when the stored name matches no entry, and -1 is then passed to
			// the dialog as the preselection.
			int selectedIndex = -1;
			for (int i = 0; i < entityArray.size(); i++) {
				if (0 == elvGridModeFileName.compareToIgnoreCase(entityArray.get(i))) {
					selectedIndex = i;
					break;
				}
			}
			String strTitle = getString(R.string.setting_coordinate_system_add_elv_mode_file);
			// Dialog index 1 stores the chosen name in the second branch of onChoiceSelected.
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(strTitle, entityArray, selectedIndex, 1);
			dialog.show(getFragmentManager(), "SingleDialg");
		}
		else if(view.getId() == R.id.btcoorsyssure ){
			// 保存坐标系
			if(saveCoordSystem(true)){
				// When useElevation is set, the screen asks whether to apply the system to the
				// project and the dialog's listeners decide what follows. Otherwise it sets an OK
				// result with the back-status flag and closes.
				if(useElevation){
					showApplyToProjectDialog();
				}else {
					ShowTipsInfo(getString(R.string.global_save_success));
					Intent i = new Intent();
					i.putExtra(ControlDataSourceGlobalUtil.coordSystemAddOrEditBackStatusKey, true);
					setResult(RESULT_OK, i);
					// In mode 3 returnToPreviousPage also finishes the screen; in other modes this
					// finishes it directly.
					if(editMode == 3){
						returnToPreviousPage() ;
					}else{
						finish();
					}
				}
			}
		}
		else if(view.getId() == R.id.btCaculate){
			openTransformCalculator();
		}
	}

	/**
	 * 打开参数计算界面
	 */
	private void openTransformCalculator() {
		// 启动参数计算界面前，先保存当前数据
		saveCoordSystem(false);
		// 打开参数计算界面
		Intent nextPage = new Intent(this, ToolCalculateTransformParameterActivity.class);
		// The save runs first without upload, and its result is not checked. The calculator
		// receives the settings file name rather than the text in the name box, and its reply
		// comes back as request 100.
		Bundle bundle = new Bundle();
		// 传递坐标系名称
		bundle.putString("CoordSystemName", AppSession.getInstance().getCodeListManager().getSettings().getFileName());
		nextPage.putExtras(bundle);
		startActivityForResult(nextPage, 100);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
	}

	/**
	 * Creates the list if it is null and appends zeros up to the length the save code reads.
	 * Existing entries, including any beyond that length, are kept. The field itself is returned,
	 * so callers share the same object.
	 */
	private ArrayList<Double> ensureFourParams() {
		if (null == fourParams) {
			fourParams = new ArrayList<>();
		}
        // Padded to 6 entries: north, east, rotation, scale, origin north, origin east.
        while (fourParams.size() < 6) {
            fourParams.add(0.0d);
        }

		return fourParams;
	}

	private ArrayList<Double> ensureCorrectParams() {
		if (null == correctParams) {
			correctParams = new ArrayList<>();
		}
        // Three entries: north, east and height correction.
        while (correctParams.size() < 3) {
            correctParams.add(0.0d);
        }

		return correctParams;
	}
	private ArrayList<Double> ensureHeightFittingParams() {
        if (null == heightFittingParams) {
            heightFittingParams = new ArrayList<>();
        }
        // Eight entries: A0 to A5, then N and E.
        while (heightFittingParams.size() < 8) {
            heightFittingParams.add(0.0d);
        }

        return heightFittingParams;
    }
	private ArrayList<Double> ensureProjectiveParams() {
		if (null == projectiveParams) {
			projectiveParams = new ArrayList<>();
		}
        // Nine entries cover the longest prefix any projection reads, which is 0 to 7, plus index
        // 8.
        while (projectiveParams.size() < 9) {
            projectiveParams.add(0.0d);
        }

		return projectiveParams;
	}

	private ArrayList<Double> ensureSevenParams() {
		if (null == sevenParams) {
			sevenParams = new ArrayList<>();
		}
        // Seven entries: three shifts, three rotations and the scale.
        while (sevenParams.size() < 7) {
            sevenParams.add(0.0d);
        }

		return sevenParams;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the elevation checkbox is handled; useElevation decides whether the confirm button
		// shows the apply-to-project dialog.
		if(buttonView.getId() == R.id.checkBoxUseElevation){
			useElevation = isChecked;
		}
	}

	/**
	 * Stays false until the checkbox callback fires.
	 */
	boolean useElevation = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen that returns no Intent leaves every field unchanged.
		if(data == null){
			return;
		}

		// Ellipsoid changes do not set paramsChanged, so on their own they do not trigger an
		// upload.
		if (1001 == requestCode) {
			Bundle bundle = data.getExtras();
			String ellipsoidName = bundle.getString("CoordinateSystemDestEclipsoidSelected");
			destEllipsoid.setName(ellipsoidName);
			destEllipsoid.setA(bundle.getDouble("CoordinateSystemDestEllipsoidMajor"));
			destEllipsoid.setReFlat(bundle.getDouble("CoordinateSystemDestEllipsoidOblateness"));
			setControlTxt(R.id.ModifyProjectCoorSysAddDestEllipsoid, ellipsoidName);
		} else if (1002 == requestCode) {
			// 判断投影参数是否变更
			ArrayList<Double> tmpCoorSystemProjectiveModeArrayParams = projectiveParams;
			// If reading the returned list throws, the current list is kept as the candidate.
			try {
				tmpCoorSystemProjectiveModeArrayParams = 
						(ArrayList<Double>) data.getExtras().getBundle("data")
						.getSerializable("CoordinateSystemProjectiveModeArrayParams");
			} catch (Exception e) {
			}
			// The "data" bundle is read again outside the try, so here it must be present.
			int inputIndex = data.getExtras().getBundle("data").getInt("CoordinateSystemProjectiveModeIndex");

			// A change of projection mode alone marks the parameters as changed.
			if(projectiveModeIndex != inputIndex)
			{
				paramsChanged = true;
			}
			projectiveModeIndex = inputIndex;

			// Values are compared over the shorter length with a tolerance of 1e-10. An old
			// 500000.0 against a new 500000.00000000005 differs by 5e-11, so it does not count.
			// The loop stops at the first real difference, or at once if paramsChanged was already
			// set.
			for (int i = 0; i < tmpCoorSystemProjectiveModeArrayParams.size()
					&& i < projectiveParams.size(); ++i) {
				if (Math.abs(tmpCoorSystemProjectiveModeArrayParams.get(i) - projectiveParams.get(i)) > 0.0000000001) {
					paramsChanged = true;
				}
				if (paramsChanged) {
					break;
				}
			}
			// 取调整过后的参数信息
			projectiveParams = tmpCoorSystemProjectiveModeArrayParams;
			TextView tx = (TextView) findViewById(R.id.ModifyProjectAddProjectiveModeSetting);
			if (tx != null) {
				tx.setText(ProjectTypeNames.getTypeName(ProjectType.values()[projectiveModeIndex]));
			}
		} else if (1003 == requestCode) {
			ArrayList<Double> tmpSevenParams = sevenParams;
			try {
				tmpSevenParams = (ArrayList<Double>) data.getExtras().getBundle("data")
						.getSerializable("SevenParamsArray");
			} catch (Exception e) {
			}
			// 判断七参数是否变更
			for (int i = 0; i < tmpSevenParams.size() && i < sevenParams.size(); ++i) {
				// 七参数是否调整过了
				if (Math.abs(tmpSevenParams.get(i) - sevenParams.get(i)) > 0.0000000001) {
					paramsChanged = true;
				}
				if (paramsChanged) {
					break;
				}
			}
			// 取调整过后的七参数
			sevenParams = tmpSevenParams;
			// A missing SevenParamShow key gives false, which turns seven parameters off. A change
			// of this flag alone does not set paramsChanged.
			boolean isSevenParamShow = data.getExtras().getBundle("data").getBoolean("SevenParamShow");
			// 显示
			setOpenCloseText(R.id.ModifyProjectAddSevenParam, isSevenParamShow);
			sevenParamUsed = isSevenParamShow;
		} else if (1005 == requestCode) {
			ArrayList<Double> tmpFourParams = fourParams;
			try {
				tmpFourParams = (ArrayList<Double>) data.getExtras().getBundle("data")
						.getSerializable("FourParamsArray");
			} catch (Exception e) {
			}
			// 判断四参数是否变更
			for (int i = 0; i < tmpFourParams.size() && i < fourParams.size(); ++i) {
				// 四参数是否调整过了
				if (Math.abs(tmpFourParams.get(i) - fourParams.get(i)) > 0.0000000001) {
					paramsChanged = true;
				}
				if (paramsChanged) {
					break;
				}
			}
			// 取调整过后的四参数
			fourParams = tmpFourParams;
			// The same rule holds for four parameters: the flag comes from FourParamShow, with
			// false when absent.
			boolean isFourParamShow = data.getExtras().getBundle("data").getBoolean("FourParamShow");
			// 显示
			setOpenCloseText(R.id.ModifyProjectAddFourParam, isFourParamShow);
			fourParamUsed = isFourParamShow;
		} else if (1006 == requestCode) {
			ArrayList<Double> tmpCorrectParams = correctParams;
			try {
				tmpCorrectParams = (ArrayList<Double>) data.getExtras().getBundle("data")
						.getSerializable("CorrectParamsArray");
			} catch (Exception e) {
			}
			// 判断改正参数是否变更
			for (int i = 0; i < tmpCorrectParams.size() && i < correctParams.size(); ++i) {
				// 改正参数是否调整过了
				if (Math.abs(tmpCorrectParams.get(i) - correctParams.get(i)) > 0.0000000001) {
					paramsChanged = true;
				}
				if (paramsChanged) {
					break;
				}
			}
			// 取调整过后的改正参数
			correctParams = tmpCorrectParams;
			// The correction flag comes from CorrectParamsShow; a missing key gives false.
			boolean isCorrectParamsShow = data.getExtras().getBundle("data").getBoolean("CorrectParamsShow");
			// 显示
			setOpenCloseText(R.id.ModifyProjectCorrectParam, isCorrectParamsShow);
			correctParamUsed = isCorrectParamsShow;
		} else if (1007 == requestCode) {
            ArrayList<Double> tmpHeightFittingParams = heightFittingParams;
            try {
                tmpHeightFittingParams = (ArrayList<Double>) data.getExtras().getBundle("data")
                        .getSerializable("HeightFittingParamsArray");
            } catch (Exception e) {
            }
            // 判断高程拟合参数是否变更
            for (int i = 0; i < tmpHeightFittingParams.size() && i < heightFittingParams.size(); ++i) {
                // 高程拟合参数是否调整过了
                if (Math.abs(tmpHeightFittingParams.get(i) - heightFittingParams.get(i)) > 0.0000000001) {
                    paramsChanged = true;
                }
                if (paramsChanged) {
                    break;
                }
            }
            // 取调整过后的高程拟合参数
            heightFittingParams = tmpHeightFittingParams;
            // The height-fitting flag comes from HeightFittingParamShow; a missing key gives
            // false.
            boolean isHeightFittingParamsShow = data.getExtras().getBundle("data").getBoolean("HeightFittingParamShow");
            // 显示
            setOpenCloseText(R.id.ModifyProjectHeightFittingParam, isHeightFittingParamsShow);
            heightFittingUsed = isHeightFittingParamsShow;
        } else if (100 == requestCode) {
			try {
				// Only an OK result applies. For each set, a true flag takes the new list from the
				// bundle, and a false flag turns the set off but keeps its old values.
				if (RESULT_OK == resultCode) {
					Bundle bundle = data.getExtras();
					// 是否使用七参数
					if (bundle.getBoolean("temParm")) {
						sevenParamUsed = bundle.getBoolean("temParm");
						setOpenCloseText(R.id.ModifyProjectAddSevenParam, sevenParamUsed);
						sevenParams =
								(ArrayList<Double>) bundle.getSerializable("SevenParam");
					} else {
						sevenParamUsed = false;
						setOpenCloseText(R.id.ModifyProjectAddSevenParam, sevenParamUsed);
					}
					// 是否使用四参数
					if (bundle.getBoolean("temParm4")) {
						fourParamUsed = bundle.getBoolean("temParm4");
						setOpenCloseText(R.id.ModifyProjectAddFourParam, fourParamUsed);
						fourParams =
								(ArrayList<Double>) bundle.getSerializable("FourParam");
					} else {
						fourParamUsed = false;
						setOpenCloseText(R.id.ModifyProjectAddFourParam, fourParamUsed);
					}
					// An OK result from the calculator always turns the correction parameters off.
					correctParamUsed = false;
					setOpenCloseText(R.id.ModifyProjectCorrectParam, correctParamUsed);
					// 高程拟合
					if (bundle.getBoolean("temFitParm")) {
						heightFittingUsed = bundle.getBoolean("temFitParm");
						setOpenCloseText(R.id.ModifyProjectHeightFittingParam, heightFittingUsed);
						heightFittingParams =
								(ArrayList<Double>) bundle.getSerializable("HeightFittingParam");
					} else {
						heightFittingUsed = false;
						setOpenCloseText(R.id.ModifyProjectHeightFittingParam, heightFittingUsed);
					}
					// Inside this branch the request code is always 100, so any OK result marks
					// the parameters as changed. An exception anywhere above is swallowed, and the
					// updates made before it remain.
					if(requestCode == 100){
						paramsChanged = true;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onChoiceSelected(int dialogIndex, int selectedIndex, ArrayList<String>entityArray) {
		// Elevation type: the grid file row is shown or hidden at once to match the new index.
		if(dialogIndex == 0)
		{
			elvCalcTypeIndex  = selectedIndex;
			updateElvLayout(elvCalcTypeIndex);
			TextView ellipseTextView =  (TextView)findViewById(R.id.textViewElvCaleType);
			if (ellipseTextView!= null) {
				ellipseTextView.setText(entityArray.get(selectedIndex));
			}
		}
		else if(dialogIndex == 1)
		{
			// The name is stored as shown, so picking the first entry stores the text of the
			// no-file label.
			elvGridModeFileName = entityArray.get(selectedIndex);
			TextView elvFileTypeTextView =  (TextView)findViewById(R.id.textViewElvGridModeFileName);
			if (elvFileTypeTextView!= null) {
				elvFileTypeTextView.setText(elvGridModeFileName);
			}
		}
		else if(dialogIndex == 10)   //指定投影方式
		{
			// Only a different selection acts, and it edits the list returned by the project
			// settings directly.
			if(selectedIndex!=projectiveModeIndex){
				ArrayList<Double> projectParam = AppSession.getInstance().getCodeListManager().getSettings().getDatumParams();

				// This appends nine zeros rather than padding up to nine: a list of 3 grows to 12,
				// while a list of 9 or more is left alone.
				if(projectParam.size()<9)
				{
					for(int i = 0;i<9;i++)
					{
						projectParam.add(0.0);
					}
				}

                // Entries are preset by selection. Selection 9 gives [4]=0 and [6]=1. Selection 2
                // gives [6]=0 and [4]=0.9996. Selections 3 to 6 give [6]=0 and [4]=0, plus [5]=1
                // for 4 or [6]=1 for 5. Any other selection gives [6]=0 and [4]=1.
                if(selectedIndex == 9){
					projectParam.set(4, 0.0);
					projectParam.set(6, 1.0);
				}
                else {
					projectParam.set(6, 0.0);

					if(selectedIndex == 2)
				    	projectParam.set(4, 0.9996);
				    else if(selectedIndex >=3&&selectedIndex <=6)
				    {
					    projectParam.set(4, 0.0);

					    if (selectedIndex == 4)
					    	projectParam.set(5, 1.0);
				    	else if(selectedIndex == 5)
					    	projectParam.set(6, 1.0);
					    else if(selectedIndex == 5)
					    	projectParam.set(8, 1.0);
				    }
				    else
					projectParam.set(4, 1.0);
				}
				// The label goes to TextViewCoorSysAddProjectiveMode, while the 1002 result
				// updates ModifyProjectAddProjectiveModeSetting.
				setControlTxt(R.id.TextViewCoorSysAddProjectiveMode, ProjectTypeNames.getTypeName(ProjectType.values()[selectedIndex]));
				projectiveModeIndex = selectedIndex;

				// Selection 0 or below hides the projection settings row and gives the mode row
				// the single-item background.
				if(selectedIndex <= 0){
					findViewById(R.id.layoutcoordinatesystemaddprojectivemode).setBackgroundResource(R.drawable.custom_new_item_single);
					findViewById(R.id.layoutaddprojectivemodeSetting).setVisibility(View.GONE);
				}else{
					findViewById(R.id.layoutcoordinatesystemaddprojectivemode).setBackgroundResource(R.drawable.custom_new_item_top);
					findViewById(R.id.layoutaddprojectivemodeSetting).setVisibility(View.VISIBLE);
				}
			}
		}
	}

    private void updateElvLayout(int calcType) {
        View elvTypeLayout = findViewById(R.id.layoutcoordinatesystemelvcaletype);
        View gridFileLayout = findViewById(R.id.layoutcoordinatesystemelvgridmodefile);
        // Both rows must exist; otherwise nothing changes.
        if (elvTypeLayout == null || gridFileLayout == null) {
            return;
        }

        // A type of 0 or below needs no grid file, so that row is hidden and the type row takes
        // the single-item background. Any other type shows the file row as the bottom item.
        if (calcType <= 0) {
            elvTypeLayout.setBackgroundResource(R.drawable.custom_new_item_single);
            gridFileLayout.setVisibility(View.GONE);
        } else {
            elvTypeLayout.setBackgroundResource(R.drawable.custom_new_item_top);
            gridFileLayout.setVisibility(View.VISIBLE);
            gridFileLayout.setBackgroundResource(R.drawable.custom_new_item_bottom);
        }
    }

    // 坐标系数据类型：data_self=本地坐标系数据, data_share=文件共享坐标系数据
    enum data_type {
        data_self,
        data_share
    }
}
