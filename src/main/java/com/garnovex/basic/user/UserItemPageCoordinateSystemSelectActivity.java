/*
 * Activity listing the coordinate-system codes held by the session's code list manager and
 * returning one to its caller. onCreate fills the adapter, reads the incoming index and registers
 * the activity as a listener on the manager. The add button seeds settings from fresh parameters
 * and opens the add/modify screen. When the manager calls perform, the list is refilled, and if it
 * is non-empty the last code and its index are returned as RESULT_OK and the activity finishes.
 * onDestroy removes the listener.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.garnovex.basic.project.ProjectItemPageCoordinateSystemAddModifyActivity;
import com.garnovex.basiccommon.ActionCallback;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CoordinateSystemManager;

import java.util.List;

public class UserItemPageCoordinateSystemSelectActivity extends Activity implements
        View.OnClickListener, ActionCallback {

    @Override
    public void perform() {
        // The list is cleared first so refilling does not duplicate entries already added in
        // onCreate.
        adapter.getItems().clear();
        CoordSystemManager coordSystemManager = AppSession.getInstance().getCodeListManager();
        List<String> coordinateSystems = coordSystemManager.getCodes();
        for (String s : coordinateSystems) {
            adapter.getItems().addLast(s);
        }

        // The last entry is always the one returned, e.g. with three codes the index is 2; with no
        // codes the activity stays open and only refreshes.
        if (coordSystemManager.getCodes().size() > 0) {
            selectedIndex = coordSystemManager.getCodes().size() - 1;
            Intent mapData = new Intent();
            mapData.putExtra("CoordinateSystemSelected", adapter.getItems().get(selectedIndex));
            mapData.putExtra("CoordinateSystemIndex", selectedIndex);
            setResult(Activity.RESULT_OK, mapData);
            finish();
        }
        adapter.notifyDataSetChanged();
    }

    private ListView listView;
    int selectedIndex;
    CoordinateSystemAdapter adapter;

    @Override
    public void onClick(View v) {

        // Settings are seeded from a new CoordinateSystemManager's parameters before the editor
        // screen opens.
        CoordSystemManager.fillSettingsFromCoordSystem("", new CoordinateSystemManager()
                .getCoordinateSystemPar());

        Intent intent = new Intent(this, ProjectItemPageCoordinateSystemAddModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowApplyToProjecte", false);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        double percent = 0.8;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * percent);

        setContentView(R.layout.layout_program_coordinate_system_select);

        listView = (ListView) findViewById(R.id.listViewSelectItems);
        adapter = new CoordinateSystemAdapter(this, listView.getContext());

        Bundle extra = getIntent().getExtras();
        // The extras are dereferenced without a null check, so this activity must be started with
        // extras; a missing key reads as index 0.
        selectedIndex = extra.getInt("CoordinateSystemIndex");

        CoordSystemManager coordSystemManager = AppSession.getInstance().getCodeListManager();
        List<String> coordinateSystems = coordSystemManager.getCodes();
        for (String s : coordinateSystems) {
            adapter.getItems().addLast(s);
        }

        listView.setAdapter(adapter);

        View addButton = findViewById(R.id.buttonAdd);
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }

        // Registration lets the manager call perform; onDestroy removes it so a finished activity
        // is not called back.
        AppSession.getInstance().getCodeListManager().addListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSession.getInstance().getCodeListManager().removeListener(this);
    }

}
