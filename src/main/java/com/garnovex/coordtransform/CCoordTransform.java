/*
 * Exposes a native coordinate transformation engine to Java through a native address and an
 * ownership flag. Callers configure the engine by handing it parameter wrappers (source and
 * destination ellipsoids, seven and four parameter sets, height fitting, vertical balancing,
 * correction), an elevation type or a grid file. They then convert points between BLH, xyh and XYZ
 * forms. Every method forwards to the JNI bridge with that address and this object, and each
 * conversion writes its results into arrays supplied by the caller.
 */
package com.garnovex.coordtransform;

public class CCoordTransform {
  /**
   * Address of the native engine; it becomes zero once delete has run, and every later call still
   * passes zero to the native side.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native engine; delete clears it before freeing so
   * the native delete runs at most once.
   */
  protected boolean swigCMemOwn;

  public CCoordTransform() {
    // Creates a fresh native engine and takes ownership of it, so delete or finalize will free it.
    this(southCoordtransformJNI.new_CCoordTransform(), true);
  }

  /**
   * With cMemoryOwn false the wrapper only views a native object, and delete zeroes the address
   * without freeing anything.
   */
  protected CCoordTransform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Synchronized so an explicit call and the finalizer thread cannot both free the engine. Calling
   * it twice: the first call frees the engine and zeroes the address, and the second finds zero
   * and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransform(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The method returns nothing, so results come back only through the three arrays. The wrapper is
   * passed along with its address, which keeps it reachable so finalize cannot free the engine
   * during the call.
   */
  public void blhToXyh(double dbB, double dbL, double dbH, double[] dbx, double[] dby, double[] dbh) {
    southCoordtransformJNI.CCoordTransform_BLHtoxyh(swigCPtr, this, dbB, dbL, dbH, dbx, dby, dbh);
  }

  /**
   * A null ectType throws NullPointerException in Java before any native call, because swigValue
   * is read first.
   */
  public void setElvCalcType(ElvCalcType ectType) {
    southCoordtransformJNI.CCoordTransform_SetElvCalcType(swigCPtr, this, ectType.swigValue());
  }

  /**
   * Passes the parameter object's native address, or zero when data is null, together with the
   * object itself; the other set methods follow the same pattern.
   */
  public void setSourceEllipsoidPar(EllipsoidPar data) {
    southCoordtransformJNI.CCoordTransform_SetSouceEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidPar.getCPtr(data), data);
  }

  public void setHeightFittingPar(HeightFitParameter data) {
    southCoordtransformJNI.CCoordTransform_SetHeightFittingPar(swigCPtr, this, HeightFitParameter.getCPtr(data), data);
  }

  public void setSevenPar(TranParameter data) {
    southCoordtransformJNI.CCoordTransform_SetSevenPar(swigCPtr, this, TranParameter.getCPtr(data), data);
  }

  public void setFourPar(TranParm4 data) {
    southCoordtransformJNI.CCoordTransform_SetFourPar(swigCPtr, this, TranParm4.getCPtr(data), data);
  }

  public void setVerBalancingPar(VerticalBalanceParm data) {
    southCoordtransformJNI.CCoordTransform_SetVerBalancingPar(swigCPtr, this, VerticalBalanceParm.getCPtr(data), data);
  }

  public void setCorrectPar(CorrectParm data) {
    southCoordtransformJNI.CCoordTransform_SetCorrectPar(swigCPtr, this, CorrectParm.getCPtr(data), data);
  }

  /**
   * Fills data through its native address and returns the native success flag.
   */
  public boolean getEllipsoidByIndex(int nEllipsoidIndex, EllipsoidPar data) {
    return southCoordtransformJNI.CCoordTransform_GetEllipsoidByIndex(swigCPtr, this, nEllipsoidIndex, EllipsoidPar.getCPtr(data), data);
  }

  /**
   * Only the file name string crosses to native code; the boolean result reports the native
   * outcome.
   */
  public boolean loadGridFile(String fileName) {
    return southCoordtransformJNI.CCoordTransform_LoadGridFile(swigCPtr, this, fileName);
  }

  /**
   * Maps the integer returned by native code back to a ProjectType through fromSwigValue.
   */
  public ProjectType getProjectType() {
    return ProjectType.fromSwigValue(southCoordtransformJNI.CCoordTransform_GetProjectType(swigCPtr, this));
  }

  public void blhToXyh2(double dbB, double dbL, double dbH, double[] dbx, double[] dby, double[] dbh) {
    southCoordtransformJNI.CCoordTransform_BLHtoxyh_2(swigCPtr, this, dbB, dbL, dbH, dbx, dby, dbh);
  }

  public void setDestEllipsoidPar(EllipsoidPar data) {
    southCoordtransformJNI.CCoordTransform_SetDestEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidPar.getCPtr(data), data);
  }

  public EllipsoidPar getDestEllipsoidPar() {
    // The returned wrapper is marked as owner, so deleting it or letting it be finalized runs the
    // native EllipsoidPar delete on that address.
    return new EllipsoidPar(southCoordtransformJNI.CCoordTransform_GetDestEllipsoidPar(swigCPtr, this), true);
  }

  public void blhToBlh(double dbB, double dbL, double dbH, double[] dbs, double[] dbt, double[] dbh) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH(swigCPtr, this, dbB, dbL, dbH, dbs, dbt, dbh);
  }

  public CorrectParm getCorrectPar() {
    // Like getDestEllipsoidPar, the new CorrectParm owns the returned native address and frees it
    // on delete.
    return new CorrectParm(southCoordtransformJNI.CCoordTransform_GetCorrectPar(swigCPtr, this), true);
  }

  public void blhToBlh2(double dbB, double dbL, double dbH, double[] dbs, double[] dbt, double[] dbh) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH_2(swigCPtr, this, dbB, dbL, dbH, dbs, dbt, dbh);
  }

  public void blhToXyz(double dbB, double dbL, double dbH, double[] dbx, double[] dby, double[] dbh) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ(swigCPtr, this, dbB, dbL, dbH, dbx, dby, dbh);
  }

  public void blhToXyz2(double dbB, double dbL, double dbH, double[] dbx, double[] dby, double[] dbh) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ_2(swigCPtr, this, dbB, dbL, dbH, dbx, dby, dbh);
  }

  /**
   * Frees the engine when the collector finalizes this object if delete was never called;
   * collection timing is not predictable, so call delete to release it promptly.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Inverse direction from blhToXyh: x, y and h go in, and B, L and H come back through the
   * arrays.
   */
  public void xyhToBlh(double dbx, double dby, double dbh, double[] dbB, double[] dbL, double[] dbH) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH(swigCPtr, this, dbx, dby, dbh, dbB, dbL, dbH);
  }

  public void xyhToBlh2(double dbx, double dby, double dbh, double[] dbB, double[] dbL, double[] dbH) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH_2(swigCPtr, this, dbx, dby, dbh, dbB, dbL, dbH);
  }

  public void xyhToXyz2(double dbx, double dby, double dbh, double[] dbs, double[] dbt, double[] dbu) {
    southCoordtransformJNI.CCoordTransform_xyhtoXYZ_2(swigCPtr, this, dbx, dby, dbh, dbs, dbt, dbu);
  }

  public void xyzToXyh(double dbx, double dby, double dbh, double[] dbs, double[] dbt, double[] dbu) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh(swigCPtr, this, dbx, dby, dbh, dbs, dbt, dbu);
  }

  public void xyzToXyh2(double dbx, double dby, double dbh, double[] dbs, double[] dbt, double[] dbu) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh_2(swigCPtr, this, dbx, dby, dbh, dbs, dbt, dbu);
  }

  public void xyzToBlh(double dbx, double dby, double dbh, double[] dbB, double[] dbL, double[] dbH) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH(swigCPtr, this, dbx, dby, dbh, dbB, dbL, dbH);
  }

  public void xyzToBlh2(double dbx, double dby, double dbh, double[] dbB, double[] dbL, double[] dbH) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH_2(swigCPtr, this, dbx, dby, dbh, dbB, dbL, dbH);
  }

  public void xyzToXyz(double dbx, double dby, double dbh, double[] dbs, double[] dbt, double[] dbu) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ(swigCPtr, this, dbx, dby, dbh, dbs, dbt, dbu);
  }

  public void xyzToXyz2(double dbx, double dby, double dbh, double[] dbs, double[] dbt, double[] dbu) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ_2(swigCPtr, this, dbx, dby, dbh, dbs, dbt, dbu);
  }
}
