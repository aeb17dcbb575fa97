/*
 * Extends StakeLineManager with an editable list of stake nodes that can be added, inserted by
 * index, read, deleted and counted. It also has its own file open and save. openLineFile and
 * saveLineFile are overridden, so a StakeLineManager reference to this object still opens and
 * saves through the CStakeEPLineManage entries.
 */
package com.garnovex.curvelib;

public class StakeEPLineManager extends StakeLineManager {
  private long stakeEPLinePointer;
  /**
   * The address is upcast here, then again inside StakeLineManager, so three fields address one
   * native object.
   */
  protected StakeEPLineManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeEPLineManage_SWIGUpcast(cPtr), cMemoryOwn);
    stakeEPLinePointer = cPtr;
  }

  public StakeEPLineManager() {
    this(southCurveLibJNI.new_CStakeEPLineManage(), true);
  }

  @Override
  public eFileError openLineFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CStakeEPLineManage_OpenLineFile(stakeEPLinePointer, this, strFileName));
  }

  /**
   * Deletes the most derived native object once. It then clears memoryOwned, so the
   * StakeLineManager and StakeManager release steps only zero their addresses.
   */
  @Override
  public synchronized void release() {
    if (stakeEPLinePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        southCurveLibJNI.delete_CStakeEPLineManage(stakeEPLinePointer);
      }
      stakeEPLinePointer = 0;
    }
    super.release();
  }

  public boolean deleteStakeNodeItem(int nIndex) {
    return southCurveLibJNI.CStakeEPLineManage_DeleteStakeNodeItem(stakeEPLinePointer, this, nIndex);
  }

  public boolean getStakeNodeItem(int nIndex, tagCurveNode pCurveNode) {
    return southCurveLibJNI.CStakeEPLineManage_GetStakeNodeItem(stakeEPLinePointer, this, nIndex, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  public boolean addStakeNodeItem(tagCurveNode pCurveNode) {
    return southCurveLibJNI.CStakeEPLineManage_AddStakeNodeItem__SWIG_1(stakeEPLinePointer, this, tagCurveNode.getCPtr(pCurveNode), pCurveNode);
  }

  /**
   * Passes nIndex to the indexed native overload, while addStakeNodeItem uses the overload without
   * an index.
   */
  public boolean addStakeNodeItemAt(tagCurveNode pCurveNode, int nIndex) {
    return southCurveLibJNI.CStakeEPLineManage_AddStakeNodeItem__SWIG_0(stakeEPLinePointer, this, tagCurveNode.getCPtr(pCurveNode), pCurveNode, nIndex);
  }

  public int getStakeNodeCount() {
    return southCurveLibJNI.CStakeEPLineManage_GetStakeNodeCount(stakeEPLinePointer, this);
  }

  @Override
  public eFileError saveLineFile(String strFileName) {
    return eFileError.fromValue(southCurveLibJNI.CStakeEPLineManage_SaveLineFile(stakeEPLinePointer, this, strFileName));
  }

  @Override
  protected void finalize() {
    release();
  }
}
