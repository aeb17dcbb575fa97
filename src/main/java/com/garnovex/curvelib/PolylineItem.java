/*
 * Holds a handle to a native polyline item and forwards every field read and write to the static
 * natives in southCurveLibJNI, passing its handle and itself. An instance made with the public
 * constructor owns its native item. release frees an owned item once and zeroes the handle, and
 * finalize calls release as a fallback when the object is collected. getCPtr gives the package and
 * subclasses the raw handle, and gives 0 for a null item.
 */
package com.garnovex.curvelib;

public class PolylineItem {
	/**
	 * Raw native address of the item; it becomes 0 after release, and getters and setters still
	 * pass whatever value it holds.
	 */
	private long nativePtr;
	// true when this wrapper must free the native item itself
	protected boolean ownsHandle;

	protected static long getCPtr(PolylineItem obj){
		return (obj == null) ? 0 : obj.nativePtr;
	}
	
	/**
	 * Wraps an existing handle without allocating. The own flag decides whether release deletes
	 * the item; with own false, release only forgets the handle and leaves the item to whoever
	 * created it.
	 */
	protected PolylineItem(long cPtr, boolean own){
		ownsHandle = own;
		nativePtr = cPtr;
	}
	
	/**
	 * Synchronized so that two threads cannot both see a nonzero owned handle and delete it twice.
	 * ownsHandle is cleared before the delete and the handle is zeroed afterwards, so a second
	 * call does nothing.
	 */
	public synchronized void release(){
		if(nativePtr != 0){
			if(ownsHandle){
				ownsHandle = false;
				southCurveLibJNI.delete_tagPolylineItem(nativePtr);
				}
				nativePtr = 0;
		}
	}

	public PolylineItem(){
		this(southCurveLibJNI.new_tagPolylineItem(), true);
	}
		
	public void setMileage(double value){
		southCurveLibJNI.tagPolylineItem_mileage_set(nativePtr, this, value);
	}
	
	public void setName(String value){
		southCurveLibJNI.tagPolylineItem_name_set(nativePtr, this, value);
	}
	
	public void setStartNorth(double value){
		southCurveLibJNI.tagPolylineItem_startNorth_set(nativePtr, this, value);
	}
	
	public void setStartName(String value){
		southCurveLibJNI.tagPolylineItem_startName_set(nativePtr, this, value);
	}
	
	public void setStartEast(double value){
		southCurveLibJNI.tagPolylineItem_startEast_set(nativePtr, this, value);
	}
	
	public void setEndName(String value){
		southCurveLibJNI.tagPolylineItem_endName_set(nativePtr, this, value);
	}
	/**
	 * isStaked and getStartMileage are aliases; they return the same native stakeMark and mileage
	 * values as isStakeMark and getMileage.
	 */
	public boolean isStaked(){
		return isStakeMark();
	}

	public double getStartMileage(){
		return getMileage();
	}

	public boolean isStakeMark(){
		return southCurveLibJNI.tagPolylineItem_stakeMark_get(nativePtr, this);		
	}
	
	public double getMileage(){
		return southCurveLibJNI.tagPolylineItem_mileage_get(nativePtr, this);
	}
	
	public void setStartHeight(double value){
		southCurveLibJNI.tagPolylineItem_startHeight_set(nativePtr, this, value);
	}
	public double getStartNorth(){
		return southCurveLibJNI.tagPolylineItem_startNorth_get(nativePtr, this);
	}
	
	public void setEndNorth(double value){
		southCurveLibJNI.tagPolylineItem_endNorth_set(nativePtr, this, value);
	}
	
	public double getStartEast(){
		return southCurveLibJNI.tagPolylineItem_startEast_get(nativePtr, this);
	}
	
	public void setEndEast(double value){
		southCurveLibJNI.tagPolylineItem_endEast_set(nativePtr, this, value);
	}
	
	@Override
	protected void finalize(){
		release();
	}
	
	public double getStartHeight(){
		return southCurveLibJNI.tagPolylineItem_startHeight_get(nativePtr, this);
	}
	
	public void setEndHeight(double value){
		southCurveLibJNI.tagPolylineItem_endHeight_set(nativePtr, this, value);
	}
	
	public double getEndNorth(){
		return southCurveLibJNI.tagPolylineItem_endNorth_get(nativePtr, this);
	}
	
	public double getEndEast(){
		return southCurveLibJNI.tagPolylineItem_endEast_get(nativePtr, this);
	}
	
	public double getEndHeight(){
		return southCurveLibJNI.tagPolylineItem_endHeight_get(nativePtr, this);
	}
	
	public double getAzimuth(){
		return southCurveLibJNI.tagPolylineItem_azimuth_get(nativePtr, this);
	}
	
	public double getLength(){
		return southCurveLibJNI.tagPolylineItem_length_get(nativePtr, this);
	}
	
	public String getName(){
		return southCurveLibJNI.tagPolylineItem_name_get(nativePtr, this);		
	}
	public String getStartName(){
		return southCurveLibJNI.tagPolylineItem_startName_get(nativePtr, this);		
	}
	public String getEndName(){
		return southCurveLibJNI.tagPolylineItem_endName_get(nativePtr, this);		
	}
}
