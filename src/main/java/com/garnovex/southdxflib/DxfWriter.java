/*
 * Writes a drawing through a native writer that the public constructor creates from a file name
 * and four doubles; the wrapper owns it and frees it on delete or finalize. Each write, add and
 * end method goes straight to southdxflibJNI, and the wrapper enforces no sequence. Any order the
 * native writer needs among the table, section, polyline and end calls must be kept by the caller.
 */
package com.garnovex.southdxflib;

public class DxfWriter {
	  protected boolean swigCMemOwn;
	  private long swigCPtr;

	  protected DxfWriter(long cPtr, boolean cMemoryOwn) {
	    this.swigCMemOwn = cMemoryOwn;
	    this.swigCPtr = cPtr;
	  }

	  public DxfWriter(String szFileName, double Tx, double Ty, double Tz, double TRoation) {
	    this(southdxflibJNI.new_CDxfWriter(szFileName, Tx, Ty, Tz, TRoation), true);
	  }

	  public synchronized void delete() {
	    if (this.swigCPtr != 0L) {
	      if (this.swigCMemOwn) {
	        this.swigCMemOwn = false;
	        southdxflibJNI.delete_CDxfWriter(this.swigCPtr);
	      }
	      this.swigCPtr = 0L;
	    }
	  }

	  /**
	   * Carries only coordinates; it names no layer or polyline.
	   */
	  public void writeLineVertex(double Tx, double Ty, double Tz) {
	    southdxflibJNI.CDxfWriter_WriteLineVertex(this.swigCPtr, this, Tx, Ty, Tz);
	  }

	  public void writeTableLayers(int iCount) {
	    southdxflibJNI.CDxfWriter_WriterTableLayers(this.swigCPtr, this, iCount);
	  }

	  
	  public void writePoint(String szLayer, double Tx, double Ty, double Tz) {
	    southdxflibJNI.CDxfWriter_WriterPoint(this.swigCPtr, this, szLayer, Tx, Ty, Tz);
	  }

	  /**
	   * The text is passed as bytes with a separate length, so Java applies no charset; length is
	   * not checked against FieldValue.
	   */
	  public void writeMText(String szLayer, double Tx, double Ty, double Tz, double Radius, double Rotation, byte[] FieldValue, int length) {
		    southdxflibJNI.CDxfWriter_WriteMText(this.swigCPtr, this, szLayer, Tx, Ty, Tz, Radius, Rotation, FieldValue, length);
		  }
	  
	  public void addTableLayer(String szLayerName, int iColor) {
	    southdxflibJNI.CDxfWriter_AddTableLayer(this.swigCPtr, this, szLayerName, iColor);
	  }

	  /**
	   * iCount and flag are passed on as given, and the wrapper does not itself count any
	   * writeLineVertex calls.
	   */
	  public void writePolyline(String szLayerName, int iCount, boolean flag) {
	    southdxflibJNI.CDxfWriter_WritePolyline(this.swigCPtr, this, szLayerName, iCount, flag);
	  }
	  
	  public void endTableLayers() {
	    southdxflibJNI.CDxfWriter_EndTableLayers(this.swigCPtr, this);
	  }

	  public void writeSectionEntities() {
	    southdxflibJNI.CDxfWriter_WriterSectionEntities(this.swigCPtr, this);
	  }

	  public void endPolyline() {
	    southdxflibJNI.CDxfWriter_EndPolyline(this.swigCPtr, this);
	  }

	  public void endSectionEntities() {
	    southdxflibJNI.CDxfWriter_EndSectionEntities(this.swigCPtr, this);
	  }

	  public void endWriter() {
	    southdxflibJNI.CDxfWriter_EndWriter(this.swigCPtr, this);
	  }

	  @Override
	  protected void finalize() {
	    delete();
	  }
	}
