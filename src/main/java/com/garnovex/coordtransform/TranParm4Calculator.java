package com.garnovex.coordtransform;

/**
 * 四参数计算类
 */
public class TranParm4Calculator {
  private long swigCPtr;
  protected boolean memOwn;
  
  /**
   * A false cMemoryOwn marks a borrowed pointer that delete() will not free.
   */
  protected TranParm4Calculator(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * o   释放对象
   */
  public synchronized void delete() {
    // memOwn is cleared before the native delete, so a later call or the finalizer cannot free
    // twice.
    if(swigCPtr != 0) {
      if(memOwn) {
        memOwn = false;
        southCoordtransformJNI.delete_CTranParm4ParameterCalculate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * 移除指定位置的点
   * @param nIndex 移除点的位置
   * @return 返回 true 执行成功，反之失败
   */
  public boolean removeAt(int nIndex) {
    // nIndex is not checked on the Java side and goes to native code as given.
    return southCoordtransformJNI.CTranParm4ParameterCalculate_RemaveAt(swigCPtr, this, nIndex);
  }
  
  /**
   * 获取指定位置的点
   * @param nIndex 在哪个位置获取点
   * @param par 获取到的点
   * @return 返回 true 执行成功，反之失败
   */
  public boolean getAt(int nIndex, TranParm4ControlCoordPar par) {
    // par must be live. After par.delete() its pointer is 0, and that zero is what the native call
    // receives.
    return southCoordtransformJNI.CTranParm4ParameterCalculate_GetAt(swigCPtr, this, nIndex, TranParm4ControlCoordPar.getCPtr(par), par);
  }
  
  /**
   * 添加点
   * @param par 要添加的点
   * @return 返回 true 执行成功，反之失败
   */
  public boolean add(TranParm4ControlCoordPar par) {
    // The point is passed as a raw pointer together with its Java object, so par stays reachable
    // for the duration of the call.
    return southCoordtransformJNI.CTranParm4ParameterCalculate_Add(swigCPtr, this, TranParm4ControlCoordPar.getCPtr(par), par);
  }
  
  /**
   * 从文件中导入数据
   * @param lptszFilePath  文件路径
   * @return 返回 true 执行成功，反之失败
   */
  public boolean loadFromFile(String lptszFilePath) {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_LoadformFile(swigCPtr, this, lptszFilePath);
  }
  
  /**
   * 获取控制点的数目
   * @return 控制点的数目
   */
  public int getSize() {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_GetSize(swigCPtr, this);
  }
  
  /**
   * 设置指定位置的点
   * @param nIndex 要设置的位置
   * @param par 要添加的点
   * @return 返回 true 执行成功，反之失败
   */
  public boolean setAt(int nIndex, TranParm4ControlCoordPar par) {
    // Like getAt, a deleted or null par reaches native code as a zero pointer.
    return southCoordtransformJNI.CTranParm4ParameterCalculate_SetAt(swigCPtr, this, nIndex, TranParm4ControlCoordPar.getCPtr(par), par);
  }
  
  /**
   * 保存到文件
   * @param lptszFilePath 文件全路径名
   * @return 返回 true 执行成功，反之失败
   */
  public boolean saveAsFile(String lptszFilePath) {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_SaveasFile(swigCPtr, this, lptszFilePath);
  }
  
  /**
   * 计算四参数
   * @return 返回 true 执行成功，反之失败
   */
  public boolean calculateParameter() {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_CalculateParameter(swigCPtr, this);
  }
  
  /**
   * 获取四参数计算结果
   * @return 四参数计算结果
   */
  public TranParm4 getCalculateResult() {
    // Each call creates a new owning TranParm4 wrapper, so the caller must release every result it
    // gets.
    return new TranParm4(southCoordtransformJNI.CTranParm4ParameterCalculate_GetCalculateResult(swigCPtr, this), true);
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  public TranParm4Calculator() {
    // Allocates the native calculator with ownership.
    this(southCoordtransformJNI.new_CTranParm4ParameterCalculate(), true);
  }
}
