/*
 * Declares the native entry points behind DbfReader, EntityBoxInfo and EntityBoxInfoFile, and
 * loads the southshapelib shared library when this class is first initialized. The wrappers call
 * only these static methods and keep no state of their own beyond the native address and an
 * ownership flag.
 */
package com.garnovex.southshapelib;

public class southshapelibJNI {
  static {
    // Runs once at class initialization; if the library cannot be loaded, the first wrapper call
    // fails with a linkage error instead of reaching native code.
    System.loadLibrary("southshapelib");
  }
  /**
   * Member calls take the native address as a long plus the Java wrapper; new_ functions return a
   * fresh native address, and delete_ functions take only the address.
   */
  public final static native void CEntityBoxInfoFile_close(long jarg1, EntityBoxInfoFile jarg1_);
  public final static native long new_EntityBoxInfo();
  public final static native void EntityBoxInfo_fxMin_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native void EntityBoxInfo_nFID_set(long jarg1, EntityBoxInfo jarg1_, int jarg2);
  public final static native int EntityBoxInfo_nFID_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fyMin_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native void EntityBoxInfo_color_set(long jarg1, EntityBoxInfo jarg1_, int jarg2);
  public final static native float EntityBoxInfo_fxMin_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fxMax_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native float EntityBoxInfo_fyMin_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fyMax_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native float EntityBoxInfo_fxMax_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native float EntityBoxInfo_fyMax_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void delete_EntityBoxInfo(long jarg1);
  public final static native int EntityBoxInfo_color_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void CDbfReader_Close(long jarg1, DbfReader jarg1_);
  public final static native double CDbfReader_GetAttributeDouble(long jarg1, DbfReader jarg1_, int jarg2, int jarg3);
  public final static native int CDbfReader_GetAttributeInteger(long jarg1, DbfReader jarg1_, int jarg2, int jarg3);
  /**
   * Text results cross the boundary as byte arrays rather than Java Strings, so no character set
   * is applied here.
   */
  public final static native byte[] CDbfReader_GetAttributeString(long jarg1, DbfReader jarg1_, int jarg2, int jarg3);
  public final static native byte[] CDbfReader_GetFieldName(long jarg1, DbfReader jarg1_, int jarg2);
  public final static native int CDbfReader_GetFieldCount(long jarg1, DbfReader jarg1_);
  public final static native int CDbfReader_GetFieldType(long jarg1, DbfReader jarg1_, int jarg2);
  /**
   * The file name is passed as a Java String and converted on the native side.
   */
  public final static native boolean CDbfReader_OpenFile(long jarg1, DbfReader jarg1_, String jarg2);
  public final static native long new_CEntityBoxInfoFile();
  public final static native void delete_CEntityBoxInfoFile(long jarg1);
  /**
   * jarg2 is the record's native address from EntityBoxInfo.getCPtr, and jarg2_ is the wrapper it
   * belongs to.
   */
  public final static native boolean CEntityBoxInfoFile_nextEntityInfo(long jarg1, EntityBoxInfoFile jarg1_, long jarg2, EntityBoxInfo jarg2_);
  public final static native boolean CEntityBoxInfoFile_openFile(long jarg1, EntityBoxInfoFile jarg1_, String jarg2);
  public final static native long new_CDbfReader();
  public final static native void delete_CDbfReader(long jarg1);
}
