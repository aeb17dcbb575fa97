/*
 * Waits five seconds, then reads the device's attitude into the activity's resultValues. It then
 * either sends the device a command or returns north, east and height as the activity result and
 * closes the activity.
 */
package com.garnovex.basic.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class IndirectSurveyResultRunnable implements Runnable {

	final ToolCalculateIndirectSurveyActivity activity;

    IndirectSurveyResultRunnable(ToolCalculateIndirectSurveyActivity toolCalculateIndirectSurveyActivity) {
        activity = toolCalculateIndirectSurveyActivity;

    }

    @Override
    public void run() {
        try {
            // The sleep blocks the running thread for five seconds, so this must not run on the UI
            // thread.
            Thread.sleep(5000);
            activity.resultValues = activity.deviceManager
                    .getAttitude();

            // north, east and height are read below
            if ((activity.resultValues == null)
                    || (activity.resultValues.length < 3))
                return;

            // All three values at exactly zero count as no reading: a command is sent, no result
            // is set and the activity stays open.
            if ((activity.resultValues[0] == 0)
                    && (activity.resultValues[1] == 0)
                    && (activity.resultValues[2] == 0))
                activity.deviceManager.sendCommand("Ed");
            else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The receiver must read these exact key spellings.
                bundle.putBoolean("ResultEffectivity", true);
                bundle.putDouble("ResultNoth", activity.resultValues[0]);
                bundle.putDouble("ResultEath", activity.resultValues[1]);
                bundle.putDouble("ResultHight", activity.resultValues[2]);
                intent.putExtras(bundle);

                activity.setResult(Activity.RESULT_OK, intent);

                activity.dismissAndFinish();
            }
        } catch (InterruptedException e) {
            // On interrupt the trace is printed and no result is set.
            e.printStackTrace();
        }
    }
}
