/*
 * Declares the native entry points behind ProjectConfig and WriterFile and loads the library that
 * implements them. Each new_ function returns a raw address as a long, and each delete_ function
 * takes one back. Every other function takes that address first, then the Java wrapper holding it,
 * then its own arguments.
 */
package com.garnovex.southcxxlib.utility;

public class southutilityJNI {
  /**
   * Returns a new object's address, which the owning wrapper later passes to delete_ProjectConfig.
   */
  public static final native long new_ProjectConfig();

  public static final native void delete_ProjectConfig(long paramLong);

  /**
   * Passing the wrapper with its address keeps that wrapper reachable, and so not finalized and
   * freed, while the native call runs.
   */
  public static final native boolean ProjectConfig_LoadformFile(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native boolean ProjectConfig_SaveasFile(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native String ProjectConfig_getProjName(long paramLong, ProjectConfig paramProjectConfig);

  public static final native String ProjectConfig_getOperator(long paramLong, ProjectConfig paramProjectConfig);

  public static final native String ProjectConfig_getCreateTime(long paramLong, ProjectConfig paramProjectConfig);

  public static final native String ProjectConfig_getDicName(long paramLong, ProjectConfig paramProjectConfig);

  public static final native String ProjectConfig_getDataFile(long paramLong, ProjectConfig paramProjectConfig);

  public static final native String ProjectConfig_getRemark(long paramLong, ProjectConfig paramProjectConfig);

  public static final native void ProjectConfig_setProjName(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native void ProjectConfig_setOperator(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native void ProjectConfig_setCreateTime(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native void ProjectConfig_setDicName(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native void ProjectConfig_setDataFile(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native void ProjectConfig_setRemark(long paramLong, ProjectConfig paramProjectConfig, String paramString);

  public static final native long new_CWriterFile();

  public static final native void delete_CWriterFile(long paramLong);

  public static final native boolean CWriterFile_CreateFile(long paramLong, WriterFile paramWriterFile, String paramString);

  public static final native boolean CWriterFile_Write__SWIG_1(long paramLong, WriterFile paramWriterFile, byte[] paramArrayOfByte, int paramInt);

  public static final native long CWriterFile_getCRC(long paramLong, WriterFile paramWriterFile, byte[] paramArrayOfByte, int paramInt);

  public static final native void CWriterFile_CloseFile(long paramLong, WriterFile paramWriterFile);

  static {
    // Runs once, when the class is first initialized. The name is mapped to the platform's file
    // form, such as libsouthutilitylib.so or southutilitylib.dll, and UnsatisfiedLinkError is
    // thrown if the library cannot be found.
    System.loadLibrary("southutilitylib");
  }
}
