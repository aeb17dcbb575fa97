/*
 * Callbacks used by CollectTask: getState and acceptShape are called from the worker thread, the
 * other three from the main thread.
 */
package com.garnovex.report;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

public interface CollectCallback
{
    void onStatus(int status, int counterSuccess);
    void onShapeCollected(CoordinateResult shape, int counterSuccess);
    boolean acceptShape(CoordinateResult last, CoordinateResult newShape);
    void onFinished();
    int getState();
}
