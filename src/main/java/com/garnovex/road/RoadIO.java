/*
 * Saves and opens road projects and their extra stakes by forwarding a native handle and a file
 * path to southRoadLibJNI, then mapping the returned int to a RoadError with swigToEnum. Project
 * calls take a RoadHandle and extra-stake calls take a SettingOutHandle; each handle's address
 * comes from its getCPtr, so a null handle is sent as 0 along with the Java object. The public
 * constructor allocates an owned native instance, freed once by delete or finalize.
 */
package com.garnovex.road;

/**
 * 道路设计保存与读取工具类
 */
public class RoadIO {
  private long nativePtr;
  protected boolean memOwn;

  protected RoadIO(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * 保存道路工程
   * @param roadHandle 道路设计句柄
   * @param filePath 保存文件路径
   */
  public RoadError saveProject(RoadHandle roadHandle, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_saveProject(nativePtr, this, RoadHandle.getCPtr(roadHandle), roadHandle, filePath));
  }

  /**
   * 保存道路加桩
   * @param handle 道路放样句柄
   * @param filePath 保存文件路径
   */
  public RoadError saveExtraStakeToProject(SettingOutHandle handle, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_saveExtraStakeToProject(nativePtr, this, SettingOutHandle.getCPtr(handle), handle, filePath));
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native instance only when owned, then zeroes the address so later calls do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        southRoadLibJNI.delete_RoadIO(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * 打开道路工程
   * @param roadHandle 道路设计句柄
   * @param filePath 文件路径
   */
  public RoadError openProject(RoadHandle roadHandle, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_openProject(nativePtr, this, RoadHandle.getCPtr(roadHandle), roadHandle, filePath));
  }

  /**
   * 打开道路加桩
   * @param handle 道路放样句柄
   * @param filePath 文件路径
   */
  public RoadError openExtraStakeFromProject(SettingOutHandle handle, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_openExtraStakeFromProject(nativePtr, this, SettingOutHandle.getCPtr(handle), handle, filePath));
  }

  public RoadIO() {
    this(southRoadLibJNI.new_RoadIO(), true);
  }

}
