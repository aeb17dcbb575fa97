/*
 * Wraps a native Stereo projection object that, like the Gauss one, is configured from a
 * DataProjTransverseMercator; the derived pointer stays here while CCoordTransform holds the
 * upcast one.
 */
package com.garnovex.coordtransform;

/**
 * 球面投影正反算类
 */
public class StereoCoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected StereoCoordTransform(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformStereo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      // Ownership is dropped before the derived destructor runs, so super.delete() does not find
      // swigCMemOwn set.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformStereo(swigCPtr);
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
    southCoordtransformJNI.CCoordTransformStereo_SetProjectionPar(swigCPtr, this, DataProjTransverseMercator.getCPtr(par), par);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public StereoCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformStereo(), true);
  }
}
