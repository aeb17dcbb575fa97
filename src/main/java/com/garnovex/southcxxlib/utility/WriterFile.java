/*
 * Wraps a native file writer that the no-argument constructor allocates and owns. createFile,
 * write, computeCRC and closeFile pass the held pointer to southutilityJNI, and delete or finalize
 * frees the writer once.
 */
package com.garnovex.southcxxlib.utility;

public class WriterFile {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected WriterFile(long cPtr, boolean cMemoryOwn)
  {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
  }
  
  public synchronized void delete()
  {
	  if(swigCPtr != 0)
	  {
		  if(swigCMemOwn)
		  {
		      swigCMemOwn = false;
		      southutilityJNI.delete_CWriterFile(swigCPtr);
		  }
		  
		  swigCPtr = 0;
	  }
  }
  
  public WriterFile()
  {
      this(southutilityJNI.new_CWriterFile(), true);
  }

  public boolean createFile(String filepath)
  {
    return southutilityJNI.CWriterFile_CreateFile(swigCPtr, this, filepath);
  }
  
  /**
   * buffer and length are passed on unchanged; the Java side does not check that length fits
   * within buffer.
   */
  public boolean write(byte[] buffer, int length)
  {
      return southutilityJNI.CWriterFile_Write__SWIG_1(swigCPtr, this, buffer, length);
  }
  
  public long computeCRC(byte[] buffer, int length)
  {
	  return southutilityJNI.CWriterFile_getCRC(swigCPtr, this, buffer, length);
  }
  
  public void closeFile()
  {
      southutilityJNI.CWriterFile_CloseFile(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }
}
