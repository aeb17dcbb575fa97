/*
 * Holder for one file-type row's check box, stored as the row's tag for reuse.
 */
package com.garnovex.basic.project;

import android.widget.CheckBox;

class CustomsFileTypeViewHolder {
    CheckBox checkBox;
    final SurveyPointManagerPageCustomsFileTypeActivity activity;

    CustomsFileTypeViewHolder(SurveyPointManagerPageCustomsFileTypeActivity owner) {
        activity = owner;
    }
}
