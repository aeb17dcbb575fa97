/*
 * Maps the two change-section marks to integer codes shared with the native road library: the
 * first code is read from the library and the second is that code plus one.
 */
package com.garnovex.road;

public enum ChangeSectionMark {
  CHANGESECTION_MARK_HEIGHTEN(southRoadLibJNI.CHANGESECTION_MARK_HEIGHTEN_get()),
  CHANGESECTION_MARK_WIDEN;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private ChangeSectionMark() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ChangeSectionMark(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
