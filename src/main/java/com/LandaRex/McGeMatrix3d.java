/*
 * Wraps a 3D matrix held in native memory at m_ptr, and every operation passes that pointer to a
 * static native method. Most methods change this matrix in place. inverse returns a new wrapper,
 * and transformBy writes its result into the point it is given. The native matrix is freed when
 * the wrapper is finalized.
 */
package com.LandaRex;

/**
 * 
 * 3D的矩阵类
 */
public class McGeMatrix3d {
	public long m_ptr;// 指向容器空间

	public McGeMatrix3d() {
		m_ptr = nativecreatObject();
	}

	/**
	 * A zero handle means there is nothing to wrap, so a new native matrix is created. Any other
	 * handle is adopted and later freed by finalize, just like one created here.
	 */
	public McGeMatrix3d(long lPtr)
	{
		if (lPtr == 0) {
			m_ptr = nativecreatObject();
		}
		else
		{
			m_ptr = lPtr;
		}
	}
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
		nativecreatDelete(m_ptr);
	}

	private static native long nativecreatObject();

	private static native void nativecreatDelete(long ptr);

	private static native double nget(long ptr,int irow,int icol);
	/**
	 * 获取矩阵指定行列的数据。
	 * @param row 行.
	 * @param col 列.
	 * @return 指定行中指定列的数据.
	 */
	public double get(int row,int col)
	{
		return nget(m_ptr,row,col);
	}
	private static native long ninverse(long ptr);
	/**
	 * 返回一个反转的矩阵。（对他本身不改变）。
	 */
	public McGeMatrix3d inverse()
	{
		// If ninverse returns 0, the constructor allocates a fresh native matrix instead of
		// wrapping a zero pointer.
		return new McGeMatrix3d(ninverse(m_ptr));
	}
	private static native void ninvert(long ptr);
	/**
	 * 返回一个反转的矩阵。（对他本身改变）。
	 */
	public void invert()
	{
		ninvert(m_ptr);
	}
	private static native boolean nisEqualTo(long ptr1,long ptr2);
	/**
	 * 判断是否等于另一个矩阵。
	 * @return 如果等于另一个矩阵，则为true。
	 */
	public boolean isEqualTo(McGeMatrix3d mat)
	{
		return nisEqualTo(m_ptr,mat.m_ptr);
	}
	private static native boolean nisSingular(long ptr);
	/**
	 * 是否为单一矩阵。
	 * @return 如果为单一矩阵，则为true。
	 */
	public boolean isSingular()
	{
		return nisSingular(m_ptr);
	}
	private static native void nmirroring(long ptr, double fx, double fy, double fz, double nx, double ny, double nz);
	public void mirroring(double fx, double fy, double fz, double nx, double ny, double nz)
	{
		nmirroring(m_ptr, fx, fy, fz,nx, ny, nz);
	}
	/**
	 * Changes this matrix in place; mat is only read.
	 */
	private static native void npostMultBy(long ptr1,long ptr2);
	/**
	 * 返回@ptr2矩阵乘以ptr1矩阵所得到的矩阵，相当于ptr1乘ptr2。
	 * @param mat 第二个矩阵。
	 */
	public void postMultBy(McGeMatrix3d mat)
	{
		npostMultBy(m_ptr,mat.m_ptr);
	}
	/**
	 * Also works in place on this matrix; only the order of the product differs from postMultBy.
	 */
	private static native void npreMultBy(long ptr1,long ptr2);
	/**
	 * 返回@ptr1矩阵乘以ptr2矩阵所得到的矩阵，相当于ptr2乘ptr1。
	 * @param mat 第二个矩阵。
	 */
	public void preMultBy(McGeMatrix3d mat)
	{
		npreMultBy(m_ptr,mat.m_ptr);
	}	
	private static native void nrotation(long ptr, double dAngle,
										double dX1, double dY1, double dZ1,
										double dX2, double dY2, double dZ2);
	public void rotation(double dAngle,
						double dX1, double dY1, double dZ1,
						double dX2, double dY2, double dZ2)
	{
		nrotation(m_ptr,dAngle,dX1, dY1, dZ1,dX2, dY2, dZ2);
	}
	private static native void nscaling(long ptr, double x1, double y1, double z1, double s);
	public void scaling(double x1, double y1, double z1, double s)
	{
		nscaling(m_ptr, x1, y1, z1, s);
	}
	private static native void nset(long ptr,int irow,int icol,double ddata);
	/**
	 * 通过索引设置矩阵的值。
	 * @param irow 行索引。
	 * @param icol 列索引。
	 * @param ddata	要设置的数据。
	 */
	public void set(int irow,int icol,double ddata)
	{
		nset(m_ptr,irow,icol,ddata);
	}

	private static native void nsetToIdentity(long ptr);
	/**
	 * 把矩阵设置单位矩阵。
	 */
	public void setToIdentity()
	{
		nsetToIdentity(m_ptr);
	}
	
	private static native double[] transformBy(long lPtr,double x, double y, double z);
	/*
	 * 根据矩阵对原点坐标进行矩阵变换
	 */
	public McGePoint3d transformBy(McGePoint3d ptOrigin)
	{
		// The native call returns the transformed coordinates as x, y, z; on null the point is
		// returned unchanged.
		double[] fPoint = transformBy(m_ptr, ptOrigin.x, ptOrigin.y, ptOrigin.z);
		if (fPoint == null)
		{
			return ptOrigin;
		}
		
		// ptOrigin itself is overwritten and returned, so the caller's point changes; pass a copy
		// to keep the original coordinates.
		ptOrigin.x = fPoint[0];
		ptOrigin.y = fPoint[1];
		ptOrigin.z = fPoint[2];
		
		return ptOrigin;
	}
	
	private static native void ntranslation(long ptr,double dx, double dy, double dz);
	/**
	 * 一个位移矩阵，x，y，z轴的位移。
	 * @param dx x轴位移。
	 * @param dy y轴位移。
	 * @param dz z轴位移。
	 */
	public void translation(double dx, double dy, double dz)
	{
		ntranslation(m_ptr,dx,dy,dz);
	}
	
	private static native void ntranspose(long ptr);
	/**
	 * 转置此矩阵，相当于行和列相互调换。
	 */
	public void transpose()
	{
		ntranspose(m_ptr);
	}
}
