/*
 * Saves a measured coordinate as a survey point when the dialog button is clicked. The point name
 * and code are read from two edit texts in the dialog's view and packed into a list. They are then
 * passed with the coordinate to the shared SurveyItemManager before the dialog closes.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.garnovex.egstar.R;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

import java.util.ArrayList;

class IndirectSurveyPointSaveListener implements
		DialogInterface.OnClickListener {

	final ToolCalculateIndirectSurveyActivity activity;
	final View inputDialogView;
    /**
     * The coordinate is fixed at construction, so each listener records exactly one point.
     */
    final CoordinateResult coord;

    IndirectSurveyPointSaveListener(
            ToolCalculateIndirectSurveyActivity toolCalculateIndirectSurveyActivity,
            View inputDialogView, CoordinateResult coord) {
        activity = toolCalculateIndirectSurveyActivity;
        this.inputDialogView = inputDialogView;
        this.coord = coord;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText pointNameEditText = (EditText) inputDialogView
                .findViewById(R.id.textViewPointName);
        EditText codeEditText = (EditText) inputDialogView
                .findViewById(R.id.textViewCode);
        String pointName = pointNameEditText.getText().toString();
        String code = codeEditText.getText().toString();

        ArrayList<String> pointAttribute = new ArrayList<String>();

        // A blank name is replaced by the manager's next automatic point name, so a recorded point
        // always has a name.
        if (pointName.isEmpty()) {
            pointAttribute.add(SurveyItemManager.getInstance(null)
                    .nextPointName());
        } else {
            pointAttribute.add(pointName);
        }

        // The code slot is filled even when blank, so the list always holds two entries: name
        // first, then code.
        if (code.isEmpty()) {
            pointAttribute.add("");
        } else {
            pointAttribute.add(code);
        }

        SurveyItemManager.getInstance(null).recordPoint(coord, pointAttribute);

        dialog.dismiss();
    }
}
