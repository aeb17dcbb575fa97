/*
 * Mutable 3D point with public x, y, z fields. Add and Sum change this point and return it for
 * chaining, while SumVector and distanceTo leave it unchanged.
 */
package com.LandaRex;

public class McGePoint3d {
	public double x;
	public double y;
	public double z;
	/**
	 * Shared mutable instance at (0,0,0); changing its fields changes it for every user.
	 */
	static public McGePoint3d kOrigin = new McGePoint3d();
	public McGePoint3d()
	{
		x = 0;
		y = 0;
		z = 0;
	}
	public McGePoint3d( double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	/**
	* 
	* 返回McGePoint3d与一个偏移向量size相加的结果。(注：本身坐标改变)。
	* @param size 3D向量，偏移坐标。
	* @return 偏移后的位置。
	*/
	public McGePoint3d Add( McGeVector3d size)	
	{
		this.x += size.x;
		this.y += size.y;
		this.z += size.z;
		return this;
	}
	/**
	* 
	* 返回McGePoint3d与一个偏移向量size相减的结果。(注：本身坐标改变)。
	* @param size 3D向量，偏移坐标。
	* @return 偏移后的位置。
	*/	
	public McGePoint3d Sum(McGeVector3d size)
	{
		x -= size.x;
		y -= size.y;
		z -= size.z;
		return this;
	}
	/**
	 * 
	 * 获取两点之间的相对位置向量。
	 * @return 该点到指定点point的位置向量。
	 */
	public McGeVector3d SumVector(McGePoint3d point)
	{
		// The result is this minus point: this at (5,5,0) and point at (2,1,0) give (3,4,0).
		double x = this.x - point.x;
		double y = this.y - point.y;
		double z = this.z - point.z;
		return new McGeVector3d(x,y,z);
	}

	/**
	* 
	* 根据所给的矩阵变换McGePoint3d的位置。
	* @param matrix 传入一个矩阵，用于改变McGePoint3d坐标。
	* @return 变换后的位置。
	*/
	public McGePoint3d TransformBy(McGeMatrix3d matrix)
	{
		return matrix.transformBy(this);
	}
	public double distanceTo(McGePoint3d point)
	{
		double dX1,dY1,dZ1;
		double dDis;
		dX1 = this.x-point.x;
		dY1 = this.y-point.y;
		dZ1 = this.z-point.z;
		dX1 *= dX1;
		dY1 *= dY1;
		dZ1 *= dZ1;
		// From (0,0,0) to (3,4,0): 9 + 16 + 0 = 25, and its square root is 5.
		dDis = dX1+dY1+dZ1;
		return Math.sqrt(dDis);
	}
}
