/*
 * Wraps a native coordinate-transform object through southCoordtransformJNI. The wrapper keeps the
 * object's address and a flag saying whether it must free it. The parameter setters, getters and
 * conversion methods all pass that same address, so configuration made through the setters lives
 * in the one native object that the conversions then run on. Conversion results come back through
 * the caller's double[] arguments rather than as return values.
 */
package com.garnovex.coordtransform;

public class CoordTransform {
  /**
   * Address of the native object; set to 0 by delete, after which calls pass a null address to the
   * native side.
   */
  private long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native object.
   */
  protected boolean swigCMemOwn;
  
  /**
   * Wraps an existing native address without allocating; whether it will be freed depends on
   * cMemoryOwn.
   */
  protected CoordTransform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Allocates a fresh native object and takes ownership of it.
   */
  public CoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransform(), true);
  }

  /**
   * Synchronized and repeatable: it frees only when owned, clears the flag before freeing so a
   * later call cannot free twice, and zeroes the address either way.
   */
  synchronized public void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransform(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void blhToXyh(double lat, double lon, double height, double[] outX, double[] outY, double[] outH) {
    // Passing this with the address keeps the wrapper reachable during the native call, so
    // finalize cannot free the object mid-call.
    southCoordtransformJNI.CCoordTransform_BLHtoxyh(swigCPtr, this, lat, lon, height, outX, outY, outH);
  }

  public void setElvCalcType(ElvCalcType eCalcType) {
    // The enum crosses JNI as its swigValue int, not its ordinal.
    southCoordtransformJNI.CCoordTransform_SetElvCalcType(swigCPtr, this, eCalcType.swigValue());
  }

  public void setSourceEllipsoidPar(EllipsoidParams ptrSouceEllipsoidPar) {
    // EllipsoidParams.getCPtr returns 0 for null, so a null argument reaches the native side as a
    // null address.
    southCoordtransformJNI.CCoordTransform_SetSouceEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidParams.getCPtr(ptrSouceEllipsoidPar), ptrSouceEllipsoidPar);
  }

  public void setHeightFittingPar(HeightFitParameter ptrHeightFittingPar) {
    southCoordtransformJNI.CCoordTransform_SetHeightFittingPar(swigCPtr, this, HeightFitParameter.getCPtr(ptrHeightFittingPar), ptrHeightFittingPar);
  }

  public void setSevenPar(TranParameter ptrSevenPar) {
    southCoordtransformJNI.CCoordTransform_SetSevenPar(swigCPtr, this, TranParameter.getCPtr(ptrSevenPar), ptrSevenPar);
  }

  public void setFourPar(TranParm4 ptrFourPar) {
    southCoordtransformJNI.CCoordTransform_SetFourPar(swigCPtr, this, TranParm4.getCPtr(ptrFourPar), ptrFourPar);
  }

  public void setVerBalancingPar(VerticalBalanceParm ptrVerBalancingPar) {
    southCoordtransformJNI.CCoordTransform_SetVerBalancingPar(swigCPtr, this, VerticalBalanceParm.getCPtr(ptrVerBalancingPar), ptrVerBalancingPar);
  }

  public void setCorrectPar(CorrectParm ptrCorrectPar) {
    southCoordtransformJNI.CCoordTransform_SetCorrectPar(swigCPtr, this, CorrectParm.getCPtr(ptrCorrectPar), ptrCorrectPar);
  }

  /**
   * Fills the caller's EllipsoidParams in place and returns the native success flag.
   */
  public boolean getEllipsoidByIndex(int nIdx, EllipsoidParams ptrEllipsoidPar) {
    return southCoordtransformJNI.CCoordTransform_GetEllipsoidByIndex(swigCPtr, this, nIdx, EllipsoidParams.getCPtr(ptrEllipsoidPar), ptrEllipsoidPar);
  }

  public boolean loadGridFile(String imageMapFileName) {
    return southCoordtransformJNI.CCoordTransform_LoadGridFile(swigCPtr, this, imageMapFileName);
  }

  public ProjectType getProjectType() {
    // An int from native that no ProjectType carries makes fromSwigValue throw
    // IllegalArgumentException.
    return ProjectType.fromSwigValue(southCoordtransformJNI.CCoordTransform_GetProjectType(swigCPtr, this));
  }

  public void blhToXyh2(double lat, double lon, double height, double[] outX, double[] outY, double[] outH) {
    southCoordtransformJNI.CCoordTransform_BLHtoxyh_2(swigCPtr, this, lat, lon, height, outX, outY, outH);
  }

  public void setDestEllipsoidPar(EllipsoidParams ptrCEllipsoidPar) {
    southCoordtransformJNI.CCoordTransform_SetDestEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidParams.getCPtr(ptrCEllipsoidPar), ptrCEllipsoidPar);
  }

  public EllipsoidParams getDestEllipsoidPar() {
    // Each call builds a new wrapper that owns the returned address, so that wrapper's delete or
    // finalize frees it.
    return new EllipsoidParams(southCoordtransformJNI.CCoordTransform_GetDestEllipsoidPar(swigCPtr, this), true);
  }

  public void blhToBlh(double lat, double lon, double height, double[] outLat, double[] outLon, double[] outHeight) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH(swigCPtr, this, lat, lon, height, outLat, outLon, outHeight);
  }

  public CorrectParm getCorrectPar() {
    // As with getDestEllipsoidPar, the returned wrapper owns its native address.
    return new CorrectParm(southCoordtransformJNI.CCoordTransform_GetCorrectPar(swigCPtr, this), true);
  }

  public void blhToBlh2(double lat, double lon, double height, double[] outLat, double[] outLon, double[] outHeight) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH_2(swigCPtr, this, lat, lon, height, outLat, outLon, outHeight);
  }

  public void blhToXyz(double lat, double lon, double height, double[] outX, double[] outY, double[] outZ) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ(swigCPtr, this, lat, lon, height, outX, outY, outZ);
  }

  public void blhToXyz2(double lat, double lon, double height, double[] outX, double[] outY, double[] outZ) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ_2(swigCPtr, this, lat, lon, height, outX, outY, outZ);
  }

  protected void finalize() {
    // Frees the native object on garbage collection if delete was never called; delete's guards
    // make this harmless after an explicit delete.
    delete();
  }

  public void xyhToBlh(double x, double y, double h, double[] outLat, double[] outLon, double[] outHeight) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH(swigCPtr, this, x, y, h, outLat, outLon, outHeight);
  }

  public void xyhToBlh2(double x, double y, double h, double[] outLat, double[] outLon, double[] outHeight) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH_2(swigCPtr, this, x, y, h, outLat, outLon, outHeight);
  }

  public void xyhToXyz2(double x, double y, double h, double[] outX, double[] outY, double[] outZ) {
    southCoordtransformJNI.CCoordTransform_xyhtoXYZ_2(swigCPtr, this, x, y, h, outX, outY, outZ);
  }

  public void xyzToXyh(double x, double y, double z, double[] outX, double[] outY, double[] outH) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh(swigCPtr, this, x, y, z, outX, outY, outH);
  }

  public void xyzToXyh2(double x, double y, double z, double[] outX, double[] outY, double[] outH) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh_2(swigCPtr, this, x, y, z, outX, outY, outH);
  }

  public void xyzToBlh(double x, double y, double z, double[] outLat, double[] outLon, double[] outHeight) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH(swigCPtr, this, x, y, z, outLat, outLon, outHeight);
  }

  public void xyzToBlh2(double x, double y, double z, double[] outLat, double[] outLon, double[] outHeight) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH_2(swigCPtr, this, x, y, z, outLat, outLon, outHeight);
  }

  public void xyzToXyz(double x, double y, double z, double[] outX, double[] outY, double[] outZ) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ(swigCPtr, this, x, y, z, outX, outY, outZ);
  }

  public void xyzToXyz2(double x, double y, double z, double[] outX, double[] outY, double[] outZ) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ_2(swigCPtr, this, x, y, z, outX, outY, outZ);
  }

}
