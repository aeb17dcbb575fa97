/*
 * Lists every base station of the project's base station table in reverse load order, so the last
 * loaded row is on top, one line per station with its id, latitude, longitude and height.
 * onItemClick maps the tapped row back into the same loaded list. Outside selection mode taps do
 * nothing.
 */
package com.garnovex.basic.mearsure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnovex.config.SurveyItemManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.database.BaseStationItem;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base stations recorded in the current project, newest first. Started with "SelectItem" true,
 * a tap returns the station (ItemName, ItemLatitude, ItemLongitude, ItemAltitude as text) and
 * closes the screen.
 */
public class SurveyHistoryBasicStationInfoActivity extends CustomActivity implements AdapterView.OnItemClickListener {
    /**
     * False unless the starting extras set "SelectItem"; only then does a tap return a result.
     */
    private boolean selectItem = false;
    private List<BaseStationItem> stations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_survey_history_base_station);
        if (getIntent().getExtras() != null) {
            selectItem = getIntent().getExtras().getBoolean("SelectItem", false);
        }

        // Loaded once; this one list backs both the shown rows and the tap lookup, which keeps
        // them aligned.
        stations = SurveyItemManager.getInstance((Context) null).getBaseStationDao().loadAll();
        ArrayList<String> rows = new ArrayList<String>();
        // Walks from the end, so row 0 shows stations.get(size - 1).
        for (int i = stations.size() - 1; i >= 0; i--) {
            BaseStationItem item = stations.get(i);
            // Locale.ENGLISH keeps the decimal point a dot whatever the device language; latitude
            // and longitude get 9 decimals, height 4.
            rows.add(String.format(Locale.ENGLISH, "%d  B %.9f  L %.9f  H %.4f", item.getBaseStationId(),
                    item.getLatitude(), item.getLongitude(), item.getAltitude()));
        }
        ListView listView = (ListView) findViewById(R.id.listViewBaseStation);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!selectItem) {
            return;
        }
        // Undoes the reversal: with 5 stations, row 0 maps to index 4 and row 4 to index 0.
        BaseStationItem item = stations.get(stations.size() - 1 - position);
        Bundle bundle = new Bundle();
        bundle.putString("ItemName", String.valueOf(item.getBaseStationId()));
        bundle.putString("ItemLatitude", String.format(Locale.ENGLISH, "%.9f", item.getLatitude()));
        bundle.putString("ItemLongitude", String.format(Locale.ENGLISH, "%.9f", item.getLongitude()));
        bundle.putString("ItemAltitude", String.format(Locale.ENGLISH, "%.4f", item.getAltitude()));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
