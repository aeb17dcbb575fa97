/*
 * Wraps a native rectangle handle whose minimum and maximum north and east bounds can only be
 * written. The public constructor allocates and owns the rectangle; release, also run from
 * finalize, deletes an owned rectangle once and zeroes the handle.
 */
package com.garnovex.curvelib;

public class Rect2 {
	private long nativePtr;
	// true when this wrapper must free the native rectangle itself
	protected boolean ownsHandle;

	protected static long getCPtr(Rect2 obj){
		return(obj == null) ? 0 : obj.nativePtr;
	}
	
	/**
	 * Does not allocate; with own false, release only forgets the handle.
	 */
	protected Rect2(long cPtr, boolean own){
		ownsHandle = own;
		nativePtr = cPtr;
	}
 
	public synchronized void release(){
		if(nativePtr != 0){
			if(ownsHandle){
				ownsHandle = false;
				southCurveLibJNI.delete_tagRect(nativePtr);
			}
			nativePtr = 0;
		}
	}
	
	public Rect2(){
		this(southCurveLibJNI.new_tagRect(), true);
	}
	
	public void setMinNorth(double value){
		southCurveLibJNI.tagRect_dMinN_set(nativePtr, this, value);
	}
	
	public void setMaxNorth(double value){
		southCurveLibJNI.tagRect_dMaxN_set(nativePtr, this, value);
	}
	
	public void setMinEast(double value){
		southCurveLibJNI.tagRect_dMinE_set(nativePtr, this, value);
	}
	
	public void setMaxEast(double value){
		southCurveLibJNI.tagRect_dMaxE_set(nativePtr, this, value);
	}
	
	@Override
	protected void finalize(){
		release();
	}
}
