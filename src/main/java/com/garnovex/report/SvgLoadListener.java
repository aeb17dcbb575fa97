/*
 * Receives SvgLoadTask results: partial or full sample lists, progress, and a state polled on each
 * round.
 */
package com.garnovex.report;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

import java.util.ArrayList;

public interface SvgLoadListener
{
    void onItemsLoaded(ArrayList<CoordinateResult> result);

    void onItemsPartial(ArrayList<CoordinateResult> result);

    void onItemProgress(int progress, int total);

    int getState();
}
