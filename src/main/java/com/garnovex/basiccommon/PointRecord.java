/*
 * Mutable holder for a named point's north, east and height, plus a remark.
 */
package com.garnovex.basiccommon;

public class PointRecord {
    public String name = "";
    public double north = 0;
    public double east = 0;
    public double height = 0;
    public String remark = "";

}
