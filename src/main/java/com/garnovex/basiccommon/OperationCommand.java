package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Intent;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

/**
 * Save step of a collect: CollectController hands the collected point to startSaveActivity, which
 * usually opens a save screen (request 601); the screen's answer comes back in handleSaveResult.
 * type tells the kind of point the command saves, stakeType the stake target it is named after.
 */
public class OperationCommand {
    protected Activity activity;
    protected int type = 0;
    protected int stakeType = 0;
    /** The point being saved. */
    protected CoordinateResult coordinate = null;
    protected CoordinateResult coordinateResult = null;
    protected CoordinateResult point = null;

    public OperationCommand(Activity activity) {
        this.activity = activity;
    }

    /** The command as the collect controller runs it. */
    public static OperationCommand wrap(OperationCommand command) {
        return command;
    }

    /** Takes the collected point; by default it goes to saveSurveyPoint. */
    public void startSaveActivity(CoordinateResult coordinateResult) {
        saveSurveyPoint(coordinateResult);
    }

    public void saveSurveyPoint(CoordinateResult coordinateResult) {
        this.coordinateResult = coordinateResult;
    }

    /** The save screen's answer: isOkClicked is false when it was cancelled. */
    public void handleSaveResult(boolean isOkClicked, Intent data) {
    }
}
