/*
 * Holds the single name that BlockTable writes as a BLOCK_RECORD's group 2.
 */
package com.garnovex.dxf.table;

/**
 * 块表记录。
 */
public class BlockRecord {
	private String name;
	
	public BlockRecord(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
}
