package com.garnovex.curvelib;

/**
 * openLineFile and saveLineFile are rerouted to EP-line native calls. Every other inherited method
 * still goes through the line-manage pointer.
 */
public class StakeEPLineManager extends StakeLineManager {
  private long stakeEPLinePointer;
  protected StakeEPLineManager(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeEPLineManage_SWIGUpcast(cPtr), cMemoryOwn);
    stakeEPLinePointer = cPtr;
  }

  public StakeEPLineManager() {
    this(southCurveLibJNI.new_CStakeEPLineManage(), true);
  }

  /**
   * Overriding means a StakeLineManager reference to this object still opens through the EP-line
   * call.
   */
  @Override
  public eFileError openLineFile(String strFileName) {
    eFileError ret = eFileError.fromValue(southCurveLibJNI.CStakeEPLineManage_OpenLineFile(stakeEPLinePointer, this, strFileName));

    return ret;
  }

  /**
   * Deletes via the EP-line destructor and clears the shared flag, so StakeLineManager and
   * StakeManager only zero their pointers.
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
    boolean ret = southCurveLibJNI.CStakeEPLineManage_DeleteStakeNodeItem(stakeEPLinePointer, this, nIndex);

    return ret;
  }

  public boolean getStakeNodeItem(int nIndex, tagCurveNode pCurveNode) {
    boolean ret = southCurveLibJNI.CStakeEPLineManage_GetStakeNodeItem(stakeEPLinePointer, this, nIndex, tagCurveNode.getCPtr(pCurveNode), pCurveNode);

    return ret;
  }

  /**
   * Calls native overload 1, which takes no index. addStakeNodeItemAt passes nIndex to overload 0.
   */
  public boolean addStakeNodeItem(tagCurveNode pCurveNode) {
    boolean ret = southCurveLibJNI.CStakeEPLineManage_AddStakeNodeItem__SWIG_1(stakeEPLinePointer, this, tagCurveNode.getCPtr(pCurveNode), pCurveNode);

    return ret;
  }

  public boolean addStakeNodeItemAt(tagCurveNode pCurveNode, int nIndex) {
    boolean ret = southCurveLibJNI.CStakeEPLineManage_AddStakeNodeItem__SWIG_0(stakeEPLinePointer, this, tagCurveNode.getCPtr(pCurveNode), pCurveNode, nIndex);

    return ret;
  }

  public int getStakeNodeCount() {
    int ret = southCurveLibJNI.CStakeEPLineManage_GetStakeNodeCount(stakeEPLinePointer, this);

    return ret;
  }

  /**
   * Overridden for the same reason as openLineFile.
   */
  @Override
  public eFileError saveLineFile(String strFileName) {
    eFileError ret = eFileError.fromValue(southCurveLibJNI.CStakeEPLineManage_SaveLineFile(stakeEPLinePointer, this, strFileName));

    return ret;
  }

  @Override
  protected void finalize() {
    release();
  }
}
