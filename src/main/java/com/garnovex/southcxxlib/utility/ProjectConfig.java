/*
 * Wraps a native project-settings object through southutilityJNI. The native address is held in
 * swigCPtr, and every getter, setter, load and save passes it to a static native method. The
 * no-argument constructor allocates the native object and owns it, so delete, called directly or
 * from finalize, frees it once. Each text field is read and written on its own, and loadFromFile
 * and saveAsFile report success as a boolean.
 */
package com.garnovex.southcxxlib.utility;

public class ProjectConfig {
  /**
   * When true, delete frees the native object; the protected constructor lets a caller wrap an
   * address without taking ownership.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public ProjectConfig() {
    this(southutilityJNI.new_ProjectConfig(), true);
  }

  protected ProjectConfig(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * The flag is cleared before the native free and the pointer is zeroed after it, so any later
   * call, including the one from finalize, does nothing; synchronized stops two threads from
   * freeing the same address.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southutilityJNI.delete_ProjectConfig(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public boolean loadFromFile(String fileName) {
    return southutilityJNI.ProjectConfig_LoadformFile(this.swigCPtr, this, fileName);
  }

  public String getCreateTime() {
    return southutilityJNI.ProjectConfig_getCreateTime(this.swigCPtr, this);
  }

  public boolean saveAsFile(String fileName) {
    return southutilityJNI.ProjectConfig_SaveasFile(this.swigCPtr, this, fileName);
  }

  public String getOperator() {
    return southutilityJNI.ProjectConfig_getOperator(this.swigCPtr, this);
  }

  public void setCreateTime(String createTime) {
    southutilityJNI.ProjectConfig_setCreateTime(this.swigCPtr, this, createTime);
  }

  public String getDataFile() {
    return southutilityJNI.ProjectConfig_getDataFile(this.swigCPtr, this);
  }

  public void setOperator(String operator) {
    southutilityJNI.ProjectConfig_setOperator(this.swigCPtr, this, operator);
  }

  public String getRemark() {
    return southutilityJNI.ProjectConfig_getRemark(this.swigCPtr, this);
  }

  public void setDataFile(String dataFile) {
    southutilityJNI.ProjectConfig_setDataFile(this.swigCPtr, this, dataFile);
  }

  public String getDicName() {
    return southutilityJNI.ProjectConfig_getDicName(this.swigCPtr, this);
  }

  public void setRemark(String remark) {
    southutilityJNI.ProjectConfig_setRemark(this.swigCPtr, this, remark);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public String getProjName() {
    return southutilityJNI.ProjectConfig_getProjName(this.swigCPtr, this);
  }

  public void setDicName(String dicName) {
    southutilityJNI.ProjectConfig_setDicName(this.swigCPtr, this, dicName);
  }

  public void setProjName(String projName) {
    southutilityJNI.ProjectConfig_setProjName(this.swigCPtr, this, projName);
  }
}
