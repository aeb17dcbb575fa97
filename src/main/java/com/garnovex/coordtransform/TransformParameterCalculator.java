package com.garnovex.coordtransform;

/**
 * 参数计算类
 */
public class TransformParameterCalculator {
  private long swigCPtr;
  protected boolean memOwn;
  
  /**
   * Ownership is decided here. delete() frees the native object only when cMemoryOwn was true.
   */
  protected TransformParameterCalculator(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  public synchronized void delete() {
    // The flag is reset before the free and the pointer is zeroed afterwards, so this is safe to
    // repeat and safe for the finalizer.
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_CTransformParameterCalculate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * 设置坐标转换配置参数
   * @param par  坐标转换配置参数
   */
  public void setConvertConfigPar(ConvertConfigPar par) {
    // par is passed both as a pointer and as an object, so it stays reachable during the call. A
    // null par becomes a zero pointer.
    southCoordtransformJNI.CTransformParameterCalculate_SetConvertConfigPar(swigCPtr, this, ConvertConfigPar.getCPtr(par), par);
  }
  
  /**
   * 设置要计算的坐标系统的参数
   * @param par  要计算的坐标系统的参数
   */
  public void setCoordinateSystem(CoordinateSystemParameter par) {
    southCoordtransformJNI.CTransformParameterCalculate_SetCoordinateSystem(swigCPtr, this, CoordinateSystemParameter.getCPtr(par), par);
  }
  
  /**
   * 移除指定位置的点
   * @param nIndex 移除点的位置
   * @return 返回 true 执行成功，反之失败
   */
  public boolean removeAt(int nIndex) {
    // The index is not checked here. Failure is reported only through the return value.
    return southCoordtransformJNI.CTransformParameterCalculate_RemaveAt(swigCPtr, this, nIndex);
  }
  
  /**
   * 获取指定位置的点
   * @param nIndex 在哪个位置获取点
   * @param par 获取到的点
   * @return 返回 true 执行成功，反之失败
   */
  public boolean getAt(int nIndex, ControlCoordPar par) {
    // The caller supplies par, and the native side fills it. A deleted par passes a zero pointer.
    return southCoordtransformJNI.CTransformParameterCalculate_GetAt(swigCPtr, this, nIndex, ControlCoordPar.getCPtr(par), par);
  }
  
  /**
   * 添加点
   * @param par 要添加的点
   * @return 返回 true 执行成功，反之失败
   */
  public boolean add(ControlCoordPar par) {
    // The point reaches native code as a raw pointer. Its Java wrapper stays reachable until the
    // call returns.
    return southCoordtransformJNI.CTransformParameterCalculate_Add(swigCPtr, this, ControlCoordPar.getCPtr(par), par);
  }
  
  /**
   * 从文件中导入数据
   * @param lptszFilePath  文件路径
   * @return 返回 true 执行成功，反之失败
   */
  public boolean loadFromFile(String lptszFilePath) {
    return southCoordtransformJNI.CTransformParameterCalculate_LoadformFile(swigCPtr, this, lptszFilePath);
  }
  
  /**
   * 删除所有点
   */
  public void removeAll() {
    southCoordtransformJNI.CTransformParameterCalculate_RemoveAll(swigCPtr, this);
  }
  
  /**
   * 设置指定位置的点
   * @param nIndex 要设置的位置
   * @param par 要添加的点
   * @return 返回 true 执行成功，反之失败
   */
  public boolean setAt(int nIndex, ControlCoordPar par) {
    return southCoordtransformJNI.CTransformParameterCalculate_SetAt(swigCPtr, this, nIndex, ControlCoordPar.getCPtr(par), par);
  }
  
  /**
   * 保存到文件
   * @param lptszFilePath 文件全路径名
   * @return 返回 true 执行成功，反之失败
   */
  public boolean saveAsFile(String lptszFilePath) {
    return southCoordtransformJNI.CTransformParameterCalculate_SaveasFile(swigCPtr, this, lptszFilePath);
  }
  
  /**
   * 获取控制点的数目
   * @return 控制点的数目
   */  
  public int getSize() {
    return southCoordtransformJNI.CTransformParameterCalculate_GetSize(swigCPtr, this);
  }
  
  /**
   * 获取坐标转换配置参数
   * @return 坐标转换配置参数
   */
  public ConvertConfigPar getConvertConfigPar() {
    // Wraps the returned pointer with ownership. Every call yields a separate wrapper that must be
    // released on its own.
    return new ConvertConfigPar(southCoordtransformJNI.CTransformParameterCalculate_GetConvertConfigPar(swigCPtr, this), true);
  }
  
  /**
   * 获取计算好的坐标系统
   * @return 计算得到的坐标系统参数
   */
  public CoordinateSystemParameter getCalculateCoordinateSystem() {
    // Like getConvertConfigPar, this returns a new owning wrapper per call.
    return new CoordinateSystemParameter(southCoordtransformJNI.CTransformParameterCalculate_GetCalculateCoordinateSystem(swigCPtr, this), true);
  }
  
  /**
   * 计算参数
   */  
  public boolean calculateParameter() {
    // The outcome is reported only by the returned boolean.
    return southCoordtransformJNI.CTransformParameterCalculate_CalculateParameter(swigCPtr, this);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public TransformParameterCalculator() {
    // Creates and owns the native calculator.
    this(southCoordtransformJNI.new_CTransformParameterCalculate(), true);
  }
}
