/*
 * Lays out stakeout points on a circle around a centre point: four named points A to D, plus E to
 * H when the static extendedLayout flag is set. calculatePoints places them from a base bearing,
 * radius and angle step; calculateFromNode derives radius and step from a curve node and a
 * spacing, then calls it; recalculate reruns it from the stored fields. Each returns 0 on success
 * and a small non-zero code on rejected input, leaving earlier points in place.
 */
package com.garnovex.stakeout;

import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.curvelib.tagCurveNode;

import java.util.ArrayList;
import java.util.Locale;

public class StakePointLayout {
	private NamedCoordinate centerPoint = null;
	
	private ArrayList<NamedCoordinate> points = new ArrayList<NamedCoordinate>();
	
	// 高程及方位角
	private double height = 0.0;
	/**
	 * After calculatePoints this holds the last point's angle, base plus 180 plus three steps, not
	 * the base.
	 */
	private double bearing = 0.0;
	
	// 半径及角度步长
	private double radius = 0.0;
	private double angleStep = 0.0;
	
	// 基础角度偏移
	public double baseOffset = 0; 
	private double startOffset = 0.0;
	public static boolean extendedLayout = false;
	
	/**设置高程**/
	public void setHeight(double height){
		this.height = height;
	}
    
	/**获取中心点**/
	public NamedCoordinate getCenterPoint(){
		return centerPoint;
	}
	
	/**设置起始角度偏移**/
	public void setStartOffset(double startOffset){
		this.startOffset = startOffset;
	}
	
	public StakePointLayout() {
	}
	
	public double getBearing() {
		return bearing;
	}

	public double getRadius() {
		return radius;
	}

	public double getAngleStep() {
		return angleStep;
	}
	
	
	 private NamedCoordinate createPoint(double x, double y, double z, double r, double a) {
		 NamedCoordinate point = new NamedCoordinate();
		 		 
		 // Angles are degrees from the northing axis: northing gets the cosine, easting the sine,
		 // so 90 degrees puts the point r east of the centre. z is ignored and elevation set to 0.
		 double ang = a * Math.PI/180;
		 
		 point.setNorthing(x + r * Math.cos(ang));
		 point.setEasting(y + r * Math.sin(ang));
		 point.setElevation(0.0);
		 
		 return point;
	 }
	 
    public int recalculate() {
		// Subtracting three steps, 180 and startOffset undoes what calculatePoints adds, so the
		// same points come back even if startOffset has changed; a new extendedLayout setting does
		// take effect.
		return calculatePoints(getCenterPoint(), getRadius(),
				getBearing() - 3 * getAngleStep() - 180.0 - startOffset, getAngleStep());
    }

    public int calculatePoints(NamedCoordinate centerPoint, double stakeDistance, double bearing, double angStep) {
        if (centerPoint == null) {
			return 1;
		}
    	
		// 半径太小,则不进行计算
		if (stakeDistance < 1e-6) {
			return 3;
		}

		this.centerPoint = centerPoint;
		this.radius = stakeDistance;
		bearing += startOffset;
		this.bearing = bearing;
		this.angleStep = angStep;
    	
        // 首先算出4个点,方位角依次累加在bearing中
    	points.clear();
    	
    	double x0 = bearing;
    	
    	// Points sit at base+step, base+3·step, base+180+step and base+180+3·step, e.g. base 0 and
    	// step 30 give 30, 90, 210 and 270, so A faces C and B faces D.
    	this.bearing += angStep;
    	
    	// 第一个点
		NamedCoordinate p = createPoint(
				centerPoint.getNorthing(), centerPoint.getEasting(),
				centerPoint.getElevation(), stakeDistance, this.bearing);
		p.setName("A");
		p.setRemark(centerPoint.getRemark());
		points.add(p);
		
		// 第二个点
		this.bearing += angStep * 2;
		
		p = createPoint(
				centerPoint.getNorthing(), centerPoint.getEasting(),
				centerPoint.getElevation(), stakeDistance, this.bearing);
		p.setName("B");
		p.setRemark(centerPoint.getRemark());
		
		
		points.add(p);
		
		// 第三个点
		this.bearing += (180.0 - angStep * 2);
		
		p = createPoint(
				centerPoint.getNorthing(), centerPoint.getEasting(),
				centerPoint.getElevation(), stakeDistance, this.bearing);
		p.setName("C");
		p.setRemark(centerPoint.getRemark());
		
		points.add(p);
		
		// 第四个点
		this.bearing += angStep * 2;
		
		p = createPoint(
				centerPoint.getNorthing(), centerPoint.getEasting(),
				centerPoint.getElevation(), stakeDistance, this.bearing);
		p.setName("D");
		p.setRemark(centerPoint.getRemark());
		
		points.add(p);
    	
    	// 扩展布点时,再每隔90度算出4个点
    	if (extendedLayout){
    		// Extended points step from the base in quarter turns: E at +90, F at +180, G at +270
    		// and H at +360, which is the base direction itself.
    		x0 += 90;
    		p = createPoint(
					centerPoint.getNorthing(), centerPoint.getEasting(),
					centerPoint.getElevation(), stakeDistance, x0);
    		p.setName("E");
    		p.setRemark(centerPoint.getRemark());
			points.add(p);
    		
			x0 += 90;
			p = createPoint(
					centerPoint.getNorthing(),centerPoint.getEasting(),
					centerPoint.getElevation(),stakeDistance, x0);
			p.setName("F");
			p.setRemark(centerPoint.getRemark());
			points.add(p);
			
			x0 += 90;
			p = createPoint(
					centerPoint.getNorthing(),centerPoint.getEasting(),
					centerPoint.getElevation(),stakeDistance, x0);	
			p.setName("G");
			p.setRemark(centerPoint.getRemark());
			points.add(p);
			
			p = createPoint(
					centerPoint.getNorthing(),centerPoint.getEasting(),
					centerPoint.getElevation(),stakeDistance,x0+90);
			p.setName("H");
			p.setRemark(centerPoint.getRemark());
			points.add(p);
    		
    	}    	
    	
        return 0;
    }

    /**根据曲线结点计算布点**/
    public int calculateFromNode(tagCurveNode temp, double stakeDistance, double delta,
    		double bearingOffset, double dx, double dy, double dz){
       
        if (temp == null) {
			return 1;
		}

        // 距离太小,则不进行计算
		if (stakeDistance < 1e-6) {
			return 2;
		}
		
		// Stored before calling calculatePoints, so the base bearing becomes baseOffset plus
		// bearingOffset.
		this.startOffset = bearingOffset;

		double R = stakeDistance,d1 = 0.0, d2 = 0.0;
		
		// 没有给出间距时,两边取相等
		if (delta < 1e-6) {
			// With no spacing both sides are R/√2 and the law of cosines gives a 45 degree step,
			// so A to D form a square at 45, 135, 225 and 315 degrees from the base.
			d2 = R/Math.sqrt(2);
			d1 = d2;
		}
		else {
			// 由半间距和半距离求出半径
			delta = delta/2;
			d2 = R/2;
			d1 = delta;
		  
			R = Math.sqrt(delta*delta + d2*d2);
		}

		// 半径和边长都为0时非法
		if ( (R < 1e-6) && (d2 < 1e-6) ) {
			return 3;
		}
		
		// 由余弦定理求出角度步长
		double angstep = Math.acos((d2*d2+R*R-d1*d1)/(2*d2*R))*180/Math.PI;
		
		// 生成中心点
		centerPoint = new NamedCoordinate();
		
		centerPoint.setName(temp.getName());
		// English locale keeps a decimal point in the station remark; the station is also stored
		// in height.
		centerPoint.setRemark(String.format(Locale.ENGLISH, "%.2f", temp.getStation()));
		centerPoint.setNorthing(temp.getX() - dx);
		centerPoint.setEasting(temp.getY() - dy);
		centerPoint.setElevation(temp.getZ() - dz);
		height = temp.getStation();
		
		// 调用上面的函数计算
		return this.calculatePoints(centerPoint, R, baseOffset, angstep);
    }

    /**获取指定的布点**/
    public NamedCoordinate getPoint(int index) {
		if (index >= 0 && index < getPointCount()) {
			return points.get(index);
		}
		return null;
	}
	
	/**获取布点数量**/
	public int getPointCount(){
		int nCount = 0;
		
		if(points != null){
			nCount = points.size();
		}
		
		return nCount;
	}

	public double getHeight() {
		return height;
	}

	public double getStartOffset() {
		return startOffset;
	}
}
