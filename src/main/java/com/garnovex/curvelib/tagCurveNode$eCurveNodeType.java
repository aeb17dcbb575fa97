package com.garnovex.curvelib;

/**
 * Constants are built in declaration order. NONE takes its code from native code and each later
 * constant takes the previous code plus one. If NONE is n, QD is n+1 and COOR_LIB is n+15.
 */
public enum tagCurveNode$eCurveNodeType {
  CURVE_NODE_TYPE_NONE(southCurveLibJNI.tagCurveNode_CURVE_NODE_TYPE_NONE_get()),
  CURVE_NODE_TYPE_QD,
  CURVE_NODE_TYPE_ZD,
  CURVE_NODE_TYPE_ZH,
  CURVE_NODE_TYPE_HZ,
  CURVE_NODE_TYPE_HY,
  CURVE_NODE_TYPE_YH,
  CURVE_NODE_TYPE_QZ,
  CURVE_NODE_TYPE_ZY,
  CURVE_NODE_TYPE_YZ,
  CURVE_NODE_TYPE_HH,
  CURVE_NODE_TYPE_YY,
  CURVE_NODE_TYPE_Z,
  CURVE_NODE_TYPE_H,
  CURVE_NODE_TYPE_Y,
  CURVE_NODE_TYPE_COOR_LIB;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private tagCurveNode$eCurveNodeType() {
    this.swigValue = CurveNodeTypeSwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tagCurveNode$eCurveNodeType(int swigValue) {
    this.swigValue = swigValue;
    CurveNodeTypeSwigNext.next = swigValue+1;
  }

  private final int swigValue;
}
