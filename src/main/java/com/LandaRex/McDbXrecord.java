/*
 * Reads and replaces an xrecord's data as a chain of result buffers: rbChain wraps the native
 * chain handle in a new MxResbuf, and setFromRbChain passes a resbuf's m_ptr back.
 */
package com.LandaRex;

public class McDbXrecord extends McDbObject {
	public McDbXrecord(long lId)
	{
		super(lId);
	}
	
	/*
	 * 封装用
	 */
	private static native long nrbChain(long lId);
	public MxResbuf rbChain()
	{
		long lRbChain = nrbChain(m_lId);
		return new MxResbuf(lRbChain);
	}
	
	/*
	 * 封装用
	 */
	private static native boolean nsetFromRbChain(long lId, long lPRbChain);
	public boolean setFromRbChain(MxResbuf xRb)
	{
		long lPRbChain = xRb.m_ptr;
		return nsetFromRbChain(m_lId, lPRbChain);
	}
}
