/*
 * Manages a native list of polylines: opening and saving line files, adding, inserting, replacing
 * and deleting items, marking items as staked, a position-based polyline lookup and stake
 * calculation. Calls use stakeLinePointer, and StakeManager keeps the upcast base address for the
 * shared mileage and range settings. Polyline data moves in PolylineItem objects passed by native
 * address. File results map to eFileError.
 */
package com.garnovex.curvelib;

public class StakeLineManager extends StakeManager {
  private long stakeLinePointer;
  /**
   * Protected so that StakeEPLineManager can pass its own upcast address, which this constructor
   * upcasts once more for StakeManager.
   */
  protected StakeLineManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeLineManage_SWIGUpcast(cPtr), cMemoryOwn);
    stakeLinePointer = cPtr;
  }

  public StakeLineManager() {
    this(southCurveLibJNI.new_CStakeLineManage(), true);
  }

  public int getLatestPolyline(double dNorth, double dEast) {
    return southCurveLibJNI.CStakeLineManage_GetLatestPolyline(stakeLinePointer, this, dNorth, dEast);
  }

  /**
   * Unlike RoadManager.calculateStake, this takes an nIndex ahead of the coordinates. The result
   * object is passed by address together with the object.
   */
  public eFileError calculateStake(int nIndex, double dNorth, double dEast, double dVz, tagStakeResult pStExistpt) {
    return eFileError.fromValue(southCurveLibJNI.CStakeLineManage_StakeCalculate(stakeLinePointer, this, nIndex, dNorth, dEast, dVz, tagStakeResult.getCPtr(pStExistpt), pStExistpt));
  }

  public eFileError openLineFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CStakeLineManage_OpenLineFile(stakeLinePointer, this, strFileName));
  }

  /**
   * For a StakeEPLineManager, that class's delete has already run and cleared memoryOwned, so this
   * level and StakeManager only zero their addresses.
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
   * Takes a NodeTextVector rather than the NodeNEVector used by the RoadManager node lists.
   */
  public boolean getPolylineNodeList(int nIndex, double dStartLandPos, NodeTextVector nodeVect) {
    return southCurveLibJNI.CStakeLineManage_GetPolylineNodeList(stakeLinePointer, this, nIndex, dStartLandPos, NodeTextVector.getCPointer(nodeVect), nodeVect);
  }

  public boolean getPolylineItem(int nIndex, PolylineItem pStPolylineItem) {
    return southCurveLibJNI.CStakeLineManage_GetPolylineItem(stakeLinePointer, this, nIndex, PolylineItem.getCPtr(pStPolylineItem), pStPolylineItem);
  }

  public boolean setAlreadyStakeMask(int nIndex, boolean bAlreadyStake) {
    return southCurveLibJNI.CStakeLineManage_SetAlreadyStakeMask(stakeLinePointer, this, nIndex, bAlreadyStake);
  }

  public boolean addPolylineItem(PolylineItem pStPolyline) {
    return southCurveLibJNI.CStakeLineManage_AddPolylineItem__SWIG_1(stakeLinePointer, this, PolylineItem.getCPtr(pStPolyline), pStPolyline);
  }

  /**
   * Sends nIndex through the indexed native overload, while addPolylineItem uses the form without
   * an index.
   */
  public boolean addPolylineItemAt(PolylineItem pStPolyline, int nIndex) {
    return southCurveLibJNI.CStakeLineManage_AddPolylineItem__SWIG_0(stakeLinePointer, this, PolylineItem.getCPtr(pStPolyline), pStPolyline, nIndex);
  }

  public eFileError saveLineFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CStakeLineManage_SaveLineFile(stakeLinePointer, this, strFileName));
  }

  public boolean deletePolylineItem(int nIndex) {
    return southCurveLibJNI.CStakeLineManage_DeletePolylineItem(stakeLinePointer, this, nIndex);
  }

  public boolean setPolylineItem(int nIndex, PolylineItem pStPolyline) {
    return southCurveLibJNI.CStakeLineManage_SetPolylineItem(stakeLinePointer, this, nIndex, PolylineItem.getCPtr(pStPolyline), pStPolyline);
  }

  public int getLastStakeIndex() {
    return southCurveLibJNI.CStakeLineManage_GetLastStakeIndex(stakeLinePointer, this);
  }

  public int getPolylineCount() {
    return southCurveLibJNI.CStakeLineManage_GetPolylineCount(stakeLinePointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
