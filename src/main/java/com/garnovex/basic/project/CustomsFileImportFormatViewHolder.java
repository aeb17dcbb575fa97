/*
 * Holds the check box of one import-format row, kept as the row view's tag so a recycled row skips
 * findViewById.
 */
package com.garnovex.basic.project;

import android.widget.CheckBox;

class CustomsFileImportFormatViewHolder {
    CheckBox checkBox;
    final SurveyPointManagerPageCustomsFileImportFormatActivity activity;

    CustomsFileImportFormatViewHolder(SurveyPointManagerPageCustomsFileImportFormatActivity owner) {
        activity = owner;
    }
}
