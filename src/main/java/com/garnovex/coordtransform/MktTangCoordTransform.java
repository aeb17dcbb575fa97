/*
 * Wraps a native Mercator forward/inverse projection object configured from a DataProjMKT, keeping
 * the derived pointer here and the upcast pointer in CCoordTransform.
 */
package com.garnovex.coordtransform;

/**
 * 墨卡托投影正反算类
 */
public class MktTangCoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected MktTangCoordTransform(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformMktTang_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      // Ownership is checked and dropped before the derived destructor runs, so the super.delete()
      // call that follows sees swigCMemOwn as false.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktTang(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 设置投影参数
   * @param par 
   */
  public void setProjectionPar(DataProjMKT par) {
    southCoordtransformJNI.CCoordTransformMktTang_SetProjectionPar(swigCPtr, this, DataProjMKT.getCPtr(par), par);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public MktTangCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformMktTang(), true);
  }
}
