/*
 * Drives a native road object: it opens, loads and saves road files, edits its curve-node list,
 * runs design calculations and computes stake results for a measured position. Every call passes
 * roadManagePointer, the derived native address, to southCurveLibJNI. StakeManager keeps the
 * upcast base address and uses it for the shared mileage, range and clearing calls. Status results
 * are turned into eFileError through fromValue, which throws for an unknown code. Output objects
 * such as tagCurveNode, tagStakeResult and the vector wrappers are handed to native code by
 * address.
 */
package com.garnovex.curvelib;

public class RoadManager extends StakeManager {
  private long roadManagePointer;
  /**
   * Hands the upcast address to StakeManager and keeps the original for RoadManager calls, so both
   * fields address parts of one native object. StakeCurveManager reaches this through its own
   * upcast.
   */
  protected RoadManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CRoadManage_SWIGUpcast(cPtr), cMemoryOwn);
    roadManagePointer = cPtr;
  }

  public RoadManager() {
    this(southCurveLibJNI.new_CRoadManage(), true);
  }

  /**
   * pStExistpt goes down as both its address and the object itself, which keeps it reachable
   * during the native call. A null result object arrives as address 0.
   */
  public eFileError calculateStake(double dNorth, double dEast, double dVZ, tagStakeResult pStExistpt) {
    return eFileError.fromValue(southCurveLibJNI.CRoadManage_StakeCalculate(roadManagePointer, this, dNorth, dEast, dVZ, tagStakeResult.getCPtr(pStExistpt), pStExistpt));
  }

  /**
   * The design type is sent as its native integer from getSwigValue. A null iType throws
   * NullPointerException before any native call.
   */
  public eFileError designCalculate(eRoadDesignType iType) {
    return eFileError.fromValue(southCurveLibJNI.CRoadManage_DesignCalculate(roadManagePointer, this, iType.getSwigValue()));
  }

  /**
   * A native status that no eFileError constant carries makes fromValue throw
   * IllegalArgumentException, so this never returns null.
   */
  public eFileError openRoadFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CRoadManage_OpenRoadFile(roadManagePointer, this, strFileName));
  }

  /**
   * Deletes the derived native object when owned, and clears memoryOwned first. The following
   * super.release then only zeroes the base address instead of deleting the same object a second
   * time.
   */
  @Override
  public synchronized void release() {
    if (roadManagePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_CRoadManage(roadManagePointer);
      }
      roadManagePointer = 0;
    }
    super.release();
  }

  /**
   * The mode is stored as its native integer, and getStakeMode maps it back through
   * eStakeMode.fromValue.
   */
  public void setStakeMode(eStakeMode iStakeMode, double dOffsetV, double dOffsetH, double dSkewAngle) {
    southCurveLibJNI.CRoadManage_SetStakeMode(roadManagePointer, this, iStakeMode.getSwigValue(), dOffsetV, dOffsetH, dSkewAngle);
  }

  /**
   * pCurveNode is passed by address together with the object. The boolean is the native result
   * passed through unchanged.
   */
  public boolean getNodeAtMileage(double dLandPos, double dOffset, tagCurveNode pCurveNode) {
    return southCurveLibJNI.CRoadManage_GetNodeformMileage(roadManagePointer, this, dLandPos, dOffset, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public boolean getNodeListByMileage(double dStartLandPos, NodeNEVector nodeVect) {
    return southCurveLibJNI.CRoadManage_GetNodeList__SWIG_0(roadManagePointer, this, dStartLandPos, NodeNEVector.getCPointer(nodeVect), nodeVect);
  }

  public boolean deleteCurveNodeItem(int nIndex) {
    return southCurveLibJNI.CRoadManage_DeleteCurveNodeItem(roadManagePointer, this, nIndex);
  }

  public boolean getCurveNodeItem(int nIndex, tagCurveNode pCurveNode) {
    return southCurveLibJNI.CRoadManage_GetCurveNodeItem(roadManagePointer, this, nIndex, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public boolean getValidIndexList(IntVector indexVec, boolean bIncludeRoad, boolean bIncludeCurve, boolean bIncludeLine) {
    return southCurveLibJNI.CRoadManage_GetValidIndexList__SWIG_0(roadManagePointer, this, IntVector.getCPointer(indexVec), indexVec, bIncludeRoad, bIncludeCurve, bIncludeLine);
  }

  public boolean getNodeTextList(NodeTextVector nodeVect, boolean bIncludeRoad, boolean bIncludeCurve, boolean bIncludeLine) {
    return southCurveLibJNI.CRoadManage_GetNodeTextList(roadManagePointer, this, NodeTextVector.getCPointer(nodeVect), nodeVect, bIncludeRoad, bIncludeCurve, bIncludeLine);
  }

  /**
   * This is a second native GetNodeList overload. It differs from getNodeListByMileage by also
   * taking a Rect2 by address.
   */
  public boolean getNodeListInRange(Rect2 rect, double dLandPos, NodeNEVector nodeVect) {
    return southCurveLibJNI.CRoadManage_GetNodeList__SWIG_1(roadManagePointer, this, Rect2.getCPtr(rect), rect, dLandPos, NodeNEVector.getCPointer(nodeVect), nodeVect);
  }

  public boolean addCurveNodeItem(tagCurveNode pCurveNode) {
    return southCurveLibJNI.CRoadManage_AddCurveNodeItem__SWIG_1(roadManagePointer, this, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public int getIntersectCount() {
    return southCurveLibJNI.CRoadManage_GetIntersectCount(roadManagePointer, this);
  }

  public eFileError saveRoadFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CRoadManage_SaveRoadFile__SWIG_1(roadManagePointer, this, strFileName));
  }

  public int getElementCount() {
    return southCurveLibJNI.CRoadManage_GetElementCount(roadManagePointer, this);
  }

  /**
   * Unlike openRoadFile, this reports only a boolean, so no eFileError detail comes back.
   */
  public boolean loadRoadFile(String strFileName) {
    return southCurveLibJNI.CRoadManage_LoadRoadFile(roadManagePointer, this, strFileName);
  }

  public int getCurveNodeCount() {
    return southCurveLibJNI.CRoadManage_GetCurveNodeCount(roadManagePointer, this);
  }

  public eStakeMode getStakeMode() {
    return eStakeMode.fromValue(southCurveLibJNI.CRoadManage_GetStakeMode(roadManagePointer, this));
  }

  /**
   * Calls the overridden release, so the chain runs from the most derived level upward.
   */
  @Override
  protected void finalize() {
    release();
  }
}
