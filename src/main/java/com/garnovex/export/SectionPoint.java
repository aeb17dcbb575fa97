/*
 * Mutable record of one loaded point's pile mileage, offset and height, with its exporter.
 */
package com.garnovex.export;

class SectionPoint {
	public double pileMileage;		// 桩号
	public double offset;			// 偏距
	public double height;			// 高程
	final SectionExporter owner;

	SectionPoint(SectionExporter _owner) {
		owner = _owner;
		pileMileage = 0.0;
		offset = 0.0;
		height = 0.0;
	}
}
