/*
 * Listener for CountdownTask. In onCountdownTick, -1 in every field means no position fix and -2
 * in every field means the pause between batches. getLevel and setLevel are called from the worker
 * thread around that pause. The collected list arrives through onComplete or onIncomplete.
 */
package com.garnovex.report;

import java.util.ArrayList;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

public interface CountdownCallback
{
    void onCountdownTick(int currentBatch, int totalBatch, int currentPeriod,
                                int totalPeriod, int currentCount, int totalCount, int checkRTK);
    void onIncomplete(ArrayList<CoordinateResult> shapes);
    void onComplete(ArrayList<CoordinateResult> shapes);
    int getLevel();
    void setLevel(int level);
}
