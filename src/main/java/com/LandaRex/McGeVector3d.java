/*
 * Mutable 3D vector with public components, with most arithmetic done in Java. The three-vector
 * angleTo and both rotateBy overloads call native code with raw coordinates. Add, Sub, Mult,
 * normal and rotateBy change this vector and return it or nothing. Normalize, crossProduct and
 * perpVector build new vectors instead.
 */
package com.LandaRex;

public class McGeVector3d
{
	public double x;
	public double y;
	public double z;
	/**
	 * Shared mutable instances, where kIdentity is (0,0,0). An in-place call such as
	 * kXAxis.Mult(2) changes the value for every user.
	 */
	static public McGeVector3d kIdentity = new McGeVector3d();
	static public McGeVector3d kXAxis = new McGeVector3d(1,0,0);
	static public McGeVector3d kYAxis = new McGeVector3d(0,1,0);
	static public McGeVector3d kZAxis = new McGeVector3d(0,0,1);
	static public McGeVector3d kNZAxis = new McGeVector3d(0,0,-1);
	/**
	 * 基本的3D向量。
	 */
	public McGeVector3d()
	{
		x = 0;
		y = 0;
		z = 0;
	}
	public McGeVector3d(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	/**
	 * 将X轴的单位向量赋值给当前的Vector。
	 */
	public void  MakeXAxis()
	{
		x = 1;
		y = 0;
		z = 0;
	}
	/**
	 * 将Y轴的单位向量赋值给当前的Vector。
	 */
	public void MakeYAxis()
	{
		x = 0;
		y = 1;
		z = 0;
	}

	/**
	 * 将Z轴的单位向量赋值给当前的Vector。
	 */
	public void MakeZAxis()
	{
		x = 0;
		y = 0;
		z = 1;
	}
	
	
	private static native double angleTo (double x, double y,double z,double x1, double y1,double z1,double x2, double y2,double z2);
	/**
	 * 计算this与向量 vect的夹角度
	 * @return 0 <= 角度 <= Pi
	 */
	public double angleTo(McGeVector3d vect)
	{
		// A zero-length vector has no direction, so the angle is taken as 0 rather than dividing
		// by a zero length.
		if ((isZeroLength() || vect.isZeroLength()))
		     return 0;
		  else 
		  {
			double dAngle;
			dAngle = dotProduct(vect)/(length()*vect.length());
			// Rounding can push the cosine just past 1 or -1, where Math.acos returns NaN, so it
			// is clamped first. For (1,0,0) and (0,1,0) the cosine is 0 and the result is π/2.
			dAngle = Math.max(-1.0, Math.min(1.0, dAngle));
			return Math.acos(dAngle);
		  }
	}
	
	/**
	 * 计算this与向量 vect以O为基点，当前向量为Z轴 的夹角度
	 * @param vect 判断该向量与当前向量夹角
	 * @param O	以当前向量为Z轴，该点为判断基点
	 * @return 该向量与当前向量夹角
	 */
	public double angleTo(McGeVector3d vect,McGeVector3d O)
	{
		return angleTo(this.x,this.y,this.z,vect.x,vect.y,vect.z,O.x,O.y,O.z);
	}
		
	
	
	
	
	/**
	*
	* 从另一个Vector3d中增加当前的Vector3d。
	* @param v 增加这个Vector3d。
	* @return 增加后的Vector3d。
	*/
	public McGeVector3d Add(McGeVector3d v)
	{
		x+=v.x;
		y+=v.y;
		z+=v.z;
		return this;
	}
	/**
	* 
	* 乘以标量因子scalar。
	* @return 返回McGeVector3d与因子相乘后的值。（注：向量改变）。
	*/
	public McGeVector3d Mult(double scalar)
	{
		x*=scalar;
		y*=scalar;
		z*=scalar;
		return this;
	}
	
	/**
	* 
	* 返回归一化后的新向量（注：当前向量不改变）。
	* @return 单位长度的新向量，长度为0时返回零向量。
	*/
	public McGeVector3d Normalize()
	{
		double leng = length();
		// Below the same 1e-7 threshold that isZeroLength uses, the vector counts as zero and a
		// zero vector is returned instead of dividing by a near-zero length.
		if (leng < 0.0000001)
		{
			return new McGeVector3d(0.0,0.0,0.0);
		}
		else
		{
			double l = 1/leng;
			return new McGeVector3d(x*l,y*l,z*l);
		}
	}
	/**
	 * 获取向量与另外一个向量vect的叉积。
	 * @return 叉积的向量。
	 */
	public McGeVector3d crossProduct(McGeVector3d vect)
	{
		// Example: kXAxis crossed with kYAxis gives (0·0−1·0, 0·0−1·0, 1·1−0·0) = (0,0,1).
		return new McGeVector3d(y*vect.z-vect.y*z,z*vect.x-x*vect.z,x*vect.y-vect.x*y);
	}
	/**
	 * 获取向量与另外一个向量的点积。
	 * @return 点积的大小。
	 */
	public double dotProduct(McGeVector3d vector)
	{
		return x * vector.x + y * vector.y + z * vector.z;
	}
	
	/**
	 * 从一个3D向量中减向量。
	 * @param v 需要减去的向量。
	 * @return 获取减法后的向量。
	 */
	public McGeVector3d Sub(McGeVector3d v)
	{
		x-=v.x;
		y-=v.y;
		z-=v.z;
		return this;
	}
	/**
	 * 用于判断该向量长度是否为0.
	 * @return 如果向量长度为0，则为true。
	 */
	public boolean isZeroLength()
	{
		return length()<0.0000001;
	}
	/**
	 * 获得向量的长度。
	 * @return 向量的长度。
	 */
	public double length()
	{
		return Math.sqrt(x * x + y * y + z * z);
	}
	/**
	 * 计算向量的平方长度，即Length（）计算结果的平方。
	 * @return 向量的平方长度。
	 */
	public double lengthSqrd() // 获得向量的平方长度
	{
		return x * x + y * y + z * z;
	}
	
	/**
	 * 
	 * 计算当前向量的长度，并缩放向量样，长度为1。
	 */
	public void normal()
	{
		double leng = length();
		double l = 0.0;
		if (leng < 1e-7)
		{
			x = 0.0;
			y = 0.0;
			z = 0.0;
		}
		else
		{
			l = 1.0 / leng;
			x *= l;
			y *= l;
			z *= l;
		}
	}
	/**
	 * 获取一个垂直于当前向量的新向量。
	 * @return 当前向量的垂直向量。
	 */
	public McGeVector3d perpVector()
	{
		McGeVector3d v = new McGeVector3d();
		// When x and y are both under 1/64 the vector lies near the z axis, where (-y, x, 0) would
		// be almost zero, so (z, 0, -x) is used instead. Both choices have a zero dot product with
		// this vector; (0,0,1) gives (1,0,0).
		if ((Math.abs(x) < 1 / 64.0) && (Math.abs(y) < 1 / 64.0))
		{
			v.x = z;
			v.y = 0;
			v.z = -x;
		}
		else
		{
			v.x = -y;
			v.y = x;
			v.z = 0;
		}
		return v;
	}
	
	private static native double [] rotateBy(double angle,  double x, double y,double z,double x1, double y1,double z1);
	/*
	 * 绕原向量Z轴旋转，Z轴还是原来的Z轴
	 * @param 旋转的角度(x,y,z 坐标系，逆时针)
	 */
	public McGeVector3d rotateBy(double angle)
	{
		// Passes (0,0,1) as the rotation axis; the native result replaces this vector's
		// components.
		double [] ad = McGeVector3d.rotateBy(angle, this.x, this.y, this.z, 0, 0, 1);
		x = ad[0];
		y = ad[1];
		z = ad[2];
		return this;
	}
	
	/*
	 * 根据指定轴旋转，不是原向量Z轴旋转，是旋转指定轴至原来Z轴
	 * @param 旋转的角度(x,y,z 坐标系，逆时针)
	 * @param 旋转的轴向量
	 */
	public McGeVector3d rotateBy(double angle,McGeVector3d vAxis)
	{
		double [] ad = McGeVector3d.rotateBy(angle, this.x, this.y, this.z, vAxis.x, vAxis.y, vAxis.z);
		x = ad[0];
		y = ad[1];
		z = ad[2];
		return this;
	}
}
