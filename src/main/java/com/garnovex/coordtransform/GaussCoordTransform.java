/*
 * Wraps a native Gauss forward/inverse projection object configured from a
 * DataProjTransverseMercator; it keeps the derived native pointer while CCoordTransform receives
 * the upcast one.
 */
package com.garnovex.coordtransform;

/**
 * CCoordTransformGauss 高斯坐标正反算类
 */
public class GaussCoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected GaussCoordTransform(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformGauss_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      // swigCMemOwn is shared with the base class; clearing it before super.delete() means the
      // base no longer sees the object as owned after the Gauss destructor has run.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformGauss(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 设置投影参数
   * @param par 
   */
  public void setProjectionPar(DataProjTransverseMercator par) {
    southCoordtransformJNI.CCoordTransformGauss_SetProjectionPar(swigCPtr, this, DataProjTransverseMercator.getCPtr(par), par);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public GaussCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformGauss(), true);
  }
}
