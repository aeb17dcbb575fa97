/*
 * Holds red, green and blue integer components, compared and hashed on all three so equal colours
 * match as map keys or set members.
 */
package com.garnovex.dxf.colors;

/**
 * rgb 颜色。
 */
public class RgbColor {
	private int red;
	private int green;
	private int blue;
	
	public RgbColor(int red, int green, int blue){
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	public int getRed(){
		return red;
	}
	
	public int getGreen(){
		return green;
	}
	
	public int getBlue(){
		return blue;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Two colours are equal exactly when all three components match; no range check is
		// applied.
		if(obj instanceof RgbColor){
			RgbColor aci = (RgbColor)obj;
			if(aci.getRed() == this.red
					&& aci.getGreen() == this.green
					&& aci.getBlue() == this.blue)
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	@Override
	public int hashCode() {
		// Example: (1, 2, 3) hashes to (1*31 + 2)*31 + 3 = 1026.
		return (red * 31 + green) * 31 + blue;
	}
}
