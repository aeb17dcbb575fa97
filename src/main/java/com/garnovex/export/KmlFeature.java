package com.garnovex.export;

import java.util.ArrayList;

public class KmlFeature {
    /**
     * 名称
     */
    public String name = "";
    /**
     * 样式
     */
    public int color;                   // 颜色值（BGR）
    /**
     * Selects a writeFeature branch. Values outside 0 to 3 write nothing.
     */
    public int geometryType = 0;        // feature
    /*
     * 0 点
     * 1 线
     * 2 多边形
     * 3 照片点
    */
    /**
     * description
     */
    public String description = "";
    /**
     * 坐标
     */
    public ArrayList<GeoCoordinate> coordinates;          // 坐标串
}
