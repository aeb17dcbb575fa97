/*
 * Holds one coordinate system's settings in a native struct of ten fields: seven nested structs,
 * two enums and a string. Struct-valued fields are set by passing the other wrapper's native
 * address, and are read back as wrappers that do not own the returned memory. Enum fields cross
 * the JNI boundary as integers through swigValue() and fromSwigValue(). The native struct is freed
 * only for a wrapper that owns it.
 */
package com.garnovex.coordtransform;

public class CoordinateSystemParameter {
  /**
   * Native address of this struct; each nested getter builds its result from the address the
   * native layer returns for that field.
   */
  private long cPtr;
  /**
   * True for an object made with the public constructor. Wrappers returned by the getters here are
   * built with false, so deleting them never calls a native free.
   */
  protected boolean swigCMemOwn;
  
  protected CoordinateSystemParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  protected static long getCPtr(CoordinateSystemParameter obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Frees the native object if this wrapper owns it.
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CoordinateSystemParameter(cPtr);
      }
      cPtr = 0;
    }
  }
  
  public void setEllipPar(EllipsoidPar ellipPar) {
    // A null argument is sent as address 0 through getCPtr. The Java object is passed as well, so
    // it stays reachable during the call.
    southCoordtransformJNI.CoordinateSystemParameter_ellipPar_set(cPtr, this, EllipsoidPar.getCPtr(ellipPar), ellipPar);
  }
  
  public EllipsoidPar getEllipPar() {
    // The local variable shadows the field, hence this.cPtr for this object's own address; a
    // returned 0 maps to null.
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_ellipPar_get(this.cPtr, this);
    // The result does not own its memory, so this object must stay undeleted and unfinalized while
    // the result is in use.
    return (cPtr == 0) ? null : new EllipsoidPar(cPtr, false);
  }
  
  public void setProjType(ProjectType nProjType) {
    // swigValue() is called on the argument, so passing null throws NullPointerException before
    // any native call.
    southCoordtransformJNI.CoordinateSystemParameter_nProjType_set(cPtr, this, nProjType.swigValue());
  }
  
  public ProjectType getProjType() {
    return ProjectType.fromSwigValue(southCoordtransformJNI.CoordinateSystemParameter_nProjType_get(cPtr, this));
  }
  
  public void setProjPar(DataProj projPar) {
    southCoordtransformJNI.CoordinateSystemParameter_projPar_set(cPtr, this, DataProj.getCPtr(projPar), projPar);
  }
  
  public DataProj getProjPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_projPar_get(this.cPtr, this);
    return (cPtr == 0) ? null : new DataProj(cPtr, false);
  }
  
  public void setSevenPar(TranParameter sevenPar) {
    southCoordtransformJNI.CoordinateSystemParameter_sevenPar_set(cPtr, this, TranParameter.getCPtr(sevenPar), sevenPar);
  }
  
  public TranParameter getSevenPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_sevenPar_get(this.cPtr, this);
    return (cPtr == 0) ? null : new TranParameter(cPtr, false);
  }
  
  public void setFourPar(TranParm4 fourPar) {
    southCoordtransformJNI.CoordinateSystemParameter_fourPar_set(cPtr, this, TranParm4.getCPtr(fourPar), fourPar);
  }
  
  public TranParm4 getFourPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_fourPar_get(this.cPtr, this);
    return (cPtr == 0) ? null : new TranParm4(cPtr, false);
  }
  
  public void setCorrectPar(CorrectParm correctPar) {
    southCoordtransformJNI.CoordinateSystemParameter_correctPar_set(cPtr, this, CorrectParm.getCPtr(correctPar), correctPar);
  }
  
  public CorrectParm getCorrectPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_correctPar_get(this.cPtr, this);
    return (cPtr == 0) ? null : new CorrectParm(cPtr, false);
  }
  
  public void setHFitPar(HeightFitParameter HFitPar) {
    southCoordtransformJNI.CoordinateSystemParameter_hFitPar_set(cPtr, this, HeightFitParameter.getCPtr(HFitPar), HFitPar);
  }
  
  public HeightFitParameter getHFitPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_hFitPar_get(this.cPtr, this);
    return (cPtr == 0) ? null : new HeightFitParameter(cPtr, false);
  }
  
  public void setVerBalanPar(VerticalBalanceParm VerBalanPar) {
    southCoordtransformJNI.CoordinateSystemParameter_verBalanPar_set(cPtr, this, VerticalBalanceParm.getCPtr(VerBalanPar), VerBalanPar);
  }
  
  public VerticalBalanceParm getVerBalanPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_verBalanPar_get(this.cPtr, this);
    return (cPtr == 0) ? null : new VerticalBalanceParm(cPtr, false);
  }
  
  public void setElvCalcType(ElvCalcType elvCalcType) {
    // The same rule holds here: a null ElvCalcType throws before reaching the native layer.
    southCoordtransformJNI.CoordinateSystemParameter_elvCalcType_set(cPtr, this, elvCalcType.swigValue());
  }
  
  public ElvCalcType getElvCalcType() {
    return ElvCalcType.fromSwigValue(southCoordtransformJNI.CoordinateSystemParameter_elvCalcType_get(this.cPtr, this));
  }
  
  public void setElvModeFileName(String strElvModeFileName) {
    southCoordtransformJNI.CoordinateSystemParameter_strElvModeFileName_set(cPtr, this, strElvModeFileName);
  }
  
  public String getElvModeFileName() {
    return southCoordtransformJNI.CoordinateSystemParameter_strElvModeFileName_get(this.cPtr, this);
  }
  
  public CoordinateSystemParameter() {
    // Allocates a fresh native struct and takes ownership of it, so delete() or the finalizer
    // frees it.
    this(southCoordtransformJNI.new_CoordinateSystemParameter(), true);
  }

}
