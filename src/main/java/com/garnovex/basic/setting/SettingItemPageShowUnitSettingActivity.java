/*
 * Lets the user pick a length or area display unit from one of three unit systems shown as tabs.
 * onCreate reads UnitType from the intent (0 for length, 1 for area) and sets the title.
 * setupViews then decodes the stored unit from AppConfig into a tab and a list position, and
 * simulates a click on that tab. onClick colours the chosen tab, loads that tab's unit names into
 * unitNames and notifies the UnitSelectAdapter, which is built with this activity.
 */
package com.garnovex.basic.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;

public class SettingItemPageShowUnitSettingActivity extends FragmentActivity implements View.OnClickListener {
    UnitSelectAdapter adapter = null;
    int unitType = 0;
    String[] unitNames = null;
    /**
     * -1 means no list entry is selected; a stored position survives only until the user switches
     * tabs.
     */
    int selectedIndex = -1;
    private TextView britishText = null;
    private TextView marketsText = null;
    private TextView metricText = null;

    /**
     * True until the first onClick, which comes from setupViews; that call keeps the selectedIndex
     * decoded from the config, and every later tab click resets it to -1.
     */
    private boolean firstClick = true;
    //tabIndex 0 米制 1 英制 2 市制
    int tabIndex = 0;

    private void setupViews(){
        ListView lvwUnit = (ListView) findViewById(R.id.listViewUnit);
        adapter = new UnitSelectAdapter(this, this);
        lvwUnit.setAdapter(adapter);

        metricText = (TextView) this.findViewById(R.id.textViewMetric);
        metricText.setOnClickListener(this);
        britishText = (TextView) this.findViewById(R.id.textViewBritich);
        britishText.setOnClickListener(this);
        marketsText = (TextView) this.findViewById(R.id.textViewMarkets);
        marketsText.setOnClickListener(this);

        // The stored code keeps the unit system in the tens digit and the list position in the
        // ones digit. For example, 13 gives tabIndex 1 and selectedIndex 3, and 21 gives tabIndex
        // 2 and 21 % 20 = 1.
        if(unitType == 0){
            int tempUnit = AppConfig.getInstance(null).getUnitLength();
            if(tempUnit / 10 == 0){
                tabIndex = 0;
                selectedIndex = tempUnit;
            }else if(tempUnit / 10 == 1){
                tabIndex = 1;
                selectedIndex = tempUnit % 10;
            }else if(tempUnit / 10 == 2){
                tabIndex = 2;
                selectedIndex = tempUnit % 20;
            }
        }else if(unitType == 1){
            int tempUnit = AppConfig.getInstance(null).getUnitArea();
            if(tempUnit / 10 == 0){
                tabIndex = 0;
                selectedIndex = tempUnit;
            }else if(tempUnit / 10 == 1){
                tabIndex = 1;
                selectedIndex = tempUnit % 10;
            }else if(tempUnit / 10 == 2){
                tabIndex = 2;
                selectedIndex = tempUnit % 20;
            }
        }
        // A code of 30 or more matches no branch above, so tabIndex stays 0 and the metric tab
        // opens with selectedIndex -1.
        switch (tabIndex){
            case 0:
                this.onClick(metricText);
                break;
            case 1:
                this.onClick(britishText);
                break;
            case 2:
                this.onClick(marketsText);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(!firstClick){
            selectedIndex = -1;
        }
        firstClick = false;
        // Each branch highlights the clicked tab, greys the other two and picks the unit-name
        // array by unitType; for any unitType other than 0 or 1, unitNames is left unchanged.
        if(v.getId() == R.id.textViewMetric){
            metricText.setTextColor(this.getResources().getColor(R.color.title_bar_tab_text));
            britishText.setTextColor(this.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            marketsText.setTextColor(this.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            if(unitType == 0){
                unitNames = this.getResources().getStringArray(R.array.SystemSettingShowUnitLengthMetric);
            }else if(unitType == 1){
                unitNames = this.getResources().getStringArray(R.array.SystemSettingShowUnitAreaMetric);
            }
            tabIndex = 0;
            // The adapter is notified after unitNames and tabIndex are set, so the list refreshes
            // with the new tab's names.
            adapter.notifyDataSetChanged();

        }else if(v.getId() == R.id.textViewBritich){
            metricText.setTextColor(this.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            britishText.setTextColor(this.getResources().getColor(R.color.title_bar_tab_text));
            marketsText.setTextColor(this.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            if(unitType == 0){
                unitNames = this.getResources().getStringArray(R.array.SystemSettingShowUnitLengthBritich);
            }else if(unitType == 1){
                unitNames = this.getResources().getStringArray(R.array.SystemSettingShowUnitAreaBritich);
            }
            tabIndex = 1;
            adapter.notifyDataSetChanged();

        }else if(v.getId() == R.id.textViewMarkets){
            metricText.setTextColor(this.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            britishText.setTextColor(this.getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            marketsText.setTextColor(this.getResources().getColor(R.color.title_bar_tab_text));
            if(unitType == 0){
                unitNames = this.getResources().getStringArray(R.array.SystemSettingShowUnitLengthMarkets);
            }else if(unitType == 1){
                // Area in the markets system has a single entry, built from one string resource
                // instead of an array.
                unitNames = new String[1];
                unitNames[0] =  this.getResources().getString(R.string.SystemSettingShowUnitMarketsAcre);
            }
            tabIndex = 2;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_show_unit_setting_dialog);
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Without extras, unitType stays 0 and the page opens for length units.
            unitType = extras.getInt("UnitType");
        }
        TextView tvTitle = (TextView) findViewById(R.id.textViewUnitTitle);
        if(unitType == 0){
            tvTitle.setText(getString(R.string.SystemSettingShowUnitLength));
        }else if(unitType == 1){
            tvTitle.setText(getString(R.string.SystemSettingShowUnitArea));
        }
        // Must run after unitType is read, because the decoding and the click it triggers both
        // depend on it.
        setupViews();
    }
}
