package com.garnovex.basic.project;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one project list row; key starts empty, not null.
 */
class ProjectItemHolder {
    TextView 	titleView;
    TextView 	descriptionView;
    ImageView 	iconView;
    TextView 	timeView;
    TextView 	statusView;
    String      key		= new String();
}
