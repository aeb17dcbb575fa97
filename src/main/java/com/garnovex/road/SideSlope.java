/*
 * Wraps a native side-slope object held by its address in swigCPtr, together with swigMemOwn,
 * which records whether this wrapper owns it. The public constructor creates an owned native
 * object; delete frees it at most once, then zeroes the address, and finalize calls delete. Mode
 * and plate list are read and written through native accessors.
 */
package com.garnovex.road;

public class SideSlope {
  private long swigCPtr;
  protected boolean swigMemOwn;

  protected SideSlope(long cPtr, boolean cMemoryOwn) {
    swigMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SideSlope obj) {
    // A null wrapper is passed to native code as address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  // Frees the native object if this wrapper owns it
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigMemOwn) {
        swigMemOwn = false;
        southRoadLibJNI.delete_SideSlope(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMode(SideSlopeMode value) {
    southRoadLibJNI.SideSlope_mode_set(swigCPtr, this, value.swigValue());
  }

  public void setPlateList(VectorPlate value) {
    // Passes both the plate list's address and the wrapper itself.
    southRoadLibJNI.SideSlope_plateList_set(swigCPtr, this, VectorPlate.getCPtr(value), value);
  }

  public SideSlopeMode getMode() {
    return SideSlopeMode.swigToEnum(southRoadLibJNI.SideSlope_mode_get(swigCPtr, this));
  }

  public VectorPlate getPlateList() {
    long cPtr = southRoadLibJNI.SideSlope_plateList_get(swigCPtr, this);
    // The returned wrapper does not own its native object, so deleting it never frees the plate
    // list; address 0 gives null.
    return (cPtr == 0) ? null : new VectorPlate(cPtr, false);
  }

  public SideSlope() {
    this(southRoadLibJNI.new_SideSlope(), true);
  }

  public enum SideSlopeMode {
    SIDESLOPE_MODE_MUTATION(southRoadLibJNI.SideSlope_SIDESLOPE_MODE_MUTATION_get()),
    /**
     * Gradient takes the value one above the mutation value.
     */
    SIDESLOPE_MODE_GRADIENT;

    public final int swigValue() {
      return swigValue;
    }

    public static SideSlopeMode swigToEnum(int swigValue) {
      SideSlopeMode[] swigValues = SideSlopeMode.class.getEnumConstants();
      // Fast path when the value equals the ordinal
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SideSlopeMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SideSlopeMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SideSlopeMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SideSlopeMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private final int swigValue;

    // Holds the value given to the next constant declared without one
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
