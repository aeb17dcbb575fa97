/*
 * Caches a row's label and value text views so a recycled row does not need findViewById again.
 */
package com.garnovex.basic.project;

import android.widget.TextView;

class SurveyMeasurePointDetailViewHolder {
	TextView processText;
    TextView valueText;
    final SurveyMearsurePointDetailedActivity activity;
    SurveyMeasurePointDetailViewHolder(SurveyMearsurePointDetailedActivity activiyt)
    {
    	this.activity = activiyt;
    }
}
