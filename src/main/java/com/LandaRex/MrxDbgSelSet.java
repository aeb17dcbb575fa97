/*
 * Runs a selection through native code and keeps the returned entity ids in m_aryId. Each
 * allSelect, crossingSelect, currentSelect or userSelect call replaces the previous result. A null
 * array from native code makes the call return false and leaves size at 0, after which at returns
 * 0. The overloads without an MxResbuf pass 0 where the filter's native pointer would go.
 */
package com.LandaRex;

public class MrxDbgSelSet {

	private long [] m_aryId = null;
	private static native long []  nativeallSelect( long ptr );
	public boolean allSelect()
	{
		m_aryId = nativeallSelect(0);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}

	public boolean allSelect( MxResbuf xResbuf )
	{
		m_aryId = nativeallSelect(xResbuf.m_ptr);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}

	private static native long [] crossingSelect(double[] pt1,double[] pt2,long ptr);
	public boolean crossingSelect(final McGePoint3d pt1, final McGePoint3d pt2)
	{
		// The corners are copied into x, y, z arrays for native code, so pt1 and pt2 are not
		// changed.
		double[] newPt1 = new double[3];
		double[] newPt2 = new double[3];
		newPt1[0] = pt1.x;
		newPt1[1] = pt1.y;
		newPt1[2] = pt1.z;
		newPt2[0] = pt2.x;
		newPt2[1] = pt2.y;
		newPt2[2] = pt2.z;
		
		m_aryId = crossingSelect(newPt1,newPt2,0);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}
	
	public boolean crossingSelect(final McGePoint3d pt1, final McGePoint3d pt2, MxResbuf xResbuf )
	{
		double[] newPt1 = new double[3];
		double[] newPt2 = new double[3];
		newPt1[0] = pt1.x;
		newPt1[1] = pt1.y;
		newPt1[2] = pt1.z;
		newPt2[0] = pt2.x;
		newPt2[1] = pt2.y;
		newPt2[2] = pt2.z;
		
		m_aryId = crossingSelect(newPt1,newPt2,xResbuf.m_ptr);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}

	private static native long []  currentSelect( long ptr );
	public boolean currentSelect()
	{
		m_aryId = currentSelect(0);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}

	public boolean currentSelect( MxResbuf xResbuf )
	{
		m_aryId = currentSelect(xResbuf.m_ptr);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}


	public long at( int iIndex )
	{
		if(m_aryId != null)
		{
			// An index at or past the end gives 0, the same value returned when nothing is
			// selected.
			if(iIndex < m_aryId.length)
			{
				return m_aryId[iIndex];
			}
		}
		
		return 0;
	}

	public int size( )
	{
		if(m_aryId == null)
		{
			return 0;
		}
		return m_aryId.length;
	}

	private static native long []  nativeuserSelect( long ptr );
	public boolean userSelect()
	{
		m_aryId = nativeuserSelect(0);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}

	public boolean userSelect( MxResbuf xResbuf )
	{
		m_aryId = nativeuserSelect(xResbuf.m_ptr);
		
		if(m_aryId == null)
		{
			return false;
		}
		return true;
	}
	
}
