/*
 * Wraps a native CoordTransformObliMKT that derives from CCoordTransform. It keeps its own native
 * address, and the base class receives the upcast address. SetProjectionPar hands the native
 * record of a DataProjObliqueMkt to it.
 */
package com.garnovex.coordtransform;

public class CoordTransformObliMKT extends CCoordTransform {
  private long cPtr;
   
  protected CoordTransformObliMKT(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CoordTransformObliMKT_SWIGUpcast(cPtr), cMemoryOwn);  
    this.cPtr = cPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Frees the native object if this wrapper owns it, then releases the base part.
  @Override
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        // This is the inherited flag, so it is already false by the time super.delete() runs.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CoordTransformObliMKT(cPtr);
      }
      cPtr = 0;
    }
    super.delete();
  }
  
  public void SetProjectionPar(DataProjObliqueMkt lpProjectionPar) {
    southCoordtransformJNI.CoordTransformObliMKT_SetProjectionPar(cPtr, this, DataProjObliqueMkt.getCPtr(lpProjectionPar), lpProjectionPar);
  }
  
  public CoordTransformObliMKT() {
    this(southCoordtransformJNI.new_CoordTransformObliMKT(), true);
  }

}
