/*
 * Stand-in for the CAD engine's (mxdrawobj) base object wrapper, which the tree lacks. Like its
 * siblings it forwards to natives keyed by the object id; only the members the code calls.
 */
package com.LandaRex;

public class McDbObject {
	protected long m_lId;

	public McDbObject(long lId){
		m_lId=lId;
	}

	public long getObjectID(){
		return m_lId;
	}

	public boolean isEntity(){
		return false;
	}

	public boolean isCurve(){
		return false;
	}

	public boolean erase(){
		return MxFunction.erase(m_lId);
	}
}
