/*
 * Shows the standard cross section as a drawing that fills the screen through
 * RoadSectionPageCoordView, titled with the section title followed by the check label.
 */
package com.garnovex.road;

import android.os.Bundle;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

public class UserItemPageRoadDesignCrossSectionCheckActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RoadSectionPageCoordView(this));

        String title = getString(R.string.RoadDesignTitleStandardSection) + getString(R.string.menu_check);
        getActionBar().setTitle(title);
    }
}
