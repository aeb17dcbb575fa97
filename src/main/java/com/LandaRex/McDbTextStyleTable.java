/*
 * Looks up text style records in a table held by native code through its handle; getAll and getAt
 * return record handles as longs, and getAll without an argument passes true for bajustName.
 */
package com.LandaRex;

public class McDbTextStyleTable extends McDbObject {
	public McDbTextStyleTable(long lId){
		super(lId);
	}

	private static native long[] ngetAll(long lId,boolean bajustName);
	public long[] getAll()
	{
		return ngetAll(m_lId,true);
	}
	public long[] getAll(boolean bajustName)
	{
		return ngetAll(m_lId,bajustName);
	}
	
	private static native long ngetAt(long lId,String sName);
	public long getAt(String sName) {
		return ngetAt(m_lId, sName);
	}
	
	private static native boolean nhas(long lId,String sName);
	public boolean has(String sName)
	{
		return nhas(m_lId, sName);
	}
	
}
