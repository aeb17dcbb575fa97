/*
 * Manages a native list of stake nodes: opening and saving point files, adding, replacing, reading
 * and deleting nodes by index, marking nodes as staked, a position-based node lookup and stake
 * calculation for an indexed node. Calls use stakePointPointer, and StakeManager keeps the upcast
 * base address for shared settings. Node data moves in tagCurveNode objects passed by native
 * address.
 */
package com.garnovex.curvelib;

public class StakePointManager extends StakeManager {
  private long stakePointPointer;
  /**
   * Hands the upcast address to StakeManager, so two fields address one native object.
   */
  protected StakePointManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakePointManage_SWIGUpcast(cPtr), cMemoryOwn);
    stakePointPointer = cPtr;
  }

  public StakePointManager() {
    this(southCurveLibJNI.new_CStakePointManage(), true);
  }

  public int getLatestStakeNode(double dNorth, double dEast) {
    return southCurveLibJNI.CStakePointManage_GetLatestStakeNode(stakePointPointer, this, dNorth, dEast);
  }

  public eFileError calculateStake(int nIndex, double dNorth, double dEast, double dVz, tagStakeResult pStExistpt) {
    return eFileError.fromValue(southCurveLibJNI.CStakePointManage_StakeCalculate(stakePointPointer, this, nIndex, dNorth, dEast, dVz, tagStakeResult.getCPtr(pStExistpt), pStExistpt));
  }

  public eFileError openPointFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CStakePointManage_OpenPointFile(stakePointPointer, this, strFileName));
  }

  /**
   * Deletes through the derived address when owned, then clears memoryOwned. StakeManager.release
   * then only zeroes its base address.
   */
  @Override
  public synchronized void release() {
    if (stakePointPointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_CStakePointManage(stakePointPointer);
      }
      stakePointPointer = 0;
    }
    super.release();
  }

  public boolean deleteStakeNodeItem(int nIndex) {
    return southCurveLibJNI.CStakePointManage_DeleteStakeNodeItem(stakePointPointer, this, nIndex);
  }

  public boolean getStakeNodeItem(int nIndex, tagCurveNode pCurveNode) {
    return southCurveLibJNI.CStakePointManage_GetStakeNodeItem(stakePointPointer, this, nIndex, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public boolean setAlreadyStakeMask(int nIndex, boolean bAlreadyStake) {
    return southCurveLibJNI.CStakePointManage_SetAlreadyStakeMask(stakePointPointer, this, nIndex, bAlreadyStake);
  }

  /**
   * Only the native overload without an index is exposed here. To overwrite an existing position,
   * use setStakeNodeItem with an index.
   */
  public boolean addStakeNodeItem(tagCurveNode pCurveNode) {
    return southCurveLibJNI.CStakePointManage_AddStakeNodeItem__SWIG_1(stakePointPointer, this, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public int getLastStakeIndex() {
    return southCurveLibJNI.CStakePointManage_GetLastStakeIndex(stakePointPointer, this);
  }

  public eFileError savePointFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CStakePointManage_SavePointFile(stakePointPointer, this, strFileName));
  }

  public boolean setStakeNodeItem(int nIndex, tagCurveNode pCurveNode) {
    return southCurveLibJNI.CStakePointManage_SetStakeNodeItem(stakePointPointer, this, nIndex, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public int getStakeNodeCount() {
    return southCurveLibJNI.CStakePointManage_GetStakeNodeCount(stakePointPointer, this);
  }

  @Override
  protected void finalize() {
    release();
  }
}
