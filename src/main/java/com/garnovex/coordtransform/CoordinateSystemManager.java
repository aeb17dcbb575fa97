package com.garnovex.coordtransform;

/**
 * 坐标系统管理类
 */
public class CoordinateSystemManager {
  private long swigCPtr;
  protected boolean memOwn;
  
  /**
   * With cMemoryOwn false, delete() drops the pointer without freeing the native manager.
   */
  protected CoordinateSystemManager(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */ 
  public synchronized void delete() {
    // Ownership is cleared before the native delete and the pointer is zeroed afterwards, so
    // repeated calls and the finalizer do nothing further.
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_CCoordinateSystemManage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * 从文件中载入坐标系统的参数
   * @param lptszFilePath        坐标系统的文件路径
   * @return 返回 true 执行成功，反之失败
   */
  public boolean loadFromFile(String lptszFilePath) {
    return southCoordtransformJNI.CCoordinateSystemManage_LoadformFile(swigCPtr, this, lptszFilePath);
  }
  
  /**
   * 设置参数
   * @param par    坐标系统参数
   * @return 返回 true 执行成功，反之失败
   */
  public boolean setCoordinateSystemPar(CoordinateSystemParameter par) {
    // par is passed both as a raw pointer and as a Java reference, which keeps it reachable during
    // the call. A null par is sent as a zero pointer.
    return southCoordtransformJNI.CCoordinateSystemManage_SetCoordinateSystemPar(swigCPtr, this, CoordinateSystemParameter.getCPtr(par), par);
  }
  
  /**
   * 初始化 
   */ 
  public void initManage() {
    southCoordtransformJNI.CCoordinateSystemManage_initManage(swigCPtr, this);
  }
  
  /**
   * 保存到文件
   * @param lptszFilePath 文件全路径名
   * @return 返回 true 执行成功，反之失败
   */
  public boolean saveAsFile(String lptszFilePath) {
    return southCoordtransformJNI.CCoordinateSystemManage_SaveasFile__SWIG_0(swigCPtr, this, lptszFilePath);
  }
  
  /**
   * 判断是否已加密
   */
  public boolean isEncrypted() {
    return southCoordtransformJNI.CCoordinateSystemManage_isEncrypt(swigCPtr, this);
  }
  
  /**
   * 解密
   * @return 返回 true 执行成功，反之失败
   */
  public boolean unEncrypt(String value) {
    return southCoordtransformJNI.CCoordinateSystemManage_unEncrypt(swigCPtr, this, value);
  }
  
  /**
   * 获取加密的参数。
   * @return 返回 EncryptParameter 的对象
   */
  public EncryptParameter getEncryptParameter() {
    // Each call wraps the returned native pointer as an owned object. Every EncryptParameter
    // returned must be released by its own delete() or finalizer.
    return new EncryptParameter(southCoordtransformJNI.CCoordinateSystemManage_GetEncryptParameter(swigCPtr, this), true);
  }
  
  /**
   * 判断某坐标系统文件是否可用
   * @param lptszCoordinateSystemFileName 要判断的坐标系统的文件全路径名
   * @return 返回 true 表示可用，反之不可用
   */
  public boolean isUseable(String lptszCoordinateSystemFileName) {
    return southCoordtransformJNI.CCoordinateSystemManage_isUseable(swigCPtr, this, lptszCoordinateSystemFileName);
  }
  
  /**
   * 获取坐标系统参数。
   * @return 返回 CoordinateSystemParameter 的对象
   */
  public CoordinateSystemParameter getCoordinateSystemPar() {
    // Returns a new owning wrapper on every call. Release each one separately.
    return new CoordinateSystemParameter(southCoordtransformJNI.CCoordinateSystemManage_GetCoordinateSystemPar(swigCPtr, this), true);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public CoordinateSystemManager() {
    // Creates the native manager and owns it.
    this(southCoordtransformJNI.new_CCoordinateSystemManage(), true);
  }
}
