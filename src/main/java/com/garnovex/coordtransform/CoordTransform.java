package com.garnovex.coordtransform;

/**
 * Java handle to a native CCoordTransform. swigCPtr holds its address, and swigCMemOwn says
 * whether this object frees it.
 */
public class CoordTransform {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  /**
   * If cMemoryOwn is false, the native object is never freed from here.
   */
  protected CoordTransform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public CoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransform(), true);
  }

  /**
   * Calling this more than once is harmless. It frees the native object only if this handle owns
   * it, then always clears the pointer. Calls made afterwards pass a zero pointer to the native
   * side.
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

  public void blhToXyh(double f1, double f2, double f3, double[] lat, double[] lon, double[] height) {
    // The three inputs go in by value, and the results come back through the three arrays.
    southCoordtransformJNI.CCoordTransform_BLHtoxyh(swigCPtr, this, f1, f2, f3, lat, lon, height);
  }

  public void setElvCalcType(ElvCalcType eCalcType) {
    // Only the enum's native number crosses to the native side.
    southCoordtransformJNI.CCoordTransform_SetElvCalcType(swigCPtr, this, eCalcType.swigValue());
  }

  public void setSourceEllipsoidPar(EllipsoidParams ptrSouceEllipsoidPar) {
    // The parameter object is passed next to its pointer, which keeps it reachable for the whole
    // call. A null argument passes pointer 0.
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

  public boolean getEllipsoidByIndex(int nIdx, EllipsoidParams ptrEllipsoidPar) {
    // The result says whether the native side filled ptrEllipsoidPar for this index.
    return southCoordtransformJNI.CCoordTransform_GetEllipsoidByIndex(swigCPtr, this, nIdx, EllipsoidParams.getCPtr(ptrEllipsoidPar), ptrEllipsoidPar);
  }

  public boolean loadGridFile(String imageMapFileName) {
    return southCoordtransformJNI.CCoordTransform_LoadGridFile(swigCPtr, this, imageMapFileName);
  }

  public ProjectType getProjectType() {
    // A native value with no matching constant throws IllegalArgumentException.
    return ProjectType.fromSwigValue(southCoordtransformJNI.CCoordTransform_GetProjectType(swigCPtr, this));
  }

  public void blhToXyh2(double f1, double f2, double f3, double[] x, double[] y, double[] height) {
    southCoordtransformJNI.CCoordTransform_BLHtoxyh_2(swigCPtr, this, f1, f2, f3, x, y, height);
  }

  public void setDestEllipsoidPar(EllipsoidParams ptrCEllipsoidPar) {
    southCoordtransformJNI.CCoordTransform_SetDestEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidParams.getCPtr(ptrCEllipsoidPar), ptrCEllipsoidPar);
  }

  public EllipsoidParams getDestEllipsoidPar() {
    // The returned wrapper owns its native memory and frees it on delete or finalize.
    return new EllipsoidParams(southCoordtransformJNI.CCoordTransform_GetDestEllipsoidPar(swigCPtr, this), true);
  }

  public void blhToBlh(double f1, double f2, double f3, double[] f4, double[] f5, double[] f6) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH(swigCPtr, this, f1, f2, f3, f4, f5, f6);
  }

  public CorrectParm getCorrectPar() {
    // Like getDestEllipsoidPar, the result owns its native memory.
    return new CorrectParm(southCoordtransformJNI.CCoordTransform_GetCorrectPar(swigCPtr, this), true);
  }

  public void blhToBlh2(double f1, double f2, double f3, double[] f4, double[] f5, double[] f6) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH_2(swigCPtr, this, f1, f2, f3, f4, f5, f6);
  }

  public void blhToXyz(double f1, double f2, double f3, double[] f4, double[] f5, double[] f6) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ(swigCPtr, this, f1, f2, f3, f4, f5, f6);
  }

  public void blhToXyz2(double f1, double f2, double f3, double[] f4, double[] f5, double[] f6) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ_2(swigCPtr, this, f1, f2, f3, f4, f5, f6);
  }

  /**
   * This is a fallback for handles that were never deleted explicitly.
   */
  protected void finalize() {
    delete();
  }

  public void xyhToBlh(double f1, double f2, double f3, double[] lat, double[] lon, double[] height) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH(swigCPtr, this, f1, f2, f3, lat, lon, height);
  }

  public void xyhToBlh2(double f1, double f2, double f3, double[] lat, double[] lon, double[] height) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH_2(swigCPtr, this, f1, f2, f3, lat, lon, height);
  }

  public void xyhToXyz2(double f1, double f2, double f3, double[] x, double[] y, double[] z) {
    southCoordtransformJNI.CCoordTransform_xyhtoXYZ_2(swigCPtr, this, f1, f2, f3, x, y, z);
  }

  public void xyzToXyh(double f1, double f2, double f3, double[] lat, double[] lon, double[] height) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh(swigCPtr, this, f1, f2, f3, lat, lon, height);
  }

  public void xyzToXyh2(double f1, double f2, double f3, double[] x, double[] y, double[] z) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh_2(swigCPtr, this, f1, f2, f3, x, y, z);
  }

  public void xyzToBlh(double f1, double f2, double f3, double[] lat, double[] lon, double[] height) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH(swigCPtr, this, f1, f2, f3, lat, lon, height);
  }

  public void xyzToBlh2(double f1, double f2, double f3, double[] lat, double[] lon, double[] height) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH_2(swigCPtr, this, f1, f2, f3, lat, lon, height);
  }

  public void xyzToXyz(double f1, double f2, double f3, double[] xyzdb, double[] ydb, double[] zdb) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ(swigCPtr, this, f1, f2, f3, xyzdb, ydb, zdb);
  }

  public void xyzToXyz2(double f1, double f2, double f3, double[] x, double[] y, double[] z) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ_2(swigCPtr, this, f1, f2, f3, x, y, z);
  }

}
