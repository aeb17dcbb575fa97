/*
 * Wraps a native oblique Mercator forward/inverse projection object configured from a
 * DataProjMKTRSO; the derived pointer stays here and CCoordTransform holds the upcast one.
 */
package com.garnovex.coordtransform;

/**
 * 斜轴墨卡托投影正反算类
 */
public class MktRsoCoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected MktRsoCoordTransform(long cPtr, boolean cMemoryOwn) {
    // SWIGUpcast converts the derived pointer to the base type before the base constructor stores
    // it; both refer to one native object, which delete() frees once.
    super(southCoordtransformJNI.CCoordTransformMktRso_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktRso(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 设置投影参数
   * @param par 
   */
  public void setProjectionPar(DataProjMKTRSO par) {
    southCoordtransformJNI.CCoordTransformMktRso_SetProjectionPar(swigCPtr, this, DataProjMKTRSO.getCPtr(par), par);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public MktRsoCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformMktRso(), true);
  }
}
