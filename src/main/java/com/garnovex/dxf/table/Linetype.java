/*
 * Describes one linetype by name, flags, description, dash and pattern length. The constructor is
 * private, so continuous() is the only way to build one, and it yields "Continuous" with zero
 * lengths and the continuous flag set.
 */
package com.garnovex.dxf.table;

/**
 * 线型
 */
public class Linetype {
	private String name;
	private int flags;
	private String description;
	private double dashLength;
	private double patternLength;
	/**
	 * For continuous linetypes, LinetypeTable appends this text verbatim instead of generating an
	 * LTYPE entry.
	 */
	private String rawRecord;
	private boolean continuous ;
	
	private Linetype(String name){
		this.name = name;
		flags = 0;
		dashLength = 0;
		patternLength = 0;
		continuous = true;
	}
	
	public static Linetype continuous(){
		return new Linetype("Continuous");
	}
	
	public boolean isContinuous() {
		return continuous;
	}
	
	public String getRawRecord(){
		return rawRecord;
	}
	
	public double getPatternLength(){
		return patternLength;
	}
	
	public double getDashLength(){
		return dashLength;
	}
	
	public String getName(){
		return name;
	}
	
	public int getFlags(){
		return flags;
	}
	
	public String getDescription(){
		return description;
	}
}
