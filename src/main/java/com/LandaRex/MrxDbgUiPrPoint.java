/*
 * Drives interactive point input through a prompt object held in native memory at m_ptr, created
 * in the constructor and freed when the wrapper is finalized. Callers first set options such as
 * the message, base point, cursor type, touch type, double-click exit and long-press capture. They
 * then call go, which returns a long, and read the point with value. Points cross the native
 * boundary as x, y, z double arrays.
 */
package com.LandaRex;

public class MrxDbgUiPrPoint {
	/**
	 * 状态.
	 */
	public interface Status
	{
		int kCancel = 0;
		int kOk = 1;
		int kNone = 2;
		int kKeyWord = 3;
	};
	
	/**
	 * 输入位置的类型
	 */
	public interface CursorType
	{
		public static final int kDefaultCursor = 0;
		public static final int kEntitySelect  = 1;
		public static final int kPointCursor   = 2;
		public static final int kCrossCursor   = 3;
	};
	/**
	 * 触屏类型
	 */
	public interface ToucheType
	{
		int kToucheBegan = 0x01;// 开始
		int kToucheEnded = 0x02;// 结束
		int kToucheAll   = 0x03;// 所有
	};

	/**
	 * The native prompt object is owned by this wrapper; it is assigned once in the constructor
	 * and freed in finalize.
	 */
	private long m_ptr;// 指向容器空间
	private static native long nativecreatObject();

	private static native void nativecreatDelete(long ptr);
	
	public MrxDbgUiPrPoint() {
		m_ptr = nativecreatObject();
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		nativecreatDelete(m_ptr);
	}
	
	
	private static native double[] nativebasePt (long ptr);
	public McGePoint3d basePt()
	{
		// Indices 0 to 2 of the native array become x, y, z of a new point, so later changes to
		// that point do not affect the prompt.
		double [] zDouble = nativebasePt(m_ptr);
		McGePoint3d aPoint = new McGePoint3d();
		aPoint.x = zDouble[0];
		aPoint.y = zDouble[1];
		aPoint.z = zDouble[2];
		return aPoint;
	}
	
	private static native long getCursorType(long ptr);
	public long getCursorType()
	{
		return getCursorType(m_ptr);
	}
	
	private static native long getToucheType(long ptr);
	public long getToucheType()
	{
		return getToucheType(m_ptr);
	}
	
	private static native boolean isDoubleClickExit (long ptr);
	public boolean isDoubleClickExit()
	{
		return isDoubleClickExit(m_ptr);
	}

	private static native boolean isLongPressedCatch (long ptr);
	public boolean isLongPressedCatch()
	{
		return isLongPressedCatch(m_ptr);
	}
	
	private static native boolean isOffsetInputPostion (long ptr);
	/*
	 * 当前是否自动偏移触屏位置。
	 * @return 返回true，表示将自动偏移触屏位置，否则不偏移。
	 */
	public boolean isOffsetInputPostion()
	{
		return isOffsetInputPostion(m_ptr);
	}
	
	
	private static native long nativego (long ptr);
	public long go()
	{
		// Hands the prompt with its current settings to native code and passes the long result
		// straight back to the caller.
		return nativego(m_ptr);
	}

	private static native long initUserDraw (long ptr, String sEntityName);
	public LandaRexDragEntity initUserDraw(String sEntityClassName)
	{
		// The class name goes to native, and each call wraps the returned handle in a new
		// LandaRexDragEntity.
		return new LandaRexDragEntity(initUserDraw(m_ptr,sEntityClassName));
	}
	
	private static native String nativemessage (long ptr);
	public String message()
	{
		return nativemessage(m_ptr);
	}
	
	private static native void nativesetBasePt (long ptr, double [] ddZer);
	public void setBasePt( McGePoint3d zpoint)
	{
		// The point is copied into a new array, so later changes to zpoint do not move the base
		// point.
		double[] ddZer = new double[3];
		ddZer[0] = zpoint.x;
		ddZer[1] = zpoint.y;
		ddZer[2] = zpoint.z;
		nativesetBasePt(m_ptr,ddZer);
	}
	
	private static native void setCursorType(long ptr, long lType);
	/*
	 * 设置当前输入状态
	 * @param lType 输入状态
	 */
	public void setCursorType(long lType)
	{
		setCursorType(m_ptr,lType);
	}
	
	private static native void setDoubleClickExit (long ptr, boolean bDoubleClickExit);
	public void setDoubleClickExit(boolean bDoubleClickExit)
	{
		setDoubleClickExit(m_ptr,bDoubleClickExit);
	}
	
	private static native void setLongPressedCatch (long ptr, boolean bLongPressedCatch);
	public void setLongPressedCatch(boolean blongPressedCatch)
	{
		setLongPressedCatch(m_ptr,blongPressedCatch);
	}
	
	private static native void nativesetMessage (long ptr, String strMessage);
	public void setMessage(String s)
	{
		nativesetMessage(m_ptr, s);
	}
	
	private static native void setOffsetInputPostion (long ptr, boolean bValue);
	/*
	 * 
	 * set如果为true，将自动偏移，默认不偏移。
	 */
	public void setOffsetInputPostion(boolean bValue)
	{
		setOffsetInputPostion(m_ptr, bValue);
	}
	
	private static native void setToucheType(long ptr, long cToucheType);
	/*
	 * 设置触屏类型
	 * @param cToucheType 触屏类型
	 */
	public void setToucheType(long cToucheType)
	{
		setToucheType(m_ptr,cToucheType);
	}

	private static native void nativesetUseBasePt (long ptr, boolean bValue);
	public void setUseBasePt(boolean bValue)
	{
		nativesetUseBasePt(m_ptr, bValue);
	}
	
	private static native double[] nativevalue (long ptr);
	public McGePoint3d value()
	{
		// Unpacked the same way as basePt, into a new point built from indices 0 to 2 of the
		// native array.
		double [] zDouble = nativevalue(m_ptr);
		McGePoint3d aPoint = new McGePoint3d();
		aPoint.x = zDouble[0];
		aPoint.y = zDouble[1];
		aPoint.z = zDouble[2];
		return aPoint;
	}
}
