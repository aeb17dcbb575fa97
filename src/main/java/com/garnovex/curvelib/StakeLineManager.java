package com.garnovex.curvelib;

/**
 * Wraps one native line-manage object. StakeManager holds the same object upcast, and both
 * pointers are dropped in release.
 */
public class StakeLineManager extends StakeManager {
  private long stakeLinePointer;
  protected StakeLineManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeLineManage_SWIGUpcast(cPtr), cMemoryOwn);
    stakeLinePointer = cPtr;
  }

  public StakeLineManager() {
    this(southCurveLibJNI.new_CStakeLineManage(), true);
  }

  /**
   * The int from native code is returned unchanged.
   */
  public int getLatestPolyline(double dNorth, double dEast) {
    int ret = southCurveLibJNI.CStakeLineManage_GetLatestPolyline(stakeLinePointer, this, dNorth, dEast);

    return ret;
  }

  /**
   * Takes an extra nIndex and has a different owner type from RoadManager.calculateStake, so it is
   * a separate method. An unmapped result code throws IllegalArgumentException.
   */
  public eFileError calculateStake(int nIndex, double dNorth, double dEast, double dVz, tagStakeResult pStExistpt) {
    eFileError ret = eFileError.fromValue(southCurveLibJNI.CStakeLineManage_StakeCalculate(stakeLinePointer, this, nIndex, dNorth, dEast, dVz, tagStakeResult.getCPtr(pStExistpt), pStExistpt));

    return ret;
  }

  /**
   * StakeEPLineManager overrides this method, so a call on that subclass goes to its own native
   * function.
   */
  public eFileError openLineFile(String strFileName) {
    eFileError ret = eFileError.fromValue(southCurveLibJNI.CStakeLineManage_OpenLineFile(stakeLinePointer, this, strFileName));

    return ret;
  }

  /**
   * Deletes with the line-manage destructor and clears memoryOwned before super.release, so
   * StakeManager never deletes the object a second time.
   */
  @Override
  public synchronized void release() {
    if (stakeLinePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_CStakeLineManage(stakeLinePointer);
      }
      stakeLinePointer = 0;
    }
    super.release();
  }

  /**
   * A null nodeVect becomes a zero pointer through getCPointer.
   */
  public boolean getPolylineNodeList(int nIndex, double dStartLandPos, NodeTextVector nodeVect) {
    boolean ret = southCurveLibJNI.CStakeLineManage_GetPolylineNodeList(stakeLinePointer, this, nIndex, dStartLandPos, NodeTextVector.getCPointer(nodeVect), nodeVect);

    return ret;
  }

  public boolean getPolylineItem(int nIndex, PolylineItem pStPolylineItem) {
    boolean ret = southCurveLibJNI.CStakeLineManage_GetPolylineItem(stakeLinePointer, this, nIndex, PolylineItem.getCPtr(pStPolylineItem), pStPolylineItem);

    return ret;
  }

  public boolean setAlreadyStakeMask(int nIndex, boolean bAlreadyStake) {
    boolean ret = southCurveLibJNI.CStakeLineManage_SetAlreadyStakeMask(stakeLinePointer, this, nIndex, bAlreadyStake);

    return ret;
  }

  /**
   * Calls native overload 1 without an index. addPolylineItemAt passes nIndex to overload 0.
   */
  public boolean addPolylineItem(PolylineItem pStPolyline) {
    boolean ret = southCurveLibJNI.CStakeLineManage_AddPolylineItem__SWIG_1(stakeLinePointer, this, PolylineItem.getCPtr(pStPolyline), pStPolyline);

    return ret;
  }

  public boolean addPolylineItemAt(PolylineItem pStPolyline, int nIndex) {
    boolean ret = southCurveLibJNI.CStakeLineManage_AddPolylineItem__SWIG_0(stakeLinePointer, this, PolylineItem.getCPtr(pStPolyline), pStPolyline, nIndex);

    return ret;
  }

  /**
   * StakeEPLineManager overrides this method as well.
   */
  public eFileError saveLineFile(String strFileName) {
    eFileError ret = eFileError.fromValue(southCurveLibJNI.CStakeLineManage_SaveLineFile(stakeLinePointer, this, strFileName));

    return ret;
  }

  public boolean deletePolylineItem(int nIndex) {
    boolean ret = southCurveLibJNI.CStakeLineManage_DeletePolylineItem(stakeLinePointer, this, nIndex);

    return ret;
  }

  public boolean setPolylineItem(int nIndex, PolylineItem pStPolyline) {
    boolean ret = southCurveLibJNI.CStakeLineManage_SetPolylineItem(stakeLinePointer, this, nIndex, PolylineItem.getCPtr(pStPolyline), pStPolyline);

    return ret;
  }

  public int getLastStakeIndex() {
    int ret = southCurveLibJNI.CStakeLineManage_GetLastStakeIndex(stakeLinePointer, this);

    return ret;
  }

  public int getPolylineCount() {
    int ret = southCurveLibJNI.CStakeLineManage_GetPolylineCount(stakeLinePointer, this);

    return ret;
  }

  /**
   * release is idempotent, so finalize after an explicit release frees nothing twice.
   */
  @Override
  protected void finalize() {
    release();
  }
}
