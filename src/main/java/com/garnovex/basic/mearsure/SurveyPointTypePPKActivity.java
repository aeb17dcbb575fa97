/*
 * Runs a timed static point collection for PPK. The user sets a duration, a minimum satellite
 * count and a precision limit, then starts collection. Start checks the fields and current
 * satellites and VDOP, sends raw record commands to the device and starts a task with a 1000 ms
 * period. Each passing poll adds a position snapshot until requiredEpochs is reached, then Save
 * appears. Save averages the snapshots, writes one comma-separated line to the project's .ppk file
 * and resets the form with the next point number read from that file.
 */
package com.garnovex.basic.mearsure;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.gnss.task.PollListener;
import com.garnovex.gnss.task.TaskFragment;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.InputDialogCallback;
import com.garnovex.customwidget.InputDialogFragment;
import com.garnovex.config.ProjectManager;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.util.CodeLibrary;
import com.garnovex.util.ConfigRegistry;
import com.garnovex.config2.SaveConfig;
import com.garnovex.config2.LogFileWriter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SurveyPointTypePPKActivity extends CustomActivity implements View.OnClickListener, InputDialogCallback, PollListener {
    /**
     * Number of polls that passed the satellite and VDOP checks while collecting; compared with
     * requiredEpochs to end collection and allow saving.
     */
    private int collectedCount = 0;

    private ImageView dropdownArrow;
    private TextView collectControlLabel;
    private TextView collectTimeLabel;
    private EditText pointNumberEdit;
    private EditText pointCodingEdit;
    private EditText antennaHeightEdit;
    private RadioGroup antennaGroup;
    private RadioButton verticalHeightRadio;
    private RadioButton slantHeightRadio;
    private RadioButton rodHeightRadio;
    private RadioButton sideHeightRadio;
    /**
     * Position of the checked child in antennaGroup, so it follows the layout's child order;
     * passed to correctHeight and written into the record.
     */
    private int selectedAntennaIndex;
    /**
     * Position snapshots averaged on save; cleared at every start.
     */
    private ArrayList<CoordinateResult> collectedPoints = new ArrayList<>();
    private boolean collecting = false;
    /**
     * Number of accepted polls to collect, taken from the duration field; also used as seconds to
     * derive the record's end time.
     */
    private int requiredEpochs;
    private int minSatellites ;
    private double pdopThreshold;
    /**
     * Receiver local time captured when collection starts; gives the start and end timestamps in
     * the saved line.
     */
    private long collectStartTime;


    private LinearLayout timingLimitLayout;
    private TextView timingLimitText;
    private LinearLayout countLimitLayout;
    private TextView countLimitText;
    private LinearLayout pdopLimitLayout;
    private TextView pdopLimitText;
    private LinearLayout repeatSaveLayout;
    private Button startButton;
    private Button exitButton;
    private Button saveButton;
    private TaskFragment collectTask;
    private SaveConfig settings;
    /**
     * The last entry is shown as the "no limit" option, and its value becomes the threshold when
     * that option is chosen.
     */
    public static float PDOP_LIMITS[] = {0.02f, 0.10f, 1, 5, 10, 100, 1000};            // 精度限值(有“无”选项)
    /**
     * Set to -1 when a typed value matches no list entry.
     */
    private int pdopLimitIndex = 1;
    public static int COUNT_LIMITS[] = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};        // 卫星颗数
    private int countLimitIndex = 1;
    public static int TIMING_LIMITS[] = {5, 10, 15, 30};                                // 测量时间
    private int timingLimitIndex = 1;
    private Toast toast = null;                                                    // 浮动信息
    private static String ppkFilePath;                                        // 保存文件
    private ArrayList<String> pointCodes; // 编码列表
    private ListPopupWindow pointCodePopupWindow;
    private EditText pointCodeDropdownEdit;

    static {
        // Computed when the class loads and again in onCreate, so the path follows the project
        // open when the screen starts.
        ppkFilePath = ProjectManager.getInstance().getProjectDir() + "/" + ProjectManager.getInstance().getProjectName() + ".ppk";
    }
    //测量模式-PPK测量-读取上一个点号
    private String readLastPointNumber(String filePath) throws IOException {
        String pointNumber = "pt1";                //第一行默认点号
        File file = new File(filePath);
        if (file.exists() && !file.isDirectory() && file.canRead()) {
            //尾行读取
            RandomAccessFile rf = new RandomAccessFile(file, "r");
            try {
            //取到文件大小作为偏移量
            if (rf.length() == 0L)    //先判断文件内容是否为空；为空则返回第一个点号
            {
                return pointNumber;
            }
            // The scan starts one byte before the last byte, so a trailing newline is skipped and
            // the loop stops at the newline before it.
            long toffset = rf.length() - 1;
            while (toffset > 0) {
                toffset--;
                rf.seek(toffset);
                if (rf.readByte() == '\n') {
                    break;
                }
            }
            // When no earlier newline exists, reading starts at offset 0 and covers the whole
            // file.
            if (toffset == 0) {
                rf.seek(0);
            }
            // Reads from the found offset to the end and decodes with the platform default
            // charset; the text before the first comma is the point number.
            byte[] bytes = new byte[(int) (rf.length() - toffset)];
            rf.read(bytes);
            String lastLineStr = new String(bytes);
            String[] strNum = lastLineStr.split(",");
            pointNumber = strNum[0];        //点号值
            return pointNumber;
            } finally {
                rf.close();
            }
        } else {
            return pointNumber;
        }
    }
    /**
     * Attaches the antenna height check and the antenna type tracking; needs bindViews to have run
     * first.
     */
    private void setupListeners() {
        antennaHeightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Any text that is not a double shows the invalid-input tip, including an
                    // emptied field.
                    Double.parseDouble(editable.toString());
                } catch ( NumberFormatException e) {
                    ShowTipsInfo(getString(R.string.InputValueIsUnvalid));
                }
            }
        });

        antennaGroup.setEnabled(true);
        antennaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int checkedId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(checkedId);
                rb.setChecked(true);

                // The checked button's child position becomes selectedAntennaIndex; the loop stops
                // at the first checked child.
                for (int j = 0; j < radioGroup.getChildCount (); j++) {
                    final RadioButton rbn = (RadioButton) radioGroup.getChildAt(j);
                    if (rbn.isChecked()) {
                        selectedAntennaIndex = j;
                        break;
                    }
                }
            }
        });
    }


    /**
     * Builds one line in a fixed field order and hands it to LogFileWriter for the .ppk path.
     */
    private void savePointRecord(CoordinateResult result, String pointNumber, String pointCoding, String antennaHeight) {
        long startTime = collectStartTime;

        Date startDate = new Date(startTime);  //将long型的时间转换为Date类型
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String startTimeText = startFormat.format(startDate);//再将date类型转换为string类型

        // The end time is the start plus requiredEpochs seconds; for example 10 epochs give an end
        // stamp 10 s after the start.
        Date endDate = new Date(startTime + (requiredEpochs * 1000));  //将long型的时间转换为Date类型
        SimpleDateFormat endFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String endTimeText = endFormat.format(endDate);//再将date类型转换为string类型

        String gnssData = "";

        // antennaHeight is parsed here, so bad text throws NumberFormatException up to
        // onSaveButtonClicked, which then skips the reset.
        gnssData += pointNumber + ","
                + CoordinateFormat.format(result.getLatitude(), 12) + ","
                + CoordinateFormat.format(result.getLongitude(), 12) + ","
                + CoordinateFormat.format(result.getAltitude()) + ","
                + pointCoding + ","
                + CoordinateFormat.format(result.getDifferentialAge()) + ","
                + String.valueOf(result.getSolutionState()) + ","
                + CoordinateFormat.format(result.getHrms()) + ","
                + CoordinateFormat.format(result.getVrms()) + ","
                + String.valueOf(result.getSatelliteCount()) + ","
                + (CoordinateFormat.format(PositionTracker.getInstance().getVdop()) )+ "," //精度因子
                + startTimeText + ","
                + endTimeText + ","
                + selectedAntennaIndex + ","
                + CoordinateFormat.format(Double.parseDouble(antennaHeight)) + ","
                + 10 + ","
                + 10 + ","
                + 10 + ","
                + String.valueOf(result.getEpochCount()) + ","
                + ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit() + "\r\n";

        LogFileWriter.getInstance().open(ppkFilePath);
        LogFileWriter.getInstance().write(gnssData.getBytes(), gnssData.getBytes().length);
        ShowTipsInfo(R.string.SaveFileSuccess);
    }

    /**
     * Restores defaults from config (duration from the save interval, 8 satellites, precision
     * limit), proposes the next point number and shows Start instead of Save.
     */
    private void resetCollectState() {
        collectedCount = 0;
        requiredEpochs = settings.getInterval();
        minSatellites = 8;
        pdopThreshold = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
        timingLimitText.setText(String.valueOf(requiredEpochs));
        countLimitText.setText(String.valueOf(minSatellites));
        pdopLimitText.setText(String.valueOf(pdopThreshold));

        try {
            // The next number is the last saved point number incremented by one; on failure the
            // error is printed and the field keeps its text.
            String text = CoordinateFormat.incrementName(readLastPointNumber(ppkFilePath), 1);
            pointNumberEdit.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        collectControlLabel.setText("");
        collectTimeLabel.setText("");
        startButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        timingLimitLayout.setEnabled(true);
        countLimitLayout.setEnabled(true);
        pdopLimitLayout.setEnabled(true);
    }

    /**
     * Looks up all views and loads the save config; onCreate calls it before setupListeners and
     * resetCollectState, which use these fields.
     */
    private void bindViews() {
        collectControlLabel = (TextView) findViewById(R.id.collectControl_l);
        collectTimeLabel = (TextView) findViewById(R.id.collectTime_l);
        pointNumberEdit = (EditText) findViewById(R.id.edtPointNumPPK);
        pointCodingEdit = (EditText) findViewById(R.id.edtPointCodingPPK);
        antennaHeightEdit = (EditText) findViewById(R.id.edtAntennaHighPPK);
        antennaGroup = (RadioGroup) findViewById(R.id.radioGrouptianxian);
        verticalHeightRadio = (RadioButton) findViewById(R.id.radiozhigao);
        slantHeightRadio = (RadioButton) findViewById(R.id.radioxiegao);
        rodHeightRadio = (RadioButton) findViewById(R.id.radiogangao);
        sideHeightRadio = (RadioButton) findViewById(R.id.radiocepian);
        dropdownArrow = (ImageView) findViewById(R.id.ivArrow);
        settings = ProjectConfigManager.getInstance().getConfig().getSaveConfig();


        timingLimitLayout = (LinearLayout) findViewById(R.id.layoutCollectConditionTimingLimit);
        timingLimitLayout.setOnClickListener(this);
        timingLimitText = (TextView) findViewById(R.id.textViewCollectConditionTimingLimit);
        countLimitLayout = (LinearLayout) findViewById(R.id.layoutCollectConditionCountLimit);
        countLimitLayout.setOnClickListener(this);
        countLimitText = (TextView) findViewById(R.id.textViewCollectConditionCountLimit);
        pdopLimitLayout = (LinearLayout) findViewById(R.id.layoutCollectConditionPDOPLimit);
        pdopLimitLayout.setOnClickListener(this);
        pdopLimitText = (TextView) findViewById(R.id.textViewCollectConditionPDOPLimit);
        repeatSaveLayout = (LinearLayout) findViewById(R.id.layoutMeasureResultRepeatCollectAndSave);
        startButton = (Button) findViewById(R.id.btnStartCollect);
        startButton.setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.btnExitCollect);
        exitButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);


        //编码
        pointCodeDropdownEdit = (EditText)findViewById(R.id.edtPointCodingPPK);

        // The popup list holds the code of each item in the code library, in library order.
        ArrayList<CodeLibrary.CodeItem> list = ConfigRegistry.getInstance().getCodeLibrary().getCodeItems();

        pointCodes = new ArrayList<String>();
        for (CodeLibrary.CodeItem item : list) {
            pointCodes.add(item.getCode());
        }

        dropdownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPointCodePopup();
            }
        });

        pointCodePopupWindow = new ListPopupWindow(dropdownArrow.getContext());
        pointCodePopupWindow.setAdapter(new ArrayAdapter<String>(dropdownArrow.getContext(), android.R.layout.simple_spinner_dropdown_item, pointCodes));

        pointCodePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pointCodeDropdownEdit.setText(pointCodes.get(position));
                pointCodePopupWindow.dismiss();
            }
        });
    }

    /**
     * Anchors the popup under the coding field; right-end gravity is set only on API 19 and newer.
     */
    private void showPointCodePopup() {
        if (pointCodePopupWindow != null) {
            pointCodePopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
            pointCodePopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            pointCodePopupWindow.setAnchorView(pointCodeDropdownEdit);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pointCodePopupWindow.setDropDownGravity(Gravity.END);
            }
            pointCodePopupWindow.show();
        }
    }

    /**
     * Saving needs at least requiredEpochs accepted polls; the form is reset only after a write
     * that did not throw NumberFormatException.
     */
    private void onSaveButtonClicked() { 
        if (collectedCount == 0) {
            ShowTipsInfo(getString(R.string.Measure_result_save_no_data_tips));
        } else if (collectedCount < requiredEpochs) {
            ShowTipsInfo(getString(R.string.Measure_result_epoch_not_reach_requirement_tips));
        } else {
            try {
                saveCollectedResult();
            } catch (NumberFormatException e) {
                ShowTipsInfo(getString(R.string.InputValueIsUnvalid));
                return;
            }
            resetCollectState();
        }
    }

    private void saveCollectedResult() {
        CoordinateResult result = CoordinateFormat.average(collectedPoints);
        String pointNumber = pointNumberEdit.getText().toString();
        String pointCode = pointCodingEdit.getText().toString();
        // An empty antenna height field is saved as "0".
        String antennaHeight = String.valueOf(0);
        if( antennaHeightEdit.getText().toString().isEmpty() == false)
        {
            antennaHeight = antennaHeightEdit.getText().toString();
        }

        savePointRecord(result, pointNumber, pointCode, antennaHeight);
    }

    /**
     * Clears the collecting flag, resets the poll task and unlocks the three condition rows; it is
     * also called from finish.
     */
    private void stopCollect() {
        collecting = false;
        collectTask.reset();


        startButton.setText(getString(R.string.SoundRecordStart));
        timingLimitLayout.setEnabled(true);
        timingLimitLayout.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        countLimitLayout.setEnabled(true);
        countLimitLayout.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        pdopLimitLayout.setEnabled(true);
        pdopLimitLayout.setBackgroundColor(this.getResources().getColor(R.color.transparent));
    }

    /**
     * Checks that the point number and the three condition fields are not empty, then parses the
     * conditions and compares them with the current satellite count and VDOP before starting.
     */
    private void startCollect() {
        try {
            if(pointNumberEdit.getText().toString().isEmpty() == true)
            {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            if(timingLimitText.getText().toString().isEmpty() == true)
            {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            if(countLimitText.getText().toString().isEmpty() == true)
            {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            if(pdopLimitText.getText().toString().isEmpty() == true)
            {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            requiredEpochs = Integer.parseInt(timingLimitText.getText().toString());        //采集时长
            minSatellites = Integer.parseInt(countLimitText.getText().toString());        //观测星数
            String pdopText = pdopLimitText.getText().toString();
            // Choosing the "no limit" text uses the last PDOP_LIMITS entry, 1000, as the
            // threshold.
            pdopThreshold = pdopText.equals(getResources().getString(R.string.setting_item_collect_HRMS_limit_NO)) ? PDOP_LIMITS[PDOP_LIMITS.length - 1] : Double.parseDouble(pdopText);        //精度限值
            collectedPoints.clear();

            // Start is refused, with a tip, when visible satellites are below the minimum or VDOP
            // is above the threshold.
            if ((PositionTracker.getInstance().getVisibleCount()) < minSatellites || PositionTracker.getInstance().getVdop() > pdopThreshold) {
                ShowTipsInfo(getString(R.string.Measure_result_epoch_not_reach_requirement_tips));
            } else {
                // Collection is flagged and the condition rows are locked before the antenna
                // height is parsed, so a parse failure below is undone by the catch.
                collecting = true;
                startButton.setText(getString(R.string.SoundRecordStop));
                timingLimitLayout.setEnabled(false);
                timingLimitLayout.setBackgroundColor(0xffebebeb);
                countLimitLayout.setEnabled(false);
                countLimitLayout.setBackgroundColor(0xffebebeb);
                pdopLimitLayout.setEnabled(false);
                pdopLimitLayout.setBackgroundColor(0xffebebeb);
                
                String antennaHeight = String.valueOf(0);
                if( antennaHeightEdit.getText().toString().isEmpty() == false)
                {
                    antennaHeight = antennaHeightEdit.getText().toString();
                    double fantennaHeightCorr = Double.valueOf(antennaHeight);
                    // The entered height is converted for the selected antenna type and multiplied
                    // by 1000 before going into the mark command.
                    fantennaHeightCorr = PositionTracker.getInstance().correctHeight(selectedAntennaIndex, fantennaHeightCorr) * 1000.0;
                    antennaHeight = String.valueOf(fantennaHeightCorr);
                }

                // The record commands are sent to the device in one raw string, each ended by
                // CRLF, with the mark last.
                String strCmd = "#SIC,,SET,DEVICE.RECORD.FILE_TYPE,STH\r\n";
                strCmd += "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n";
                strCmd += "#SIC,,SET,DEVICE.RECORD.START_RECORD\r\n";

                // The mark holds the point number, the converted antenna height, the duration text
                // and "ON", separated by '|'.
                strCmd += String.format("#SIC,,SET,DEVICE.RECORD.MARK,%s|%s|%s|%s\r\n",
                        pointNumberEdit.getText().toString(),
                        antennaHeight,
                        timingLimitText.getText().toString(),
                        "ON");
                TopDevice.getInstance(SurveyPointTypePPKActivity.this).sendRaw(strCmd);
                
                
                // The start time is captured before the poll task starts, so savePointRecord dates
                // the record from this moment.
                collectStartTime = PositionTracker.getInstance().getLocalTime();
                collectTask.startTask(SurveyPointTypePPKActivity.this, 1000L);

            }
        } catch (NumberFormatException e) {
            // A parse failure after collection was flagged stops the task and unlocks the
            // condition rows before the tip is shown.
            if (collecting) {
                stopCollect();
            }
            ShowTipsInfo(getString(R.string.InputValueIsUnvalid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one Toast, so a new tip replaces the text shown instead of queueing another toast.
     */
    @Override
    public void ShowTipsInfo(String tipInfo) {
        if (null == tipInfo || tipInfo.isEmpty()) {
            return;
        }

        String strMessage = tipInfo;

        if (this.toast == null) {
            this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            if (null == this.toast)
                return;
        }

        this.toast.setText(strMessage);
        this.toast.show();
    }

    /**
     * Request codes 2, 3 and 12 match those set in onClick; only the duration choice is also
     * written to the save config.
     */
    @Override
    public void onInputChoice(int i, int index, ArrayList<String> options) {
        if (i == 2) {       //采集时长
            timingLimitIndex = index;
            if (timingLimitText != null) {
                timingLimitText.setText(options.get(index));
                settings.setInterval(Integer.valueOf(options.get(index)).intValue());
            }
        } else if (i == 3) {    //卫星数
            countLimitIndex = index;
            if (countLimitText != null) {
                countLimitText.setText(options.get(index));
            }
        } else if (i == 12) {   //精度
            pdopLimitIndex = index;
            setControlTxt(R.id.textViewCollectConditionPDOPLimit, options.get(index));
        }
    }

    @Override
    public void onInputConfirmed(int i, String inputString) {
        String tipMore = getString(R.string.InputValueIsMoreBig);
        String tipLess = getString(R.string.InputValueIsMoreSmall);
        String tipError = getString(R.string.InputValueIsUnvalid);

        // Duration: values of 1 or less are rejected, values above 3600 are clamped, for example
        // 5000 becomes 3600 after a tip.
        if (i == 2) {
            try {
                int input = Integer.parseInt(inputString);
                if (input <= 1) {
                    Toast.makeText(this, tipLess, Toast.LENGTH_SHORT).show();
                    return;
                } else if (input > 3600) {
                    Toast.makeText(this, tipMore, Toast.LENGTH_SHORT).show();
                    input = 3600;
                }

                timingLimitIndex = -1;
                if (timingLimitText != null) {
                    timingLimitText.setText(String.valueOf(input));
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, tipError, Toast.LENGTH_SHORT).show();
            }
        } else if (i == 3) {
            try {
                int input = Integer.parseInt(inputString);
                if (input <= 4) {
                    Toast.makeText(this, tipLess, Toast.LENGTH_SHORT).show();
                    return;
                } else if (input > 30) {
                    Toast.makeText(this, tipMore, Toast.LENGTH_SHORT).show();
                    input = 30;
                }
                countLimitIndex = -1;
                if (countLimitText != null) {
                    countLimitText.setText(String.valueOf(input));
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, tipError, Toast.LENGTH_SHORT).show();
            }
        } else if (i == 12) {
            float input;

            try {
                input = Float.parseFloat(inputString);
                // A precision limit of zero or below is ignored without a tip.
                if (input <= 0)
                    return;

                // Values of 1000 or more are shown as the "no limit" text, which startCollect maps
                // back to 1000.
                if (input >= PDOP_LIMITS[PDOP_LIMITS.length - 1]) {
                    pdopLimitIndex = PDOP_LIMITS.length - 1;
                    input = PDOP_LIMITS[pdopLimitIndex];
                    setControlTxt(R.id.textViewCollectConditionPDOPLimit, getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                    return;
                }

                pdopLimitIndex = -1;
                setControlTxt(R.id.textViewCollectConditionPDOPLimit, String.valueOf(input));
            } catch (NumberFormatException e) {
                ShowTipsInfo(tipError);
                return;
            }
        }
    }

    /**
     * The task started by startCollect calls this with this activity as listener, at the 1000 ms
     * period it was given.
     */
    @Override
    public void onPolled(Boolean valid) {
        // 计数信息
        if (((PositionTracker.getInstance().getVisibleCount())) < minSatellites || PositionTracker.getInstance().getVdop() > pdopThreshold) {
            ShowTipsInfo(getString(R.string.Measure_result_epoch_not_reach_requirement_tips));
            return;
        }

        // 是否正在记录
        if (!collecting) {
            return;
        }

        // 是否需要继续采集
        if (collectedCount < requiredEpochs) {
            collectedCount++;
            collectControlLabel.setText(collectedCount + "");
            collectTimeLabel.setText(collectedCount + "");
            // 加入列表
            CoordinateResult result = CoordinateFormat.toCoordinateResult(PositionTracker.getInstance());
            collectedPoints.add(result);
        } else {
            // 采集结束
            stopCollect();
            startButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops any running collection before closing; this needs collectTask, which onCreate creates.
     */
    @Override
    public void finish() {
        stopCollect();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStartCollect) {
            if (collecting) {
                stopCollect();
            } else {
                startCollect();
            }
        } else if (v.getId() == R.id.btnExitCollect) {
            stopCollect();
            finish();
        } else if (v.getId() == R.id.btnSave) {
            onSaveButtonClicked();
        } else {
            // Opens a choice-and-input dialog for the tapped condition row; the request code tells
            // onInputChoice and onInputConfirmed which field to update.
            ArrayList<String> options = new ArrayList<String>();
            String title = new String();
            int index = -1;
            int type = -1;
            int requestCode = -1;

            if (v.getId() == R.id.layoutCollectConditionTimingLimit) {
                for (int i = 0; i < TIMING_LIMITS.length; i++) {
                    options.add(String.valueOf(TIMING_LIMITS[i]));
                    // The current label is matched against each option's text to preselect it;
                    // with no match the previous index is kept.
                    if (String.valueOf(TIMING_LIMITS[i]).equals(timingLimitText.getText().toString())) {
                        timingLimitIndex = i;
                    }
                }
                index = timingLimitIndex;
                type = InputType.TYPE_CLASS_NUMBER;
                requestCode = 2;
                title = getString(R.string.setting_item_collect_condition_timing_limit);
            } else if (v.getId() == R.id.layoutCollectConditionCountLimit) {
                for (int i = 0; i < COUNT_LIMITS.length; i++) {
                    options.add(String.valueOf(COUNT_LIMITS[i]));
                    if (String.valueOf(COUNT_LIMITS[i]).equals(countLimitText.getText().toString())) {
                        countLimitIndex = i;
                    }
                }
                index = countLimitIndex;
                type = InputType.TYPE_CLASS_NUMBER;
                requestCode = 3;
                title = getString(R.string.setting_item_collect_condition_count_limit);
            } else if (v.getId() == R.id.layoutCollectConditionPDOPLimit) {
                for (int i = 0; i < PDOP_LIMITS.length; i++) {
                    if (i + 1 == PDOP_LIMITS.length) {
                        options.add(getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                    } else {
                        options.add(String.valueOf(PDOP_LIMITS[i]));
                    }
                    // Matching compares String.valueOf(float) with the label, for example 0.10f
                    // becomes "0.1", so the label must use that form to be preselected.
                    if (String.valueOf(PDOP_LIMITS[i]).equals(pdopLimitText.getText().toString())) {
                        pdopLimitIndex = i;
                    }
                }
                index = pdopLimitIndex;
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                requestCode = 12;
                title = getString(R.string.setting_item_collect_condition_PDOP_limit);
            }

            if (requestCode == -1) {
                return;
            }

            InputDialogFragment.newInstance(title, options, index, requestCode, type).show(getFragmentManager(), "InputDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_point_type_ppk);
        getActionBar().setTitle(getString(R.string.Measure_mode_short_ppk));
        // Recomputed here so the path follows the project that is open when the screen is created.
        ppkFilePath = ProjectManager.getInstance().getProjectDir() + "/" + ProjectManager.getInstance().getProjectName() + ".ppk";
        bindViews();
        setupListeners();
        resetCollectState();

        // 初始化采集任务
        collectTask = new TaskFragment();
        getFragmentManager().beginTransaction().add(collectTask, "CollectTaskFragment").commit();


    }


    /**
     * A null text clears the view; an ID that is not a TextView is ignored by catching
     * ClassCastException.
     */
    @Override
    protected void setControlTxt(int iControlID, String strTxt) {
        try {
            TextView textView = (TextView) this.findViewById(iControlID);
            if (null != textView) {
                if( null == strTxt ) {
                    textView.setText("");
                } else {
                    textView.setText(strTxt);
                }
            }
        } catch (ClassCastException e) {
        }
    }
}
