/*
 * Lists the internal radio's channels from 1 to SicClient's channel count, each with the frequency
 * SicClient holds for it. onCreate registers a parameter listener, sends one frequency query per
 * channel and paints the list. Each parameter change repaints the list on the UI thread. Tapping a
 * row sends that channel and shows a loading dialog until a GalleryEvent arrives, and onDestroy
 * removes the listener.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnovex.gnss.c.GalleryEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a 120-channel internal radio with the frequency the receiver reports for each;
 * tapping a channel selects it.
 */
public class SettingPageRtkManagerNetConfINRSMoreActivity extends CustomActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_net_config_inrs_more);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        ListView listView = (ListView) findViewById(R.id.listViewInrsChannels);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registered before the queries go out, so replies to them are not missed; runOnUiThread
        // moves the repaint off whatever thread calls the listener.
        SicClient.getInstance().setParamListener(new SicClient.ParamChangedListener() {
            @Override
            public void onParamChanged(String key, int errorCode, String value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showChannels();
                    }
                });
            }
        });
        for (int channel = 1; channel <= SicClient.getInstance().getUhfChannelNum(); channel++) {
            SicClient.getInstance().queryUhfFrequency(channel);
        }
        showChannels();
    }

    private void showChannels() {
        List<String> frequencies = SicClient.getInstance().getUhfFrequencyList();
        adapter.clear();
        // Frequencies are matched by index, so channel n shows list entry n-1. With 3 entries and
        // 5 channels, channels 4 and 5 show an empty frequency.
        for (int channel = 1; channel <= SicClient.getInstance().getUhfChannelNum(); channel++) {
            adapter.add(channel + ": " + (channel <= frequencies.size() ? frequencies.get(channel - 1) : ""));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShowLoadingDialog(-1, -1L);
        // Rows are 0-based and channels 1-based, so position 0 sets channel 1.
        SicClient.getInstance().setUhfChannel(position + 1);
    }

    /** The receiver's answer to the channel set (UHF.CUR_CHANNEL) ends the wait. */
    public void onEventMainThread(GalleryEvent event) {
        HideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener so SicClient no longer repaints this destroyed page.
        SicClient.getInstance().setParamListener(null);
        super.onDestroy();
    }
}
