/*
 * Declares every native function used by the reader, writer and entity wrappers in this package,
 * and loads the library that implements them. Objects cross the boundary as raw addresses held in
 * longs. new_ functions return an address, delete_ functions free one, and each accessor takes the
 * address first, then the wrapper holding it, then its own arguments. Line, plane, text and layer
 * records have no new_ function here, so their addresses come only from accessors.
 */
package com.garnovex.southdxflib;

public class southdxflibJNI {
  /**
   * Returns a new reader's address, which DxfReader stores as owned and later passes to
   * delete_CDxfRead.
   */
  public static final native long new_CDxfRead();

  public static final native void delete_CDxfRead(long paramLong);

  /**
   * The wrapper argument keeps the Java object reachable, and so not finalized, while native code
   * uses its address.
   */
  public static final native boolean CDxfRead_OpenFile(long paramLong, DxfReader paramDxfReader, String paramString);

  /**
   * Java arrays are passed by reference, so native code can write into the four arrays, and the
   * caller reads them after the call.
   */
  public static final native boolean CDxfRead_GetRange(long paramLong, DxfReader paramDxfReader, double[] paramArrayOfDouble1, double[] paramArrayOfDouble2, double[] paramArrayOfDouble3, double[] paramArrayOfDouble4);

  public static final native long CDxfRead_GetDxfColor(long paramLong, DxfReader paramDxfReader, int paramInt);

  public static final native void CDxfRead_Clear(long paramLong, DxfReader paramDxfReader);

  public static final native boolean CDxfRead_Import(long paramLong, DxfReader paramDxfReader);

  public static final native int CDxfRead_GetLayerCount(long paramLong, DxfReader paramDxfReader);

  /**
   * Returns zero or a layer address; DxfReader maps zero to null and wraps any other value without
   * ownership.
   */
  public static final native long CDxfRead_GetDxfLayer(long paramLong, DxfReader paramDxfReader, int paramInt);

  public static final native long new_DxfNode();

  public static final native void delete_DxfNode(long paramLong);

  /**
   * Reads one coordinate of the node at the given address; no setter is declared here.
   */
  public static final native double DxfNode_dx_get(long paramLong, DxfNode paramDxfNode);

  public static final native double DxfNode_dy_get(long paramLong, DxfNode paramDxfNode);

  public static final native long new_CDxfEllipseData();

  public static final native void delete_CDxfEllipseData(long paramLong);

  /**
   * Returns the address of a node that DxfEllipseData wraps as owned, so it is later passed to
   * delete_DxfNode.
   */
  public static final native long CDxfEllipseData_GetCenter(long paramLong, DxfEllipseData paramDxfEllipseData);

  public static final native double CDxfEllipseData_GetHRadius(long paramLong, DxfEllipseData paramDxfEllipseData);

  public static final native double CDxfEllipseData_GetVRadius(long paramLong, DxfEllipseData paramDxfEllipseData);

  /**
   * Takes the file name and four doubles and returns the writer's address; it is the only new_
   * function here that takes arguments.
   */
  public static final native long new_CDxfWriter(String szFileName, double Tx, double Ty, double Tz, double TRoation);

  public static final native void delete_CDxfWriter(long paramLong);

  public static final native void CDxfWriter_WriterTableLayers(long paramLong, DxfWriter paramDxfWriter, int paramInt);

  public static final native void CDxfWriter_AddTableLayer(long paramLong, DxfWriter paramDxfWriter, String paramString, int paramInt);

  public static final native void CDxfWriter_EndTableLayers(long paramLong, DxfWriter paramDxfWriter);

  public static final native void CDxfWriter_WriterSectionEntities(long paramLong, DxfWriter paramDxfWriter);

  public static final native void CDxfWriter_WriterPoint(long paramLong, DxfWriter paramDxfWriter, String paramString, double paramDouble1, double paramDouble2, double paramDouble3);

  public static final native void CDxfWriter_WriteLineVertex(long paramLong, DxfWriter paramDxfWriter, double paramDouble1, double paramDouble2, double paramDouble3);

  public static final native void CDxfWriter_WritePolyline(long paramLong, DxfWriter paramDxfWriter, String paramString, int paramInt, boolean paramBoolean);

  public static final native void CDxfWriter_EndPolyline(long paramLong, DxfWriter paramDxfWriter);

  /**
   * The text arrives as a byte array with a separate int length; this is the only writer function
   * that takes raw bytes.
   */
  public static final native void CDxfWriter_WriteMText(long paramLong, DxfWriter paramDxfWriter, String paramString1, double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4, double paramDouble5, byte[] paramArrayOfByte, int paramInt);

  public static final native void CDxfWriter_EndSectionEntities(long paramLong, DxfWriter paramDxfWriter);

  public static final native void CDxfWriter_EndWriter(long paramLong, DxfWriter paramDxfWriter);
  
  public static final native long new_CDxfPointData();

  public static final native void delete_CDxfPointData(long paramLong);

  public static final native long CDxfPointData_GetPoint(long paramLong, DxfPointData paramDxfPointData);

  public static final native void delete_CDxfLineData(long paramLong);

  public static final native long CDxfLineData_GetPoint(long paramLong, DxfLineData paramDxfLineData, int paramInt);

  public static final native int CDxfLineData_GetSize(long paramLong, DxfLineData paramDxfLineData);

  public static final native void delete_CDxfPlaneData(long paramLong);

  public static final native long CDxfPlaneData_GetPoint(long paramLong, DxfPlaneData paramDxfPlaneData, int paramInt);

  public static final native int CDxfPlaneData_GetSize(long paramLong, DxfPlaneData paramDxfPlaneData);

  public static final native boolean CDxfPlaneData_IsDrawFill(long paramLong, DxfPlaneData paramDxfPlaneData);

  public static final native void delete_CDxfTextData(long paramLong);

  public static final native long CDxfTextData_GetPos(long paramLong, DxfTextData paramDxfTextData);

  public static final native double CDxfTextData_GetHeight(long paramLong, DxfTextData paramDxfTextData);

  /**
   * Returns a Java byte array rather than a String, which leaves character decoding to the caller.
   */
  public static final native byte[] CDxfTextData_GetText(long paramLong, DxfTextData paramDxfTextData);

  public static final native void delete_CDxfLayer(long paramLong);

  public static final native int CDxfLayer_GetLayerName(long paramLong, DxfLayer paramDxfLayer);

  /**
   * Each entity kind pairs a count function with an indexed getter that returns an address or
   * zero; the index is not checked on the Java side.
   */
  public static final native int CDxfLayer_GetEllipseCount(long paramLong, DxfLayer paramDxfLayer);

  public static final native long CDxfLayer_GetEllipseData(long paramLong, DxfLayer paramDxfLayer, int paramInt);

  public static final native int CDxfLayer_GetLineCount(long paramLong, DxfLayer paramDxfLayer);

  public static final native long CDxfLayer_GetLineData(long paramLong, DxfLayer paramDxfLayer, int paramInt);

  public static final native int CDxfLayer_GetTextCount(long paramLong, DxfLayer paramDxfLayer);

  public static final native long CDxfLayer_GetTextData(long paramLong, DxfLayer paramDxfLayer, int paramInt);

  public static final native int CDxfLayer_GetPlaneCount(long paramLong, DxfLayer paramDxfLayer);

  public static final native long CDxfLayer_GetPlaneData(long paramLong, DxfLayer paramDxfLayer, int paramInt);

  public static final native int CDxfLayer_GetPointCount(long paramLong, DxfLayer paramDxfLayer);

  public static final native long CDxfLayer_GetPointData(long paramLong, DxfLayer paramDxfLayer, int paramInt);

  static {
    // Runs once, when the class is first initialized. The name maps to the platform's library
    // file, such as libsouthdxflib.so or southdxflib.dll, and UnsatisfiedLinkError is thrown if
    // the library cannot be found.
    System.loadLibrary("southdxflib");
  }
}
