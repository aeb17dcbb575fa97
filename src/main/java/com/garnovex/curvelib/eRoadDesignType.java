/*
 * Two design-type codes: the first is read from native code and the second is one greater.
 * getSwigValue hands the integer to RoadManager.designCalculate.
 */
package com.garnovex.curvelib;

public enum eRoadDesignType {
  SCD_ROAD_DESIGN_TYPE_INTERSECT(southCurveLibJNI.SCD_ROAD_DESIGN_TYPE_INTERSECT_get()),
  SCD_ROAD_DESIGN_TYPE_ELEMENT;

  private final int swigValue;

  eRoadDesignType() {
    swigValue = RoadDesignTypeValueCounter.nextValue++;
  }

  eRoadDesignType(int swigValue) {
    this.swigValue = swigValue;
    RoadDesignTypeValueCounter.nextValue = swigValue+1;
  }

  public final int getSwigValue() {
    return swigValue;
  }
}
