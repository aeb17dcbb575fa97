/*
 * Serializable holder for one coordinate point: id, area id, transformation type, two coordinates,
 * height and projection zone. MessageParser fills it through the setters, and MessageEncoder reads
 * it through the getters.
 */
package com.garnovex.online;

import java.io.Serializable;

public class Point implements Serializable{
    private boolean save;   	  //保存状态
    private int ID; 
    private int AreaID;           //工区ID
    private int TransType;        //当前转换点属性
    /**
     * MessageEncoder expects degrees here and converts them to radians; parsed values are stored
     * exactly as received.
     */
    private double BorX;		  //大地B或X
    private double LorY;        //大地L或Y
    private double Height;        //大地H或Z
    private double projection;    //分带

    public Point(){

    }

    /**
     * Leaves projection at 0.0; the parameters follow the wire order id, type, area id.
     */
    public Point(int id, int transType, int areaId, double borX, double lorY, double height){
        ID = id;
        TransType = transType;
        AreaID = areaId;
        BorX = borX;
        LorY = lorY;
        Height = height;
    }

    //返回 ID号
    public int getId() {
        return ID;
    }

    public void setProjection(double projection) {
        this.projection = projection;
    }

    public void setAreaId(int areaId) {
        AreaID = areaId;
    }

    //返回 点类型
    public int getTransType() {
        return TransType;
    }

    //返回 大地B或X
    public double getBorX() {
        return BorX;
    }

    public void setId(int id) {
        ID = id;
    }

    public void setBorX(double borX) {
        BorX = borX;
    }

    public void setLorY(double lorY) {
        LorY = lorY;
    }

    public void setTransType(int transType) {
        TransType = transType;
    }

    public int getAreaId() {
        return AreaID;
    }

    public double getLorY() {
        return LorY;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public double getHeight() {
        return Height;
    }

}
