package com.garnovex.basic.project;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one project list row; imagePath starts empty, not null.
 */
class ProjectItemHolder {
    TextView 	nameText;
    TextView 	systemNameText;
    ImageView 	imageView;
    TextView 	createTimeText;
    TextView 	createPersonText;
    String      imagePath		= new String();
}
