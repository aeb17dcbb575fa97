/*
 * Wraps another native Mercator forward/inverse projection object, configured from a
 * DataProjMktTwo; its derived pointer lives here and CCoordTransform holds the upcast one.
 */
package com.garnovex.coordtransform;

/**
 * 墨卡托投影正反算类
 */
public class MktTwoCoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected MktTwoCoordTransform(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformMktTwo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  @Override
  public synchronized void delete() {
    // A zero swigCPtr marks an object that was already deleted, so a later call from finalize()
    // skips the native destructor and only reaches super.delete().
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktTwo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 设置投影参数
   * @param par 
   */
  public void setProjectionPar(DataProjMktTwo par) {
    southCoordtransformJNI.CCoordTransformMktTwo_SetProjectionPar(swigCPtr, this, DataProjMktTwo.getCPtr(par), par);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public MktTwoCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformMktTwo(), true);
  }
}
