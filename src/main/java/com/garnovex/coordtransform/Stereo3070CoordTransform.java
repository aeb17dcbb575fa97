/*
 * Intermediate wrapper shared by the Stereo30 and Stereo70 projections; it adds only
 * setParameterFilePath, which passes a parameter file path to native code. It has no public
 * constructor and is built through the subclass constructors.
 */
package com.garnovex.coordtransform;

/**
 * Stereo30、Stereo70投影类
 */
public class Stereo3070CoordTransform extends CCoordTransform {
  private long swigCPtr;
  
  protected Stereo3070CoordTransform(long cPtr, boolean cMemoryOwn) {
    // When a subclass calls this, cPtr is already that subclass's upcast pointer, and it is
    // converted once more for CCoordTransform.
    super(southCoordtransformJNI.CCoordTransformStereo_30_70_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformStereo_30_70(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 设置投影参数文件的全路径名称
   * @param lptszFilePath 
   */
  public void setParameterFilePath(String lptszFilePath) {
    southCoordtransformJNI.CCoordTransformStereo_30_70_setParameterFilePath(swigCPtr, this, lptszFilePath);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
}
