/*
 * Adds line and curve construction calls to RoadManager: lines from azimuth and distance or from
 * two points, and curves from one, two or three points or as a transition curve. Each call returns
 * the native int unchanged rather than an eFileError. Calls use stakeCurveManagePointer.
 * RoadManager and StakeManager hold further upcast addresses of the same native object.
 */
package com.garnovex.curvelib;

public class StakeCurveManager extends RoadManager {
  private long stakeCurveManagePointer;
  /**
   * Upcasts through CStakeCurveManage, and RoadManager then upcasts again. As a result three
   * fields point into one native object.
   */
  protected StakeCurveManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeCurveManage_SWIGUpcast(cPtr), cMemoryOwn);
    stakeCurveManagePointer = cPtr;
  }

  public StakeCurveManager() {
    this(southCurveLibJNI.new_CStakeCurveManage(), true);
  }

  public int calcLineByAzimuthDistance(double dNorth1, double dEast1, double dAzmth, double dDist) {
    return southCurveLibJNI.CStakeCurveManage_CalcLineByAziDist(stakeCurveManagePointer, this, dNorth1, dEast1, dAzmth, dDist);
  }

  public int calcCurveBy3Points(double dNorth1, double dEast1, double dNorth2, double dEast2, double dNorth3, double dEast3) {
    return southCurveLibJNI.CStakeCurveManage_CalcBy3Point(stakeCurveManagePointer, this, dNorth1, dEast1, dNorth2, dEast2, dNorth3, dEast3);
  }

  public int calcTransitionCurve(double dNorth1, double dEast1, double dNorth2, double dEast2, double dNorth3, double dEast3, boolean bTangent) {
    return southCurveLibJNI.CStakeCurveManage_CalcTransitionCurve(stakeCurveManagePointer, this, dNorth1, dEast1, dNorth2, dEast2, dNorth3, dEast3, bTangent);
  }

  public int calcCurveBy1Point(double dNorth1, double dEast1, double dAzmth1, double dAzmth2, double dRadius, boolean bLeft) {
    return southCurveLibJNI.CStakeCurveManage_CalcBy1Point(stakeCurveManagePointer, this, dNorth1, dEast1, dAzmth1, dAzmth2, dRadius, bLeft);
  }

  public int calcCurveBy2Points(int nPtCount, double dRadius, double dNorth1, double dEast1, double dAzmth1, double dNorth2, double dEast2, boolean bLeft) {
    return southCurveLibJNI.CStakeCurveManage_CalcBy2Point(stakeCurveManagePointer, this, nPtCount, dRadius, dNorth1, dEast1, dAzmth1, dNorth2, dEast2, bLeft);
  }

  /**
   * Only this level deletes when owned. Clearing memoryOwned first means RoadManager.release and
   * StakeManager.release only zero their addresses.
   */
  @Override
  public synchronized void release() {
    if (stakeCurveManagePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_CStakeCurveManage(stakeCurveManagePointer);
      }
      stakeCurveManagePointer = 0;
    }
    super.release();
  }

  public int calcLineBy2Points(double dNorth1, double dEast1, double dNorth2, double dEast2) {
    return southCurveLibJNI.CStakeCurveManage_CalcLineBy2Points(stakeCurveManagePointer, this, dNorth1, dEast1, dNorth2, dEast2);
  }

  @Override
  protected void finalize() {
    release();
  }
}
