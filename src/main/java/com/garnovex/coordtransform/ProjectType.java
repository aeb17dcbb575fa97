/*
 * Enumerates the projection kinds that CoordTransform.getProjectType maps from native ints.
 * PT_NULL takes its int from native code, and each later constant takes the next int in
 * declaration order.
 */
package com.garnovex.coordtransform;

public enum ProjectType {
  /**
   * Seeds the numbering: if PT_NULL_get returns k, PT_GAUSS gets k+1, PT_UTM k+2, and so on.
   */
  PT_NULL(southCoordtransformJNI.PT_NULL_get()),
  PT_GAUSS,
  PT_UTM,
  PT_MKT_TANG,
  PT_MKT_CUT,
  PT_OLIQUE_MERCATOR_RSO,
  PT_OBLIQUE_MERCATOR_TWO,
  PT_STEREO_GRAPHIC,
  PT_DUAL_STEREO,
  PT_LAMBERT,
  PT_LAMBERT_DUAL_LAT,
  PT_STEREO_GRAPHIC_70,
  PT_STEREO_GRAPHIC_30,
  PT_OBLIQUE_MERCATOR,
  PT_OBLIQUE_MERCATOR_HOTINE;

  public final int swigValue() {
    return swigValue;
  }

  public static ProjectType fromSwigValue(int swigValue) {
    ProjectType[] swigValues = ProjectType.class.getEnumConstants();
    // The index shortcut only hits when a constant's int equals its position, as when PT_NULL's
    // value is 0; otherwise the linear scan finds it.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ProjectType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ProjectType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ProjectType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ProjectType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so the constants after this one continue from the explicit value.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  // Next value for constants declared without an explicit one
  private static class SwigNext {
    private static int next = 0;
  }
}
