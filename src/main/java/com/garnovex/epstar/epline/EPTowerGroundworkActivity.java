/*
 * Computes a tower groundwork stakeout layout from tower data passed in the intent extras and
 * values the user types, shows the resulting points, and can add the layout to the shared
 * StakeoutManager. onCreate creates an empty StakePointLayout and reads the extras, then binds the
 * tower fields and input controls. calculate builds a curve node from the extras and passes it
 * with the inputs to calculateFromNode, then shows or hides the result list by the return code.
 * saveAndFinish reruns calculate and stores the layout only on success, while the external-obtain
 * link fills the offsets from the current position.
 */
package com.garnovex.epstar.epline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutManager;
import com.garnovex.stakeout.StakePointLayout;

import java.util.Locale;

public class EPTowerGroundworkActivity extends CustomActivity implements View.OnClickListener {
    /**
     * Intent extras keyed by names such as TowerName, TowerNorth and AzimuthAngle; initViews,
     * calculate and the external-obtain handler each read them again rather than caching values.
     */
    private Bundle arguments = null;
    /**
     * One layout per screen instance; each calculate recomputes into it, and the result adapter
     * reads it directly.
     */
    private StakePointLayout stakeoutResult = null;
    private EditText dxEdit;
    private EditText dyEdit;
    private EditText dhEdit;
    private Button sureButton;
    private Button calculateButton;
    private TextView externalObtainView;
    private CustomEditTextForNumeral angleEdit;

    private void initData() {
        stakeoutResult = new StakePointLayout();
        arguments = getIntent().getExtras();
        if (arguments == null) {
            return;
        }
    }

    private void initViews() {
        setControlTxt(R.id.textViewStatus, arguments.getString("TowerName"));
        setControlTxt(R.id.textViewNoth, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arguments.getDouble("TowerNorth")));
        setControlTxt(R.id.textViewEath, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arguments.getDouble("TowerEast")));
        setControlTxt(R.id.textViewRHeight, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arguments.getDouble("TowerHeight")));
        setControlTxt(R.id.textViewMileage, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arguments.getDouble("TowerMileage")));

        externalObtainView = (TextView) findViewById(R.id.textViewExternalobtain);
        externalObtainView.setOnClickListener(this);
        externalObtainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        externalObtainView.getPaint().setAntiAlias(true);

        dxEdit = (EditText) findViewById(R.id.editTextPointdx);
        dyEdit = (EditText) findViewById(R.id.editTextPointdy);
        dhEdit = (EditText) findViewById(R.id.editTextPointdh);
        sureButton = (Button) findViewById(R.id.btSure);
        sureButton.setOnClickListener(this);
        calculateButton = (Button) findViewById(R.id.btCaculate);
        calculateButton.setOnClickListener(this);

        angleEdit = (CustomEditTextForNumeral) findViewById(R.id.editTextAngle);
        // Angle unit setting 0 uses no input mask; any other value applies a signed
        // degrees-minutes-seconds mask, and calculate parses the text with parseAngle either way.
        if (AppConfig.getInstance(null).getUnitAngle() == 0) {
            angleEdit.applyFormat("");
        } else {
            angleEdit.applyFormat("+000°00′00.0000″");
        }
    }

    private int calculate() {
        // The tower mileage is stored as the layout's height; the list screen shows this value in
        // its mileage column.
        stakeoutResult.setHeight(arguments.getDouble("TowerMileage"));
        tagCurveNode curveNode = new tagCurveNode();
        curveNode.setName(arguments.getString("TowerName"));
        curveNode.setNorth(arguments.getDouble("TowerNorth"));
        curveNode.setEast(arguments.getDouble("TowerEast"));
        curveNode.setHeight(arguments.getDouble("TowerHeight"));
        curveNode.setMileage(arguments.getDouble("TowerMileage"));
        curveNode.setAzimuth(arguments.getDouble("TowerAzimuth"));

        // The AzimuthAngle extra goes into baseOffset, separate from the node azimuth taken from
        // TowerAzimuth.
        stakeoutResult.baseOffset = arguments.getDouble("AzimuthAngle");

        EditText lengthEdit = (EditText) findViewById(R.id.editTextLength);
        EditText wideEdit = (EditText) findViewById(R.id.editTextWide);
        double angle = CoordinateFormat.parseAngle(angleEdit.getText().toString());
        // Arguments in order are node, length, width, angle, then the dx, dy and dh offsets. Code
        // 0 shows the result blocks; 1, and 2 or 3, show distinct tips and hide them. Any other
        // code changes nothing on screen but is still returned.
        int iRet = stakeoutResult.calculateFromNode(curveNode, StringToDouble(lengthEdit.getText().toString()),
                StringToDouble(wideEdit.getText().toString()), angle, StringToDouble(dxEdit.getText().toString()),
                StringToDouble(dyEdit.getText().toString()), StringToDouble(dhEdit.getText().toString()));

        if (iRet == 0) {
            // A new adapter is attached on each success so the list re-reads stakeoutResult's
            // current point count.
            TowerResultAdapter listAdapter = new TowerResultAdapter(this);
            ListView listView = (ListView) findViewById(R.id.listViewResult);
            listView.setAdapter(listAdapter);
            ControlDataSourceGlobalUtil.fitListViewHeight(listView);

            findViewById(R.id.layoutResult1).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutResult2).setVisibility(View.VISIBLE);
        } else if (iRet == 1) {
            ShowTipsInfo(getString(R.string.ToolsPileCaculateTipKingPile));
            findViewById(R.id.layoutResult1).setVisibility(View.GONE);
            findViewById(R.id.layoutResult2).setVisibility(View.GONE);
        } else if (iRet == 2 || iRet == 3) {
            ShowTipsInfo(getString(R.string.ToolsPileCaculateTipLength));
            findViewById(R.id.layoutResult1).setVisibility(View.GONE);
            findViewById(R.id.layoutResult2).setVisibility(View.GONE);
        }
        return iRet;
    }

    private void saveAndFinish() {
        // Recalculates from the current inputs so the stored layout matches the fields. Nothing is
        // stored unless the code is 0 and at least one point was produced.
        if (calculate() != 0 || stakeoutResult.getPointCount() <= 0) {
            return;
        }

        StakeoutManager.getInstance().addPoint(stakeoutResult);
        StakeoutManager.getInstance().savePoints();
        StakeoutManager.getInstance().setCurrentIndex(StakeoutManager.getInstance().getCurrentIndex());
        Intent data = new Intent();
        // The caller receives RESULT_OK with an empty intent.
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_tower_groundwork_save);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolsPileCaculate);

        initData();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // Home leaves without setting a result, so the caller gets the default cancelled
            // result.
            super.finish();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewExternalobtain:
                PointDataSelector messenger = new PointDataSelector(this);
                double[] position = messenger.getCurrentLocalPosition();
                // Any result without exactly three values (north, east, height) is ignored.
                if (position.length != 3) {
                    return;
                }
                // Offsets are tower minus current position: tower north 1000.0 and current north
                // 995.5 give dx 4.5. They are only written into the fields, and calculate reads
                // them on its next run.
                double dx = arguments.getDouble("TowerNorth") - position[0];
                double dy = arguments.getDouble("TowerEast") - position[1];
                double dh = arguments.getDouble("TowerHeight") - position[2];
                dxEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dx));
                dyEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dy));
                dhEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dh));
                break;
            case R.id.btSure:
                saveAndFinish();
                break;
            case R.id.btCaculate:
                calculate();
                break;
            default:
                break;
        }
    }

    /*
    * Pole result List element holder
    */
    class TowerResultHolder {
        TextView titleText;
        TextView northText;
        TextView eastText;
        TextView heightText;
    }


    public class TowerResultAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public TowerResultAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts from the shared stakeoutResult, so the list is empty until calculate has
            // produced points.
            return stakeoutResult == null ? 0 : stakeoutResult.getPointCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TowerResultHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_tools_tower_groundwork_result_list_item, null);
                holder = new TowerResultHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.textViewTitle_1);
                holder.northText = (TextView) convertView.findViewById(R.id.textViewNoth_1);
                holder.eastText = (TextView) convertView.findViewById(R.id.textViewEath_1);
                holder.heightText = (TextView) convertView.findViewById(R.id.textVieHigh_1);
                convertView.setTag(holder);
            } else {
                holder = (TowerResultHolder) convertView.getTag();
            }
            NamedCoordinate namedPoint = stakeoutResult.getPoint(position);
            holder.titleText.setText(namedPoint.getName());
            holder.northText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getNorthing()));
            holder.eastText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getEasting()));
            holder.heightText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getElevation()));
            return convertView;
        }

    }

}
