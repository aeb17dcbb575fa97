/*
 * Java handle over a native stake coordinate record; every getter and setter forwards to
 * southRoadLibJNI with the native pointer. The public constructor allocates a native object and
 * owns it, while the protected one wraps an existing pointer with ownership chosen by the caller.
 * delete frees owned memory at most once and clears the pointer, and finalize calls it as a
 * fallback.
 */
package com.garnovex.road;

public class StakeCoordinate {
	/**
	 * 0 means no native object is attached, as after delete.
	 */
	private long nativePointer;
	/**
	 * delete frees the native memory only when this is true; a non-owning handle just drops the
	 * pointer.
	 */
	protected boolean memoryOwned;
	
	/**
	 * Gives 0 for a null handle, so a null object reaches the native side as a null pointer rather
	 * than throwing in Java.
	 */
	protected static long getCPtr(StakeCoordinate obj){
		return (obj == null) ? 0 : obj.nativePointer;
	}
	
	protected StakeCoordinate(long cPtr, boolean cMemoryOwns) {
	    this.memoryOwned = cMemoryOwns;
	    this.nativePointer = cPtr;
	}
	
	public StakeCoordinate() {
		 this(southRoadLibJNI.new_StakeCoordinate(), true);
	}
	
	/**
	 * Synchronized, and the flag is cleared before freeing, so a second call, such as finalize
	 * after an explicit delete, does nothing; accessors used afterwards pass pointer 0.
	 */
	public synchronized void delete() {
	    if (this.nativePointer != 0) {
	    	if (this.memoryOwned) {
	    		this.memoryOwned = false;
	    		southRoadLibJNI.delete_StakeCoordinate(this.nativePointer);
	    	}
	    	this.nativePointer = 0;
	    }
	}	
	
	public void setMileage(double mileage) {
		southRoadLibJNI.StakeCoordinate_mileage_set(getCPtr(this), this, mileage);
	}
	
	public void setName(String name){
		southRoadLibJNI.StakeCoordinate_name_set(getCPtr(this), this, name);
	}
	
	public String getName(){
		return southRoadLibJNI.StakeCoordinate_name_get(getCPtr(this), this);
	}
	
	public void setNorth(double north){
		southRoadLibJNI.StakeCoordinate_north_set(getCPtr(this), this, north);
	}
	
	public void setMark(String mark){
		southRoadLibJNI.StakeCoordinate_mark_set(getCPtr(this), this, mark);
	}
	
	public double getMileage(){
		return southRoadLibJNI.StakeCoordinate_mileage_get(getCPtr(this), this);
	}
	
	public void setEast(double east){
		southRoadLibJNI.StakeCoordinate_east_set(getCPtr(this), this, east);
	}
	
	public double getNorth(){
		return southRoadLibJNI.StakeCoordinate_north_get(getCPtr(this), this);
	}
	
	public void setAzimuth(double azimuth){
		southRoadLibJNI.StakeCoordinate_azimuth_set(getCPtr(this), this, azimuth);
	}
	
	public double getEast(){
		return southRoadLibJNI.StakeCoordinate_east_get(getCPtr(this), this);
	}
	
	public void setHeight(double height){
		southRoadLibJNI.StakeCoordinate_height_set(getCPtr(this), this, height);
	}
	
	public double getAzimuth(){
		return southRoadLibJNI.StakeCoordinate_azimuth_get(getCPtr(this), this);
	}
	
    @Override
    protected void finalize() {
        delete();
    }
    
    public double getHeight(){
    	return southRoadLibJNI.StakeCoordinate_height_get(getCPtr(this), this);
    }
    
    public String getMark(){
    	return southRoadLibJNI.StakeCoordinate_mark_get(getCPtr(this), this);
    }
}
