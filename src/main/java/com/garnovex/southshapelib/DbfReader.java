/*
 * Wraps a native DBF attribute-table reader held through a native address. Every method passes
 * that address and this object to southshapelibJNI. Typical use is open, then field count, names
 * and types, then values read by record and field index, then close. delete frees the native
 * object, and finalize calls it as a fallback.
 */
package com.garnovex.southshapelib;

public class DbfReader {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  /**
   * cMemoryOwn decides whether delete frees the native object or only drops the address.
   */
  protected DbfReader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public DbfReader() {
    this(southshapelibJNI.new_CDbfReader(), true);
  }
  
  public int getFieldType(int nIndex) {
    return southshapelibJNI.CDbfReader_GetFieldType(swigCPtr, this, nIndex);
  }
  
  public int getAttributeInteger(int shapeID, int nFieldIndex) {
    return southshapelibJNI.CDbfReader_GetAttributeInteger(swigCPtr, this, shapeID, nFieldIndex);
  }
  
  /**
   * Zeroing the address makes repeated calls do nothing, and clearing the owner flag first means
   * the native delete runs at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_CDbfReader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public boolean open(String fileName) {
    return southshapelibJNI.CDbfReader_OpenFile(swigCPtr, this, fileName);
  }
  
  public double getAttributeDouble(int shapeID, int nFieldIndex) {
    return southshapelibJNI.CDbfReader_GetAttributeDouble(swigCPtr, this, shapeID, nFieldIndex);
  }
  
  public void close() {
    southshapelibJNI.CDbfReader_Close(swigCPtr, this);
  }
  
  /**
   * Names come back as raw bytes, so decoding to text is left to the caller; getAttributeString
   * does the same.
   */
  public byte[] getFieldName(int nIndex) {
    return southshapelibJNI.CDbfReader_GetFieldName(swigCPtr, this, nIndex);
  }
  
  public int getFieldCount() {
    return southshapelibJNI.CDbfReader_GetFieldCount(swigCPtr, this);
  }
  
  public byte[] getAttributeString(int shapeID, int nFieldIndex) {
    return southshapelibJNI.CDbfReader_GetAttributeString(swigCPtr, this, shapeID, nFieldIndex);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
}
