/*
 * Holds one surveyed point's values in plain fields, with several getters and setters acting as
 * aliases of the same field, e.g. north is read by getNorth, getNorthing and getY. Plane north and
 * east are doubles, while heights are floats. The four date and time stamps are fixed at
 * construction from one clock reading and have no setters. SvgDocument.readPoint fills only east,
 * north and height.
 */
package com.garnovex.southcxxlib.dicsvg;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One surveyed position: plane coordinates (north, east, height), geodetic coordinates (latitude,
 * longitude, ellipsoidal height), the receiver's solution quality and how the point was taken.
 * The date and time fields are those of the moment the result was made.
 */
public class CoordinateResult {
  private double north;
  private double east;
  private float high;
  private double latitude;
  private double longitude;
  private float altitude;
  private float antennaHeight;
  private float hrms;
  private float vrms;
  private float pdop;
  private int ageOfDiff;
  private double baseDist;
  private double baseSpaceDist;
  private int satInSolution;
  private int solutionType;
  private int stationId;
  private int epochCount;
  private int recordFlag;
  private int recordIndex;
  private short modeOfCoor;
  private short typeOfCoor;
  private short typeOfSave;
  private short pointType;
  private short pointCount;
  private double mileage;
  private float offset;
  /**
   * Final and set once in the constructor, so every stamp refers to when the object was made, not
   * to when its coordinates were filled in.
   */
  private final Date utcDate;
  private final Time utcTime;
  private final Date localDate;
  private final Time localTime;

  public CoordinateResult() {
    // One clock reading feeds both calendars, so the UTC and local stamps describe the same
    // instant even across a second boundary.
    long now = System.currentTimeMillis();
    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    utc.setTimeInMillis(now);
    // The no-argument Calendar uses the device's default time zone. Example: at 23:30 UTC on the
    // 1st, with the zone two hours ahead, utcDate gives the 1st and utcTime 23:30, while localDate
    // gives the 2nd and localTime 01:30.
    Calendar local = Calendar.getInstance();
    local.setTimeInMillis(now);
    utcDate = new Date(utc);
    utcTime = new Time(utc);
    localDate = new Date(local);
    localTime = new Time(local);
  }

  /** Calendar date: year, month 1-12, day of month. */
  public static class Date {
    private final int year, month, day;

    Date(Calendar c) {
      year = c.get(Calendar.YEAR);
      // Calendar.MONTH counts from 0, so January's 0 becomes 1.
      month = c.get(Calendar.MONTH) + 1;
      day = c.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
  }

  /** Time of day: hour 0-23, minute, second. */
  public static class Time {
    private final int hour, minute, second;

    /**
     * Milliseconds are dropped, so two results made within the same second carry equal times.
     */
    Time(Calendar c) {
      hour = c.get(Calendar.HOUR_OF_DAY);
      minute = c.get(Calendar.MINUTE);
      second = c.get(Calendar.SECOND);
    }

    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }
  }

  public double getNorth() { return north; }
  public void setNorth(double value) { north = value; }
  /**
   * getNorthing reads the same field as getNorth, just as getEasting does for east.
   */
  public double getNorthing() { return north; }
  public double getEast() { return east; }
  public void setEast(double value) { east = value; }
  public double getEasting() { return east; }
  /** Plane x for drawing: the east coordinate. */
  public double getX() { return east; }
  /** Plane y for drawing: the north coordinate. */
  public double getY() { return north; }

  public float getHigh() { return high; }
  /**
   * Height is a float, so its precision is about 0.0001 near 1000 and coarser for larger values.
   */
  public void setHigh(float value) { high = value; }
  /**
   * setHigh and setHeight write the same field that getHigh, getHeight and getElevation read.
   */
  public float getHeight() { return high; }
  public void setHeight(float value) { high = value; }
  public float getElevation() { return high; }

  public double getLatitude() { return latitude; }
  public void setLatitude(double value) { latitude = value; }
  public double getLongitude() { return longitude; }
  public void setLongitude(double value) { longitude = value; }
  public float getAltitude() { return altitude; }
  public void setAltitude(float value) { altitude = value; }
  /**
   * The geodetic height aliases share altitude, which is kept apart from the plane height in high.
   */
  public float getGeodeticHeight() { return altitude; }
  public void setGeodeticHeight(float value) { altitude = value; }

  public float getAntennaHeight() { return antennaHeight; }
  public void setAntennaHeight(float value) { antennaHeight = value; }
  /**
   * All three antenna height accessors read or write the one field.
   */
  public float getAntennaHigh() { return antennaHeight; }
  public void setAntennaHigh(float value) { antennaHeight = value; }
  public float getHeightOfAntenna() { return antennaHeight; }

  public float getHrms() { return hrms; }
  public void setHrms(float value) { hrms = value; }
  public float getVrms() { return vrms; }
  public void setVrms(float value) { vrms = value; }
  public float getPdop() { return pdop; }
  public void setPdop(float value) { pdop = value; }
  public int getAgeOfDiff() { return ageOfDiff; }
  public void setAgeOfDiff(int value) { ageOfDiff = value; }
  /**
   * getDifferentialAge is an alias of getAgeOfDiff; getSatelliteCount and getSolutionState pair
   * the same way below.
   */
  public int getDifferentialAge() { return ageOfDiff; }
  public double getBaseDist() { return baseDist; }
  public double getBaseSpaceDist() { return baseSpaceDist; }
  public int getSatInSolution() { return satInSolution; }
  public void setSatInSolution(int value) { satInSolution = value; }
  public int getSatelliteCount() { return satInSolution; }
  public int getSolutionType() { return solutionType; }
  public void setSolutionType(int value) { solutionType = value; }
  public int getSolutionState() { return solutionType; }
  public int getStationId() { return stationId; }
  public int getEpochCount() { return epochCount; }
  public int getRecordFlag() { return recordFlag; }
  public int getRecordIndex() { return recordIndex; }

  public short getModeOfCoor() { return modeOfCoor; }
  public void setModeOfCoor(short value) { modeOfCoor = value; }
  public short getTypeOfCoor() { return typeOfCoor; }
  public void setTypeOfCoor(short value) { typeOfCoor = value; }
  public short getTypeOfSave() { return typeOfSave; }
  public void setPointType(short value) { pointType = value; }
  /**
   * setType writes pointType, the same field as setPointType.
   */
  public void setType(short value) { pointType = value; }
  public void setPointCount(short value) { pointCount = value; }

  public double getMileage() { return mileage; }
  public void setMileage(double value) { mileage = value; }
  public float getOffset() { return offset; }
  public void setOffset(float value) { offset = value; }

  public Date getUtcDate() { return utcDate; }
  public Time getUtcTime() { return utcTime; }
  public Date getLocalDate() { return localDate; }
  public Time getLocalTime() { return localTime; }

  /** Local time of day as hours, minutes and seconds. */
  public DmsAngle getTime() {
    // The hour is carried in DmsAngle's degree slot and read back with getDegree.
    return new DmsAngle(localTime.getHour(), localTime.getMinute(), localTime.getSecond());
  }
}
