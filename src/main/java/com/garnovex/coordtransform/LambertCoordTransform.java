/*
 * Wraps a native Lambert forward/inverse projection object configured from a DataProjLambert,
 * keeping the derived pointer here and passing the upcast pointer to CCoordTransform.
 */
package com.garnovex.coordtransform;

/**
 * 兰勃特坐标正反算类
 */
public class LambertCoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected LambertCoordTransform(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformLambert_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      // The object is freed once through the Lambert destructor; the shared ownership flag is
      // cleared first, so super.delete() finds it false.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformLambert(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 设置投影参数
   * @param par 
   */
  public void setProjectionPar(DataProjLambert par) {
    southCoordtransformJNI.CCoordTransformLambert_SetProjectionPar(swigCPtr, this, DataProjLambert.getCPtr(par), par);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public LambertCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformLambert(), true);
  }
}
