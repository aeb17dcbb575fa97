/*
 * Java handle to a native date-and-time record. Each getter reads one field through the native
 * bridge on every call, so no values are cached.
 */
package com.garnovex.gnssparse;

public class GnssDataTime {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssDataTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssDataTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning handle frees the native record; handles from GnssLocationData.getDatatime
      // are created non-owning, so they only drop the pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssDataTime(swigCPtr);
      }
      // Zeroing the pointer makes a second delete, for example from finalize after an explicit
      // call, do nothing.
      swigCPtr = 0;
    }
  }

  public int getYear() {
    return southgnssparselibJNI.GnssDataTime_year_get(swigCPtr, this);
  }

  public int getMonth() {
    return southgnssparselibJNI.GnssDataTime_month_get(swigCPtr, this);
  }

  public int getDay() {
    return southgnssparselibJNI.GnssDataTime_day_get(swigCPtr, this);
  }

  public int getHour() {
    return southgnssparselibJNI.GnssDataTime_hour_get(swigCPtr, this);
  }

  public int getMinute() {
    return southgnssparselibJNI.GnssDataTime_minute_get(swigCPtr, this);
  }

  public int getSecond() {
    return southgnssparselibJNI.GnssDataTime_second_get(swigCPtr, this);
  }

}
