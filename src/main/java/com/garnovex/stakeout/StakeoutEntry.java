package com.garnovex.stakeout;

import com.garnovex.curvelib.eDataType;

/**
 * One stakeout file of the project's stakeout folder: its file name and what it holds (points,
 * lines or a curve).
 */
public class StakeoutEntry {
    public String name;
    public eDataType dataType;
}
