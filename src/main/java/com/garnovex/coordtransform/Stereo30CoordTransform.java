/*
 * Wraps a native Stereo30 projection object and overrides the four forward and inverse conversion
 * methods, so each call reaches the Stereo30 native routines through this class's own pointer. The
 * constructor pointer is upcast twice: here for Stereo3070CoordTransform, and there for
 * CCoordTransform. delete() unwinds that chain from this class to the base.
 */
package com.garnovex.coordtransform;

/**
 * Stereo30投影正反算类
 */
public class Stereo30CoordTransform extends Stereo3070CoordTransform {
  private long swigCPtr;
  
  protected Stereo30CoordTransform(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformStereo30_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      // Only this level runs a native destructor. It clears swigCMemOwn first, so
      // Stereo3070CoordTransform.delete() skips its destructor and only zeroes its own pointer.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformStereo30(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * 正算方法
   */
  @Override
  public void blhToXyh(double dbB, double dbL, double dbH, double[] outX, double[] outY, double[] outH) 
  {
    // Uses the Stereo30 entry point with the derived pointer and passes the three output arrays
    // straight to native code.
    southCoordtransformJNI.CCoordTransformStereo30_BLHtoxyh(swigCPtr, this, dbB, dbL, dbH, outX, outY, outH);
  }
  
  /**
   * 正算方法
   */  
  @Override
  public void blhToXyh2(double dbB, double dbL, double dbH, double[] outX, double[] outY, double[] outH) 
  {
    southCoordtransformJNI.CCoordTransformStereo30_BLHtoxyh_2(swigCPtr, this, dbB, dbL, dbH, outX, outY, outH);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * 反算方法
   */
  @Override
  public void xyhToBlh(double dbX, double dbY, double dbH, double[] outB, double[] outL, double[] outH) 
  {
    // The inverse direction follows the same route, giving the Stereo30 routine the derived
    // pointer and the B/L/H output arrays.
    southCoordtransformJNI.CCoordTransformStereo30_xyhtoBLH(swigCPtr, this, dbX, dbY, dbH, outB, outL, outH);
  }
  
  /**
   * 反算方法
   */
  @Override
  public void xyhToBlh2(double dbX, double dbY, double dbH, double[] outB, double[] outL, double[] outH) 
  {
    southCoordtransformJNI.CCoordTransformStereo30_xyhtoBLH_2(swigCPtr, this, dbX, dbY, dbH, outB, outL, outH);
  }

  public Stereo30CoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransformStereo30(), true);
  }
}
