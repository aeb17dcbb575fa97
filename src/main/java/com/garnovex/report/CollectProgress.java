/*
 * Item published by CollectTask: a non-null shape is an accepted coordinate; otherwise progress
 * holds a nonzero state code.
 */
package com.garnovex.report;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

public class CollectProgress
{
    public CollectProgress(AutoCollectFragment owner)
    {
        this.owner = owner;
        shape = null;
        progress = 0;
    }
    final AutoCollectFragment owner;
    CoordinateResult shape;
    int progress;
}
