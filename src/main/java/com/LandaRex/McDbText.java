/*
 * Wraps a text entity held by native code, identified by the handle m_lId inherited from
 * McDbEntity, and each getter and setter forwards that handle to a matching static native method.
 * Points cross the native boundary as three-element double arrays in x, y, z order. They are built
 * from an McGePoint3d on the way in and unpacked into a new McGePoint3d on the way out. Setters
 * return the boolean that native code reports.
 */
package com.LandaRex;

public class McDbText extends McDbEntity {
	/**
	 * Vertical alignment codes from 0 to 3, passed as plain ints to setVerticalMode; nothing on
	 * the Java side checks a value against this list.
	 */
	public interface TextVertMode     {
		int kTextBase = 0;
		int kTextBottom = 1;
		int kTextVertMid = 2;
		int kTextTop = 3;
	};
	/**
	 * Horizontal alignment codes from 0 to 5, passed as plain ints to setHorizontalMode as in its
	 * example; any other int reaches native code unchecked.
	 */
	public interface TextHorzMode {
		int kTextLeft = 0;
		int kTextCenter = 1;
		int kTextRight = 2;
		int kTextAlign = 3;
		int kTextMid = 4;
		int kTextFit = 5;
	};
	
	public McDbText(long lId)
	{
		super(lId);
	}
	
	
	private static native double [] nalignmentPoint(long id);
	public McGePoint3d alignmentPoint()
	{
		// A null array from native code yields a new point at (0,0,0) rather than null, so a
		// caller sees the same result for a failed read and for a point at the origin.
		double[] a = nalignmentPoint(m_lId);
		McGePoint3d p = new McGePoint3d();
		if(a == null)return p;
		p.x = a[0];
		p.y = a[1];
		p.z = a[2];
		return p;
	}
	private static native double nheight(long id);
	public double height()
	{
		return nheight(m_lId);
	}
	private static native int nhorizontalMode(long id);
	public int horizontalMode()
	{
		return nhorizontalMode(m_lId);
	}
	private static native double noblique(long id);
	public double oblique()
	{
		return noblique(m_lId);
	}
	private static native double [] nposition(long id);
	public McGePoint3d position()
	{
		// Same handling as alignmentPoint: a null from native code becomes a new point at the
		// origin.
		double[] a = nposition(m_lId);
		McGePoint3d p = new McGePoint3d();
		if(a == null)return p;
		p.x = a[0];
		p.y = a[1];
		p.z = a[2];
		return p;
	}
	private static native double nrotation(long id);
	public double rotation()
	{
		return nrotation(m_lId);
	}
	
	
	
	private static native boolean nsetAlignmentPoint(long id,double [] fromPoint);
	public boolean setAlignmentPoint(McGePoint3d from)
	{
		// The coordinates are copied into a new array, so later changes to from do not reach the
		// entity.
		double[] fromPoint = new double[]{from.x,from.y,from.z};
		return nsetAlignmentPoint(m_lId,fromPoint);
	}
	private static native boolean nsetHeight(long id,double  m);
	public boolean setHeight(double height)
	{
		return nsetHeight(m_lId,height);
	}
	private static native boolean nsetHorizontalMode(long id, int f);
	/*
	 * 设置水平模式 例如:
	 * setHorizontalMode(McDbText.TextHorzMode.kTextCenter);
	 */
	public boolean setHorizontalMode(int mode)
	{
		return nsetHorizontalMode(m_lId,mode);
	}
	private static native boolean nsetOblique(long id,double f);
	public boolean setOblique(double oblique)
	{
		return nsetOblique(m_lId,oblique);
	}
	
	private static native boolean nsetPosition(long id,double [] From);
	public boolean setPosition(McGePoint3d p)
	{
		double[] From = new double[]{p.x,p.y,p.z};
		return nsetPosition(m_lId,From);
	}
	private static native boolean nsetRotation (long id,double f);
	public boolean setRotation (double rotation)
	{
		return nsetRotation(m_lId,rotation);
	}
	
	private static native boolean nsetTextString(long id,String f);
	public boolean 	setTextString(String text)
	{
		return nsetTextString(m_lId,text);
	}
	
	private static native boolean nsetVerticalMode(long id,int f);
	public boolean setVerticalMode(int mode)
	{
		return nsetVerticalMode(m_lId,mode);
	}
	
	private static native boolean nsetWidthFactor (long id,double f);
	public boolean setWidthFactor (double widthFactor)
	{
		return nsetWidthFactor(m_lId,widthFactor);
	}
	
	private static native String ntextString(long id);
	public String textString()
	{
		return ntextString(m_lId);
	}
	
	private static native int nverticalMode(long id);
	public int verticalMode()
	{
		return nverticalMode(m_lId);
	}
	
	private static native double nwidthFactor(long id);
	public double widthFactor()
	{
		return nwidthFactor(m_lId);
	}
	
	
	
	
}
