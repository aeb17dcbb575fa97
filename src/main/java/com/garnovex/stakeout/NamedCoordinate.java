/*
 * Value holder for a named point with easting, northing, elevation, a remark and a code.
 */
package com.garnovex.stakeout;

/**带名称的坐标点**/
public class NamedCoordinate {
	private String name = "";
	
	private double easting = 0.0;
	
	private double northing = 0.0;
	
	private double elevation = 0.0;

	private String remark = "";

	private String code = "";

	/**获取点名**/
	public String getName() {
		return name;
	}

	/**设置东坐标**/
	public void setEasting(double easting) {
		this.easting = easting;
	}

	/**设置点名**/
	public void setName(String name) {
		this.name = name;
	}

	/**获取东坐标**/
	public double getEasting() {
		return easting;
	}

	/**设置北坐标**/
	public void setNorthing(double northing) {
		this.northing = northing;
	}

	/**获取北坐标**/
	public double getNorthing() {
		return northing;
	}

	/**设置高程**/
	public void setElevation(double elevation) {
		this.elevation = elevation;
	}

	/**获取高程**/
	public double getElevation() {
		return elevation;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

    /**按点名和坐标比较**/
	@Override
	public boolean equals(Object o) {
		// Equality uses the name and the three coordinates only; remark and code are ignored.
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NamedCoordinate namePoint = (NamedCoordinate) o;

        if (Double.compare(namePoint.easting, easting) != 0) return false;
        if (Double.compare(namePoint.northing, northing) != 0) return false;
        if (Double.compare(namePoint.elevation, elevation) != 0) return false;
        return name.equals(namePoint.name);

	}

	@Override
	public int hashCode() {
		int result;
        long temp;
        // Folds the same four fields as equals, each double hashed as Double.hashCode does, so
        // equal points hash alike. Both methods call methods on name, so setName must not be given
        // null.
        result = name.hashCode();
        temp = Double.doubleToLongBits(easting);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(northing);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elevation);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
	}
}
